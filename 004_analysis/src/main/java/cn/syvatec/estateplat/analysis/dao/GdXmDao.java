/*
 * Declares one list query driven by a parameter map.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by GdXmDaoImpl.
 */
public interface GdXmDao {
    List<Map<String, Object>> getGdXmListByMap(Map<String, Object> map);
}
