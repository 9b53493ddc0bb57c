/*
 * Declares GxYySqxxFpxxDO access: lists by slbh or sqid, a batch save of a list, and a delete by
 * sqid; there is no single-row save.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxFpxxDO;
import java.util.*;

public interface SqxxFpxxV3Dao {

    List<GxYySqxxFpxxDO> querySqxxFpxxListBySlbh(String arg0);

    List<GxYySqxxFpxxDO> querySqxxFpxxListBySqid(String arg0);

    void batchSaveSqxxFpxxList(List<GxYySqxxFpxxDO> arg0);

    void deleteFpxxBySqid(String arg0);

}
