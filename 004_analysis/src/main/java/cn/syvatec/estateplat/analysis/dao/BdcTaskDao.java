/*
 * Declares a single query that returns overtime task data as one map built from the filter map ps.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.Map;

/**
 * Implemented by BdcTaskDaoImpl.
 */
public interface BdcTaskDao {
    Map<String,Object> getOverTimeTaskList(Map<String,Object> ps);
}
