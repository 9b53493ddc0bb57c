/*
 * Declares yg lookups of three shapes: ones taking a parameter map and returning string-keyed maps
 * or an int count, ones taking an id list with a boolean onlyXs, and one taking a list of maps.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface BdcYgDao {
    List<Map<String, Object>> getYgInfoByBdcdyId(Map<String, Object> map);
    List<Map<String, Object>> getBdcYgListByZsid(Map<String,Object> map);
    List<Map<String, Object>> getBdcYgListByBdcdyid(Map<String, Object> map);
    List<Map<String, Object>> getYgList(Map<String, Object> map);
    List<Map<String, Object>> getYdyList(Map<String, Object> map);
    /**
     * Returns a plain int rather than rows.
     */
    int queryYgCount(Map<String, Object> map);
    int getYdyCount(Map<String, Object> map);
    List<Map<String, Object>> getYgDetailInfoByYgid(Map<String, Object> map);
    /**
     * This and the next six methods take a list of ids and the onlyXs flag instead of a parameter
     * map.
     */
    List<Map<String, Object>> getBdcYgByBdcdyid(List<String> bdcdyids, boolean onlyXs);
    List<Map<String, Object>> getGdFwYgByGdFwid(List<String> gdFwids, boolean onlyXs);
    List<Map<String, Object>> getGdTdYgByGdTdid(List<String> gdTdids, boolean onlyXs);
    List<Map<String, Object>> getGdFwYgByBdcdyid(List<String> bdcdyids, boolean onlyXs);
    List<Map<String, Object>> getGdTdYgByBdcdyid(List<String> bdcdyids, boolean onlyXs);
    List<Map<String, Object>> getBdcYgByGdFwid(List<String> gdFwids, boolean onlyXs);
    List<Map<String, Object>> getBdcYgByGdTdid(List<String> gdTdids, boolean onlyXs);
    List<Map<String, Object>> getYgDetailInfoByXzid(List<Map<String, Object>> xzxxList);
}
