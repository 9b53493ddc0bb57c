/*
 * Declares GxYyQlrJtcyDO access: lists by sqid or qlrid, a save-or-update of one row, a batch save
 * of a list, and a delete by sqid.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyQlrJtcyDO;
import java.util.*;

public interface QlrJtcyV3Dao {

    List<GxYyQlrJtcyDO> queryQlrJtcyListBySqid(String arg0);

    List<GxYyQlrJtcyDO> queryQlrJtcyListByQlrid(String arg0);

    void saveOrUpdateJtcy(GxYyQlrJtcyDO arg0);

    void batchSaveJtcy(List<GxYyQlrJtcyDO> arg0);

    void deleteJtcyBySqid(String arg0);

}
