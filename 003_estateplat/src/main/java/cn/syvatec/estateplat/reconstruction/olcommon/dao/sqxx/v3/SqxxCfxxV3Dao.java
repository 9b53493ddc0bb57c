/*
 * Declares GxYySqxxCfxxDO access: lists by slbh or sqid, a save-or-update of one row, and a delete
 * by one string.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxCfxxDO;
import java.util.*;

public interface SqxxCfxxV3Dao {

    List<GxYySqxxCfxxDO> queryCfxxListBySlbh(String arg0);

    List<GxYySqxxCfxxDO> queryCfxxListBySqid(String arg0);

    void saveOrUpdateCfxx(GxYySqxxCfxxDO arg0);

    void deleteCfxx(String arg0);

}
