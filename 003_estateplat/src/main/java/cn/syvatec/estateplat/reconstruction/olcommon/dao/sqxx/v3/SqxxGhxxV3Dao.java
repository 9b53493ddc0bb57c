/*
 * Declares GxYySqxxGhxxDO access: lists by slbh or sqid, single and batch saves, and two deletes,
 * deletGhxxBySlbh by slbh and deletGxxBySqid by sqid.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxGhxxDO;
import java.util.*;

public interface SqxxGhxxV3Dao {

    List<GxYySqxxGhxxDO> queryGhxxListBySlbh(String arg0);

    List<GxYySqxxGhxxDO> queryGhxxListBySqid(String arg0);

    void saveOrUpdateGhxx(GxYySqxxGhxxDO arg0);

    void batchSaveGhxx(List<GxYySqxxGhxxDO> arg0);

    void deletGhxxBySlbh(String arg0);

    void deletGxxBySqid(String arg0);

}
