/*
 * Declares GxYySqxxQlrRoleDO access: a list query by qlrid, a batch save of a list, and a delete
 * by qlrid.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxQlrRoleDO;
import java.util.*;

public interface SqxxQlrRoleV3Dao {

    List<GxYySqxxQlrRoleDO> querySqxxQlrRoleListByQlrid(String arg0);

    void batchSaveSqxxQlrRoleList(List<GxYySqxxQlrRoleDO> arg0);

    void deleteSqxxQlrRoleByQlrid(String arg0);

}
