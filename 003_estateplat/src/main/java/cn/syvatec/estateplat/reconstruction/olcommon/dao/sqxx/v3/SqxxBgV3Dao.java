/*
 * Declares GxYySqxxBgDO access: lists by slbh or sqid, a save-or-update of one row, and a delete
 * by sqid.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxBgDO;
import java.util.*;

public interface SqxxBgV3Dao {

    List<GxYySqxxBgDO> querySqxxBgxxBySlbh(String arg0);

    List<GxYySqxxBgDO> querySqxxBgxxBySqid(String arg0);

    void saveOrUpdateSqxxBgxx(GxYySqxxBgDO arg0);

    void deleteSqxxBgxxBySqid(String arg0);

}
