/*
 * Declares GxYySqxxGzwxxDO access: lists by slbh or sqid, a save-or-update of one row, and a
 * delete by one string.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxGzwxxDO;
import java.util.*;

public interface SqxxGzwxxV3Dao {

    List<GxYySqxxGzwxxDO> queryGzwxxListBySlbh(String arg0);

    List<GxYySqxxGzwxxDO> queryGzwxxListBySqid(String arg0);

    void saveOrUpdateGzwxx(GxYySqxxGzwxxDO arg0);

    void deleteGzwxx(String arg0);

}
