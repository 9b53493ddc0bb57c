package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface BdcSfxxDao {
    int changeSfzt(Map<String,Object> map);
    List<Map<String,Object>> getBdcSfxxListByProid(Map<String,Object> map);
}
