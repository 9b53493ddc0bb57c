/*
 * Declares GxYySqxxKzDO access: a list by sqid, a save-or-update of one row, and a delete by one
 * string.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxKzDO;
import java.util.*;

public interface SqxxKzV3Dao {

    List<GxYySqxxKzDO> querySqxxKzListBySqid(String arg0);

    void saveOrUpdateSqxxKz(GxYySqxxKzDO arg0);

    void deleteSqxxKz(String arg0);

}
