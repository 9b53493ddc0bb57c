package cn.syvatec.estateplat.analysis.service;

import java.util.Map;

/**
 * A service of 004_analysis: the methods its callers use.
 */
public interface BdcFcPLCfDyaqService {
    Object selectFcPlCfDyaqxxList(int p0, int p1, Map<String, Object> p2);
}
