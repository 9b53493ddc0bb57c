/*
 * Declares one update built from a GxSftgBO, returning an int.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v2;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sqxx.GxSftgBO;

public interface SqxxSaveDao {

    int updateGxYySqxxSftg(GxSftgBO arg0);

}
