/*
 * Declares lookups that return rows as lists of column-name maps, plus one int count. Callers pass
 * filters either in a parameter map or as a list of ids with an onlyXs flag.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface BdcDyDao {
    List<Map<String, Object>> getDyqInfoByBdcdyId(Map<String, Object> map);
    List<Map<String, Object>> getBdcDy(Map<String, Object> map);
    int getBdcDyCount(Map<String, Object> map);
    List<Map<String, Object>> getDyqDetailInfoByDyid(Map<String, Object> map);
    /**
     * An overload of the map form above that takes a list of row maps instead; Java chooses
     * between the two by the argument's static type.
     */
    List<Map<String, Object>> getDyqDetailInfoByDyid(List<Map<String, Object>> xzxxList);
    /**
     * The three id-list lookups share this shape. They differ only in which kind of id the list
     * holds, and each takes the caller's onlyXs flag.
     */
    List<Map<String, Object>> getBdcDyqByBdcdyid(List<String> bdcdyids, boolean onlyXs);
    List<Map<String, Object>> getBdcDyqByGdFwid(List<String> gdFwids, boolean onlyXs);
    List<Map<String, Object>> getBdcDyqByGdTdid(List<String> gdTdids, boolean onlyXs);
}
