/*
 * Declares two parameter-map updates, xgGdCf and xgBdcCf, each returning an int.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.Map;

/**
 * Implemented by BdcXgCfSxDaoImpl.
 */
public interface BdcXgCfSxDao {
    int xgGdCf(Map<String,Object> param);
    int xgBdcCf(Map<String,Object> param);
}
