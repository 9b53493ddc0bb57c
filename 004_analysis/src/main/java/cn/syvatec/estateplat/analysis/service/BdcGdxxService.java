package cn.syvatec.estateplat.analysis.service;

import java.util.List;
import java.util.Map;

/**
 * A service of 004_analysis: the methods its callers use.
 */
public interface BdcGdxxService {
    String getBdcGdxxByQlid(Map<String, Object> map);
    List<Map<String, Object>> getBdcGdxxByMapForWh(Map<String, Object> map);
    List<Map<String, Object>> getBdcGdxxByMap(Map<String, Object> map);
    List<Map<String, Object>> getGdGdxxByMap(Map<String, Object> map);
}
