package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface BdcYjdDao {
    Map<String, Object> getBdcYjdList(Map<String, Object> ps);
    List<Map<String, Object>> getBdcYjdListForPrint(Map<String, Object> ps);
    Map<String, Object> getYjdList(Map<String, Object> ps);
    List<Map<String, Object>> getSzyjdbh(Map<String, Object> ps);
    int updateJjdbh(List<String> bhList, String jjdbh);
}
