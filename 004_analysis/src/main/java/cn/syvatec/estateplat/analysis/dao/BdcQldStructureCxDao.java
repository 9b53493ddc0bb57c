/*
 * Declares nine list lookups that each take one param map and return rows as column-name maps. One
 * returns Fcxx and the rest read records by bdcdyid, with the qlr and ywr lookups also keyed by
 * qlid.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcQldStructureCxDaoImpl.
 */
public interface BdcQldStructureCxDao {
    List<Map<String, Object>> getFcxxList(Map<String, Object> param);
    List<Map<String, Object>> getSjxxListByBdcdyid(Map<String, Object> param);
    List<Map<String, Object>> getCfxxListByBdcdyid(Map<String, Object> param);
    List<Map<String, Object>> getDyaqxxListByBdcdyid(Map<String, Object> param);
    List<Map<String, Object>> getYyxxListByBdcdyid(Map<String, Object> param);
    List<Map<String, Object>> getYgxxListByBdcdyid(Map<String, Object> param);
    /**
     * The qlr and ywr lookups need both bdcdyid and qlid in the param map, while the other
     * ByBdcdyid lookups are keyed by bdcdyid alone.
     */
    List<Map<String, Object>> getQlrxxListByBdcdyidAndQlid(Map<String, Object> param);
    List<Map<String, Object>> getYwrxxListByBdcdyidAndQlid(Map<String, Object> param);
    List<Map<String, Object>> getFwxxListByBdcdyid(Map<String, Object> param);
}
