/*
 * Declares GxYySqxxTdxxDO access: lists by slbh or sqid, a save-or-update of one row, and a delete
 * by one string.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxTdxxDO;
import java.util.*;

public interface SqxxTdxxV3Dao {

    List<GxYySqxxTdxxDO> queryTdxxListBySlbh(String arg0);

    List<GxYySqxxTdxxDO> queryTdxxListBySqid(String arg0);

    void saveOrUpdateTdxx(GxYySqxxTdxxDO arg0);

    void deleteTdxx(String arg0);

}
