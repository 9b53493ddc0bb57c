/*
 * Declares data access for sd records in three parameter styles: a String-keyed parameter map, a
 * list of String keys with an optional checkzt flag, or lists of maps. Queries return one map or a
 * list of maps, and insert and update calls return an int.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcSdDaoImpl.
 */
public interface BdcSdDao {
    Map<String, Object> getBdcAndSdxx(Map<String, Object> map);
    Map<String, Object> getBdcAndGdSdxx(Map<String, Object> map);
    List<Map<String, Object>> getBdcZsSdList(Map<String, Object> map);
    List<Map<String, Object>> getBdcsdxxForZs(Map<String, Object> map);
    List<Map<String, Object>> getZsAndDyhSdList(Map<String, Object> map);
    /**
     * Takes no arguments, unlike getZsAndDyhSdList, so callers cannot narrow the result.
     */
    List<Map<String, Object>> getZsAndDyhSdListByTime();
    List<Map<String, Object>> getBdcZsTxList(Map<String, Object> map);
    List<Map<String, Object>> queryGdQlrByZsid(Map<String, Object> map);
    List<Map<String, Object>> getBdcdyhSdList(Map<String, Object> map);
    int insertBdcAndGdSd(Map<String, Object> ps);
    int updateBdcAndGdSd(Map<String, Object> ps);
    /**
     * This overload is chosen when a List of parameter maps is passed instead of a single map.
     */
    int updateBdcAndGdSd(List<Map<String, Object>> ps);
    int updateZsAndDyhSd(Map<String, Object> ps);
    List<Map<String, Object>> getSdInfoByBdcdyIdQlidZsid(Map<String, Object> map);
    List<Map<String, Object>> getSdDetailInfoBySdid(Map<String, Object> ps);
    List<Map<String, Object>> getSdDetailInfoByXzid(List<Map<String, Object>> xzxxList, List<Map<String, Object>> gdqlidlist);
    List<Map<String, Object>> getBdcAndGdSdxxList(Map<String, Object> map);
    /**
     * Uses the same keyList plus checkzt form as the other id-list lookups below; only
     * getGdQlidByBdcid leaves out the flag.
     */
    List<Map<String, Object>> getBdcDysdByBdcdyid(List<String> keyList, boolean checkzt);
    List<Map<String, Object>> getSdByBdcdyid(Map<String, Object> map);
    List<Map<String, Object>> getBdcZssdByBdcdyid(List<String> keyList, boolean checkzt);
    List<Map<String, Object>> getGdDysdByBdcid(List<String> keyList, boolean checkzt);
    List<Map<String, Object>> getGdQlidByBdcid(List<String> keyList);
    List<Map<String, Object>> getBdcDysdByGdFwid(List<String> keyList, boolean checkzt);
    List<Map<String, Object>> getBdcDysdByGdTdid(List<String> keyList, boolean checkzt);
}
