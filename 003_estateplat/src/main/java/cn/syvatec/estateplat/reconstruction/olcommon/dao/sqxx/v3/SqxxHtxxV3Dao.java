/*
 * Declares GxYySqxxHtxxDO access: lists by slbh or sqid, a save-or-update of one row, and a delete
 * by one string.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxHtxxDO;
import java.util.*;

public interface SqxxHtxxV3Dao {

    List<GxYySqxxHtxxDO> queryHtxxListBySlbh(String arg0);

    List<GxYySqxxHtxxDO> queryHtxxListBySqid(String arg0);

    void saveOrUpdateHtxx(GxYySqxxHtxxDO arg0);

    void deleteHtxx(String arg0);

}
