/*
 * Declares queries over house records. They return lists or single maps of column-name rows, an
 * int count, or a String in the two paged methods. Most take a generic Object-valued map. Two take
 * a list of row maps, and two take a String-only map.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface BdcFccxDao {
    List<Map<String, Object>> queryFwqsZxdbsj(Map<String, Object> map);
    /**
     * Unlike the other paged DAOs, both paged methods here return a String, not a ResponseEntity
     * or map, so callers get the page as text and not as rows.
     */
    String queryBdcSfyfByPage(int page, int pageSize, Map<String, Object> map);
    String queryBdcJtfcByPage(int page, int pageSize, Map<String, Object> map);
    /**
     * Returns only an int, so callers get no rows from it.
     */
    int queryBdcWhfc(Map<String, Object> map);
    Map<String, Object> queryBdcJtfc(Map<String, Object> map);
    /**
     * Takes a list of row maps instead of a single filter map. queryJtzfxxcxExport has the same
     * shape.
     */
    List<Map<String, Object>> queryBdcJtzfHaimen(List<Map<String, Object>> ps);
    Map<String, Object> queryZfxxStandard(Map<String, Object> map);
    List<Map<String, Object>> getJtZfxxList(Map<String, Object> map);
    List<Map<String, Object>> queryZfxxInfoByZsid(Map<String, Object> map);
    List<Map<String, Object>> getZfxxMjByZsid(Map<String, Object> map);
    List<Map<String, Object>> queryZfxxStandards(Map<String, Object> map);
    /**
     * The only method here whose map values are typed as String, so every entry it returns is
     * text.
     */
    Map<String, String> getSqlByConditions(Map<String, Object> map);
    /**
     * These two take Map<String, String>, so callers must convert every filter value to a String
     * before the call, unlike the Object-valued maps elsewhere.
     */
    List<Map<String, Object>> queryFwxxHaian(Map<String, String> map);
    List<Map<String, Object>> queryFwxxZhangjiagang(Map<String, String> map);
    List<Map<String, Object>> queryYfxxExportZhangjiagang(Map<String, Object> map);
    List<Map<String, Object>> getFwcqListByZjhs(Map<String, Object> map);
    List<Map<String, Object>> zfxxListByZjhs(Map<String, Object> map);
    List<Map<String, Object>> getQlidByZsid(Map<String, Object> map);
    List<Map<String, Object>> queryJtzfxxcxExport(List<Map<String, Object>> ps);
    List<Map<String, Object>> getVZjFcList(Map<String, Object> map);
}
