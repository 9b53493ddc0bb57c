package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface BdcCfDao {
    List<Map<String, Object>> getCfByBdcdyId(Map<String, Object> p0);
    List<Map<String, Object>> getBdcCflxByQlid(Map<String, Object> p0);
    List<Map<String, Object>> getBdcCfListByZsid(Map<String,Object> p0);
    List<Map<String, Object>> getCfInfoByBdcdyId(Map<String,Object> p0);
    List<Map<String, Object>> getBdcCfListByBdcdyid(Map<String, Object> p0);
    List<Map<String, Object>> getCfList(Map<String, Object> p0);
    List<Map<String, Object>> getYcfList(Map<String, Object> p0);
    int getYcfCount(Map<String, Object> p0);
    int getCfCount(Map<String, Object> p0);
    List<Map<String, Object>> getCfDetailInfoByCfid(Map<String, Object> p0);
    List<Map<String, Object>> getBdcCfByBdcdyid(List<String> p0, boolean p1);
    List<Map<String, Object>> getGdFwCfByGdFwid(List<String> p0, boolean p1);
    List<Map<String, Object>> getGdTdCfByGdTdid(List<String> p0, boolean p1);
    List<Map<String, Object>> getGdFwCfByBdcdyid(List<String> p0, boolean p1);
    List<Map<String, Object>> getGdTdCfByBdcdyid(List<String> p0, boolean p1);
    List<Map<String, Object>> getBdcCfByGdFwid(List<String> p0, boolean p1);
    List<Map<String, Object>> getBdcCfByGdTdid(List<String> p0, boolean p1);
    List<Map<String, Object>> getCfDetailInfoByXzid(List<Map<String, Object>> p0);
    List<Map<String,Object>> queryCfInfoByQlid(Map<String, Object> p0);
}
