package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface BdcYjdDao {
    Map<String, Object> getBdcYjdList(Map<String, Object> p0);
    List<Map<String, Object>> getBdcYjdListForPrint(Map<String, Object> p0);
    Map<String, Object> getYjdList(Map<String, Object> p0);
    List<Map<String, Object>> getSzyjdbh(Map<String, Object> p0);
    int updateJjdbh(List<String> p0, String p1);
}
