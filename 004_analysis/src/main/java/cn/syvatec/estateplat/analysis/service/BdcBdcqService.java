package cn.syvatec.estateplat.analysis.service;

import java.util.Map;

/**
 * A service of 004_analysis: the methods its callers use.
 */
public interface BdcBdcqService {
    Map<String, Object> getAllBdcxxList(String json);
    Map<String, Object> getXsBdcqxxList(String json);
}
