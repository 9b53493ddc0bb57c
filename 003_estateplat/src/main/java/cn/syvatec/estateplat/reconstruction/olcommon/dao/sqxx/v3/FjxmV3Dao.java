/*
 * Declares a list query of GxYyFjxmDO by sqid and a save-or-update of one row.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyFjxmDO;
import java.util.*;

public interface FjxmV3Dao {

    List<GxYyFjxmDO> queryGxYyFjxmBySqid(String arg0);

    void saveOrUpdateGxYyFjxm(GxYyFjxmDO arg0);

}
