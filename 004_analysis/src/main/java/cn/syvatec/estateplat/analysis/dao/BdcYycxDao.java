package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface BdcYycxDao {
    List<Map<String, Object>> getBdcYyZxOrSxList(Map<String, Object> map);
    int updateYyZtAndFj(Map<String, Object> map);
}
