/*
 * Declares one lookup that turns a parameter map into a single result map.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.Map;

/**
 * Implemented by BdcDyaqcxDaoImpl.
 */
public interface BdcDyaqcxDao {
    Map<String, Object> getBdcDyDjb(Map<String, Object> ps);
}
