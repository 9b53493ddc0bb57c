/*
 * Declares GxYySqxxFsssDO access: lists by slbh or sqid, a batch save of a list, and a delete by
 * sqid.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxFsssDO;
import java.util.*;

public interface SqxxFsssV3Dao {

    List<GxYySqxxFsssDO> querySqxxFsssBySlbh(String arg0);

    List<GxYySqxxFsssDO> querySqxxFsssBySqid(String arg0);

    void batchSaveSqxxFsss(List<GxYySqxxFsssDO> arg0);

    void deleteSqxxFsssBySqid(String arg0);

}
