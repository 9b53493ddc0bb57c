package cn.syvatec.estateplat.analysis.service;

import java.util.Map;

/**
 * A service of 004_analysis: the methods its callers use.
 */
public interface BdcFgcxService {
    Map<String, Object> getBdcxxList(Map<String, Object> param);
    Map<String, Map<String, Object>> getXzxxList(Map<String, Object> fwxxMap);
    Map<String, Map<String, Object>> getCqrList(Map<String, Object> fwxxMap);
    Map<String, Map<String, Object>> getDyqrList(Map<String, Object> fwxxMap);
}
