/*
 * Declares GxYySqxxDO access: lists by slbh or sqid, a save-or-update of one row, and a delete by
 * one string.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxDO;
import java.util.*;

public interface SqxxV3Dao {

    List<GxYySqxxDO> querySqxxListBySlbh(String arg0);

    List<GxYySqxxDO> querySqxxListBySqid(String arg0);

    void saveOrUpdateSqxx(GxYySqxxDO arg0);

    void deleteSqxx(String arg0);

}
