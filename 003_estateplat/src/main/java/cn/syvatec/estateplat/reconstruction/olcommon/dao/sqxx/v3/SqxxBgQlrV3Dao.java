/*
 * Declares GxYySqxxBgQlrDO access: a list query by sqid, a batch save of a list, and a delete by
 * sqid.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxBgQlrDO;
import java.util.*;

public interface SqxxBgQlrV3Dao {

    List<GxYySqxxBgQlrDO> querySqxxBgQlrListBySqid(String arg0);

    void batchSaveBgQlrList(List<GxYySqxxBgQlrDO> arg0);

    void deleteBgQlrListBySqid(String arg0);

}
