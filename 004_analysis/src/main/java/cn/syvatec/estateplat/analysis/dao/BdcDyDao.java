package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface BdcDyDao {
    List<Map<String, Object>> getDyqInfoByBdcdyId(Map<String, Object> p0);
    List<Map<String, Object>> getBdcDy(Map<String, Object> p0);
    int getBdcDyCount(Map<String, Object> p0);
    List<Map<String, Object>> getDyqDetailInfoByDyid(Map<String, Object> p0);
    List<Map<String, Object>> getDyqDetailInfoByDyid(List<Map<String, Object>> p0);
    List<Map<String, Object>> getBdcDyqByBdcdyid(List<String> p0, boolean p1);
    List<Map<String, Object>> getBdcDyqByGdFwid(List<String> p0, boolean p1);
    List<Map<String, Object>> getBdcDyqByGdTdid(List<String> p0, boolean p1);
}
