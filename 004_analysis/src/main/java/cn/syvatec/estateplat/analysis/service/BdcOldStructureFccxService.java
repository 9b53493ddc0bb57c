/*
 * Declares four map-parameter queries. getFcxxList returns a flat map, while the three ByBdcdyid
 * lookups each return a String-keyed map of nested maps.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.Map;

/**
 * Implemented by BdcOldStructureFccxServiceImpl.
 */
public interface BdcOldStructureFccxService {
    Map<String, Object> getFcxxList(Map<String, Object> param);
    Map<String, Map<String, Object>> getXzxxListByBdcdyid(Map<String, Object> param);
    Map<String, Map<String, Object>> getQlxxListByBdcdyid(Map<String, Object> param);
    Map<String, Map<String, Object>> getFwxxListByBdcdyid(Map<String, Object> param);
}
