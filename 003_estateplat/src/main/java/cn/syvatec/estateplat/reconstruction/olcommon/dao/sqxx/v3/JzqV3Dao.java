/*
 * Declares GxYyJzqDO access: lists by slbh or sqid, a save-or-update of one row, and a delete by
 * one string.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyJzqDO;
import java.util.*;

public interface JzqV3Dao {

    List<GxYyJzqDO> queryJzqxxListBySlbh(String arg0);

    List<GxYyJzqDO> queryJzqxxListBySqid(String arg0);

    void saveOrUpdateJzqxx(GxYyJzqDO arg0);

    void deleteJzqxx(String arg0);

}
