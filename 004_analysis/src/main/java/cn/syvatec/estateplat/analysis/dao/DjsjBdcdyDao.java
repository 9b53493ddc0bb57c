/*
 * Declares one map-driven query returning a list of string-keyed maps.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by DjsjBdcdyDaoImpl.
 */
public interface DjsjBdcdyDao {
    List<Map<String, Object>> getDjsjBdcdy(Map<String, Object> ps);
}
