/*
 * Declares GxYySqxxDiyixxDO access: lists by slbh or sqid, a save-or-update of one row, and a
 * delete by one string.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxDiyixxDO;
import java.util.*;

public interface SqxxDiyixxV3Dao {

    List<GxYySqxxDiyixxDO> queryDiyixxListBySlbh(String arg0);

    List<GxYySqxxDiyixxDO> queryDiyixxListBySqid(String arg0);

    void saveOrUpdateDiyixx(GxYySqxxDiyixxDO arg0);

    void deleteDiyixx(String arg0);

}
