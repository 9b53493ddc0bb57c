/*
 * Declares two map-parameter queries: one returns a single map, the other a list of maps.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcTotalQueryDaoImpl.
 */
public interface BdcTotalQueryDao {
    Map<String, Object> getAllInfo(Map<String, Object> ps);
    List<Map<String, Object>> getSqlxByBdcdyId(Map<String, Object> ps);
}
