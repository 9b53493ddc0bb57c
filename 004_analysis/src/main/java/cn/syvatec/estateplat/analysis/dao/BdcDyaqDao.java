/*
 * Declares the Dyaq and Zjgcdy lookups, two int counts and one detail query that takes a list of
 * row maps. Most methods take one parameter map; the rest take a list of bdcdyid, gdFwid or gdTdid
 * values with an onlyXs flag. No state is shared and no call order is required.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface BdcDyaqDao {
    List<Map<String, Object>> getDyaqInfoByBdcdyIdNoZjgc(Map<String, Object> map);
    List<Map<String, Object>> getZjgcdyByBdcdyId(Map<String, Object> map);
    List<Map<String, Object>> getBdcDyaqListByZsid(Map<String,Object> map);
    List<Map<String, Object>> getDyaqInfoByBdcdyId(Map<String,Object> map);
    List<Map<String, Object>> getBdcdyidByTxzh(Map<String, Object> map);
    List<Map<String, Object>> getBdcDyaqListByBdcdyid(Map<String, Object> map);
    List<Map<String, Object>> getBdcDyaqAndGdDy(Map<String, Object> map);
    List<Map<String, Object>> getZjgcdy(Map<String, Object> map);
    /**
     * The two count methods return a plain int, so callers get a number rather than rows and must
     * call a list method separately to get the rows.
     */
    int getDyaqCount(Map<String, Object> map);
    int getZjgcdyCount(Map<String, Object> map);
    List<Map<String, Object>> getDyaqDetailInfoByDyid(Map<String, Object> map);
    /**
     * Seven lookups share this signature: one id list and the onlyXs flag. The name pairs the
     * source kind (Bdc, GdFw, GdTd) with the id kind in the list, so bdcdyid, gdFwid and gdTdid
     * lists can each be sent to more than one source.
     */
    List<Map<String, Object>> getBdcDyaqByBdcdyid(List<String> bdcdyids, boolean onlyXs);
    List<Map<String, Object>> getGdFwDyaqByGdFwid(List<String> gdFwids, boolean onlyXs);
    List<Map<String, Object>> getGdTdDyaqByGdTdid(List<String> gdTdids, boolean onlyXs);
    List<Map<String, Object>> getGdFwDyaqByBdcdyid(List<String> bdcdyids, boolean onlyXs);
    List<Map<String, Object>> getGdTdDyaqByBdcdyid(List<String> bdcdyids, boolean onlyXs);
    List<Map<String, Object>> getBdcDyaqByGdFwid(List<String> gdFwids, boolean onlyXs);
    List<Map<String, Object>> getBdcDyaqByGdTdid(List<String> gdTdids, boolean onlyXs);
    /**
     * Unlike the map-based detail query above, this takes a list of row maps, so a caller can pass
     * rows returned by another query.
     */
    List<Map<String, Object>> getDyaqDetailInfoByXzid(List<Map<String, Object>> xzxxList);
    List<Map<String, Object>> getBdcdyidByCqzh(Map<String, Object> map);
}
