/*
 * Declares GxYySqxxWlxxDO access: lists by slbh or sqid, single and batch saves, and deletes by
 * one string, by sqid, or by a list.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxWlxxDO;
import java.util.*;

public interface SqxxWlxxV3Dao {

    List<GxYySqxxWlxxDO> queryWlxxListBySlbh(String arg0);

    List<GxYySqxxWlxxDO> queryWlxxListBySqid(String arg0);

    void saveOrUpdateWlxx(GxYySqxxWlxxDO arg0);

    void batchSaveWlxx(List<GxYySqxxWlxxDO> arg0);

    void deleteWlxx(String arg0);

    void deleteWlxxBySqid(String arg0);

    void deleteWlxxBySqids(List arg0);

}
