/*
 * Declares GxYySqxxSwDO access: lists by slbh or sqid, a batch save of a list, and a delete by one
 * string.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxSwDO;
import java.util.*;

public interface SqxxSwV3Dao {

    List<GxYySqxxSwDO> querySwListBySlbh(String arg0);

    List<GxYySqxxSwDO> querySwListBySqid(String arg0);

    void batchSaveSwList(List<GxYySqxxSwDO> arg0);

    void deleteSwxx(String arg0);

}
