/*
 * Declares one map-driven query returning qllx rows as maps.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by QllxVoDaoImpl.
 */
public interface QllxVoDao {
    List<Map<String, Object>> getQllxVo(Map<String, Object> ps);
}
