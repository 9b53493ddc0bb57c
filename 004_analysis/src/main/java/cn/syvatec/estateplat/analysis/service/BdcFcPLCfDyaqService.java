package cn.syvatec.estateplat.analysis.service;

import java.util.Map;

/**
 * A service of 004_analysis: the methods its callers use.
 */
public interface BdcFcPLCfDyaqService {
    Object selectFcPlCfDyaqxxList(int page, int pagesize, Map<String, Object> map);
}
