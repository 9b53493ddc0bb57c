/*
 * Declares GxYySdqxxDO access: a list query by one string, a save-or-update of one row, and a
 * delete.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySdqxxDO;
import java.util.*;

public interface SdqxxV3Dao {

    List<GxYySdqxxDO> querySdqxxList(String arg0);

    void saveOrUpdateSdqxx(GxYySdqxxDO arg0);

    void deleteSdqxx(String arg0);

}
