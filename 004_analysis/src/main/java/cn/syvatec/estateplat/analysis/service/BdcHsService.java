package cn.syvatec.estateplat.analysis.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A service of 004_analysis: the methods its callers use.
 */
public interface BdcHsService {
    List<Map<String, Object>> getDjsjZdZdt(Map<String, Object> map);
    List<HashMap<String, Object>> xmlToJson(String xml, String djbid);
}
