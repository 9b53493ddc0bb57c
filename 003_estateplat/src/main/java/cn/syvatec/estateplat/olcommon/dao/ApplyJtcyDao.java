/*
 * Declares storage operations on GxYyJtcy records: save, update and delete them, query them by map
 * or qlr id, and fetch the latest pch for one key.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYyJtcy;
import java.util.*;

public interface ApplyJtcyDao {

    int saveGxYyJtcy(GxYyJtcy arg0);

    int deleteGxYyJtcy(Map arg0);

    int updateGxYyJtcy(GxYyJtcy arg0);

    List<GxYyJtcy> queryGxYyJtcyByMap(Map arg0);

    int deleteGxYyJtcyHistoryData(String arg0, List<String> arg1);

    String getPchLatest(String arg0);

    int deleteAllGxYyJtcy(String arg0);

    List<GxYyJtcy> getJtcyListByQlrId(String arg0);

}
