/*
 * Declares one query that returns row maps for a parameter map.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.List;
import java.util.Map;

public interface GdXmService {

    List<Map<String, Object>> getGdXmListByMap(Map<String, Object> params);
}
