/*
 * Declares Qldj lookups: one paged query returning a map and four list queries, filtered by the
 * param map, by zsid or by qlid.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcQldjDaoImpl.
 */
public interface BdcQldjDao {
    /**
     * The paged form returns a single Map rather than a list, so the page rows and any paging
     * fields come back together in one result.
     */
    Map<String, Object> getQldjListByPage(Map<String, Object> param);
    List<Map<String, Object>> getQldjList(Map<String, Object> param);
    List<Map<String, Object>> getQldjListByZsid(Map<String, Object> param);
    List<Map<String, Object>> getQldjListByQlid(Map<String, Object> param);
    List<Map<String, Object>> getQldjLsxxByQlid(Map<String, Object> param);
}
