/*
 * Declares GxYySqxxZjxxDO access: lists by slbh or sqid, a save-or-update of one row, and a delete
 * by sqid.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxZjxxDO;
import java.util.*;

public interface SqxxZjxxV3Dao {

    List<GxYySqxxZjxxDO> querySqxxZjxxListBySlbh(String arg0);

    List<GxYySqxxZjxxDO> querySqxxZjxxListBySqid(String arg0);

    void saveOrUpdateSqxxZjxx(GxYySqxxZjxxDO arg0);

    void deleteSqxxZjxxBySqid(String arg0);

}
