package cn.syvatec.estateplat.analysis.service;

import java.util.List;
import java.util.Map;

/**
 * A service of 004_analysis: the methods its callers use.
 */
public interface BdcBdcdyService {
    List<Map<String, Object>> queryBdcdyByProid(Map<String, Object> map);
}
