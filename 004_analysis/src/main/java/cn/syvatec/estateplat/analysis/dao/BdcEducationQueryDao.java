/*
 * Declares one query from a parameter map to a single result map.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.Map;

/**
 * Implemented by BdcEducationQueryDaoImpl.
 */
public interface BdcEducationQueryDao {
    Map<String, Object> getBdcInfoList(Map<String, Object> map);
}
