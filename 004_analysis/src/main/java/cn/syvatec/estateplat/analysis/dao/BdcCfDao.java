/*
 * Declares read-only queries that take either a parameter map or lists of ids and return rows as
 * column-name-to-value maps, plus two int counts. The SQL and the meaning of each map key rest
 * with the implementation.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface BdcCfDao {
    List<Map<String, Object>> getCfByBdcdyId(Map<String, Object> map);
    List<Map<String, Object>> getBdcCflxByQlid(Map<String, Object> map);
    List<Map<String, Object>> getBdcCfListByZsid(Map<String,Object> map);
    List<Map<String, Object>> getCfInfoByBdcdyId(Map<String,Object> map);
    List<Map<String, Object>> getBdcCfListByBdcdyid(Map<String, Object> map);
    List<Map<String, Object>> getCfList(Map<String, Object> map);
    List<Map<String, Object>> getYcfList(Map<String, Object> map);
    /**
     * These counts take the same kind of parameter map as getYcfList and getCfList, returning a
     * number rather than rows.
     */
    int getYcfCount(Map<String, Object> map);
    int getCfCount(Map<String, Object> map);
    List<Map<String, Object>> getCfDetailInfoByCfid(Map<String, Object> map);
    /**
     * These seven lookups take a batch of ids of one kind and a boolean onlyXs flag; the filtering
     * that flag applies is left to the implementation.
     */
    List<Map<String, Object>> getBdcCfByBdcdyid(List<String> bdcdyids, boolean onlyXs);
    List<Map<String, Object>> getGdFwCfByGdFwid(List<String> gdFwids, boolean onlyXs);
    List<Map<String, Object>> getGdTdCfByGdTdid(List<String> gdTdids, boolean onlyXs);
    List<Map<String, Object>> getGdFwCfByBdcdyid(List<String> bdcdyids, boolean onlyXs);
    List<Map<String, Object>> getGdTdCfByBdcdyid(List<String> bdcdyids, boolean onlyXs);
    List<Map<String, Object>> getBdcCfByGdFwid(List<String> gdFwids, boolean onlyXs);
    List<Map<String, Object>> getBdcCfByGdTdid(List<String> gdTdids, boolean onlyXs);
    /**
     * Unlike the id-list lookups, this one takes whole row maps as its input.
     */
    List<Map<String, Object>> getCfDetailInfoByXzid(List<Map<String, Object>> xzxxList);
    List<Map<String,Object>> queryCfInfoByQlid(Map<String, Object> map);
}
