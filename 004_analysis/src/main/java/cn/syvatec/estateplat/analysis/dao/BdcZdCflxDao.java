/*
 * Declares one argument-free query returning cflx rows as maps.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcCflxDaoImpl.
 */
public interface BdcZdCflxDao {
    List<Map<String, Object>> getBdcCflx();
}
