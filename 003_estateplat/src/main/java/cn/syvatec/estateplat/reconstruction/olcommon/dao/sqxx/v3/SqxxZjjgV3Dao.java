/*
 * Declares GxYySqxxZjjgDO access: lists by slbh or sqid, a save-or-update of one row, and a delete
 * by sqid.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxZjjgDO;
import java.util.*;

public interface SqxxZjjgV3Dao {

    List<GxYySqxxZjjgDO> querySqxxZjjgListBySlbh(String arg0);

    List<GxYySqxxZjjgDO> querySqxxZjjgListBySqid(String arg0);

    void saveOrUpdateSqxxZjjg(GxYySqxxZjjgDO arg0);

    void deleteSqxxZjjgBySqid(String arg0);

}
