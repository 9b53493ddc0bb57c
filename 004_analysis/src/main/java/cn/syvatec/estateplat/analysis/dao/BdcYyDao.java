package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface BdcYyDao {
    List<Map<String, Object>> getYyInfoByBdcdyId(Map<String, Object> p0);
    List<Map<String, Object>> getBdcYyListByZsid(Map<String,Object> p0);
    List<Map<String, Object>> getYyList(Map<String, Object> p0);
    int getYyCount(Map<String, Object> p0);
    List<Map<String, Object>> getYyDetailInfoByYyid(Map<String, Object> p0);
    List<Map<String, Object>> getBdcYyByBdcdyid(List<String> p0, boolean p1);
    List<Map<String, Object>> getGdFwYyByGdFwid(List<String> p0, boolean p1);
    List<Map<String, Object>> getGdTdYyByGdTdid(List<String> p0, boolean p1);
    List<Map<String, Object>> getGdFwYyByBdcdyid(List<String> p0, boolean p1);
    List<Map<String, Object>> getGdTdYyByBdcdyid(List<String> p0, boolean p1);
    List<Map<String, Object>> getBdcYyByGdFwid(List<String> p0, boolean p1);
    List<Map<String, Object>> getBdcYyByGdTdid(List<String> p0, boolean p1);
    List<Map<String, Object>> getYyDetailInfoByXzid(List<Map<String, Object>> p0);
}
