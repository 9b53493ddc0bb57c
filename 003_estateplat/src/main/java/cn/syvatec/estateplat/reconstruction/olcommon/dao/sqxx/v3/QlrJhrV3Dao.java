/*
 * Declares GxYyQlrJhrDO access: lists by sqid or qlrid, a save-or-update of one row, a batch save
 * of a list, and a delete by one string.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyQlrJhrDO;
import java.util.*;

public interface QlrJhrV3Dao {

    List<GxYyQlrJhrDO> queryJhrListBySqid(String arg0);

    List<GxYyQlrJhrDO> queryJhrListByQlrid(String arg0);

    void saveOrUpdateJhrxx(GxYyQlrJhrDO arg0);

    void batchSaveJhrxx(List<GxYyQlrJhrDO> arg0);

    void deleteJhrxx(String arg0);

}
