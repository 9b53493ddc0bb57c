package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface BdcYgDao {
    List<Map<String, Object>> getYgInfoByBdcdyId(Map<String, Object> p0);
    List<Map<String, Object>> getBdcYgListByZsid(Map<String,Object> p0);
    List<Map<String, Object>> getBdcYgListByBdcdyid(Map<String, Object> p0);
    List<Map<String, Object>> getYgList(Map<String, Object> p0);
    List<Map<String, Object>> getYdyList(Map<String, Object> p0);
    int queryYgCount(Map<String, Object> p0);
    int getYdyCount(Map<String, Object> p0);
    List<Map<String, Object>> getYgDetailInfoByYgid(Map<String, Object> p0);
    List<Map<String, Object>> getBdcYgByBdcdyid(List<String> p0, boolean p1);
    List<Map<String, Object>> getGdFwYgByGdFwid(List<String> p0, boolean p1);
    List<Map<String, Object>> getGdTdYgByGdTdid(List<String> p0, boolean p1);
    List<Map<String, Object>> getGdFwYgByBdcdyid(List<String> p0, boolean p1);
    List<Map<String, Object>> getGdTdYgByBdcdyid(List<String> p0, boolean p1);
    List<Map<String, Object>> getBdcYgByGdFwid(List<String> p0, boolean p1);
    List<Map<String, Object>> getBdcYgByGdTdid(List<String> p0, boolean p1);
    List<Map<String, Object>> getYgDetailInfoByXzid(List<Map<String, Object>> p0);
}
