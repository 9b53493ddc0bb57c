/*
 * Declares yy lookups in the same three shapes as the yg ones: map-driven row lists and an int
 * count, id lists with a boolean onlyXs, and one list-of-maps query.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface BdcYyDao {
    List<Map<String, Object>> getYyInfoByBdcdyId(Map<String, Object> map);
    List<Map<String, Object>> getBdcYyListByZsid(Map<String,Object> map);
    List<Map<String, Object>> getYyList(Map<String, Object> map);
    /**
     * Returns a plain int rather than rows.
     */
    int getYyCount(Map<String, Object> map);
    List<Map<String, Object>> getYyDetailInfoByYyid(Map<String, Object> map);
    /**
     * This and the next six methods take a list of ids and onlyXs rather than a parameter map.
     */
    List<Map<String, Object>> getBdcYyByBdcdyid(List<String> bdcdyids, boolean onlyXs);
    List<Map<String, Object>> getGdFwYyByGdFwid(List<String> gdFwids, boolean onlyXs);
    List<Map<String, Object>> getGdTdYyByGdTdid(List<String> gdTdids, boolean onlyXs);
    List<Map<String, Object>> getGdFwYyByBdcdyid(List<String> bdcdyids, boolean onlyXs);
    List<Map<String, Object>> getGdTdYyByBdcdyid(List<String> bdcdyids, boolean onlyXs);
    List<Map<String, Object>> getBdcYyByGdFwid(List<String> gdFwids, boolean onlyXs);
    List<Map<String, Object>> getBdcYyByGdTdid(List<String> gdTdids, boolean onlyXs);
    List<Map<String, Object>> getYyDetailInfoByXzid(List<Map<String, Object>> xzxxList);
}
