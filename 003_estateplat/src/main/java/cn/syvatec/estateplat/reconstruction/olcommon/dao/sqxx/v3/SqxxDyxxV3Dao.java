/*
 * Declares GxYySqxxDyxxDO access: lists by slbh or sqid, a save-or-update of one row, and deletes
 * by one string, by sqid, or by a list.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxDyxxDO;
import java.util.*;

public interface SqxxDyxxV3Dao {

    List<GxYySqxxDyxxDO> queryDyxxListBySlbh(String arg0);

    List<GxYySqxxDyxxDO> queryDyxxListBySqid(String arg0);

    void saveOrUpdateDyxx(GxYySqxxDyxxDO arg0);

    void deleteDyxx(String arg0);

    void deleteDyxxBySqid(String arg0);

    void deleteDyxxBySqids(List arg0);

}
