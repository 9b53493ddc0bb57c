package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface BdcBdcqDao {
    List<Map<String,Object>> getFycxInfoList(Map<String, Object> map);
}
