/*
 * Declares GxYySqxxDzqmDO access: lists by slbh or sqid, a single save-or-update and a batch save
 * of a list, and a delete by slbh.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxDzqmDO;
import java.util.*;

public interface SqxxDzqmV3Dao {

    List<GxYySqxxDzqmDO> querySqxxDzqmListByslbh(String arg0);

    List<GxYySqxxDzqmDO> querySqxxDzqmListBysqid(String arg0);

    void saveOrUpdateSqxxDzqmxx(GxYySqxxDzqmDO arg0);

    void batchSaveSqxxDzqmList(List<GxYySqxxDzqmDO> arg0);

    void deleteSqxxDzqmBySlbh(String arg0);

}
