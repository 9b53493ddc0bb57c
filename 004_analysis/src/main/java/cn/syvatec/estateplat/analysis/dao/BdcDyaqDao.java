package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface BdcDyaqDao {
    List<Map<String, Object>> getDyaqInfoByBdcdyIdNoZjgc(Map<String, Object> p0);
    List<Map<String, Object>> getZjgcdyByBdcdyId(Map<String, Object> p0);
    List<Map<String, Object>> getBdcDyaqListByZsid(Map<String,Object> p0);
    List<Map<String, Object>> getDyaqInfoByBdcdyId(Map<String,Object> p0);
    List<Map<String, Object>> getBdcdyidByTxzh(Map<String, Object> p0);
    List<Map<String, Object>> getBdcDyaqListByBdcdyid(Map<String, Object> p0);
    List<Map<String, Object>> getBdcDyaqAndGdDy(Map<String, Object> p0);
    List<Map<String, Object>> getZjgcdy(Map<String, Object> p0);
    int getDyaqCount(Map<String, Object> p0);
    int getZjgcdyCount(Map<String, Object> p0);
    List<Map<String, Object>> getDyaqDetailInfoByDyid(Map<String, Object> p0);
    List<Map<String, Object>> getBdcDyaqByBdcdyid(List<String> p0, boolean p1);
    List<Map<String, Object>> getGdFwDyaqByGdFwid(List<String> p0, boolean p1);
    List<Map<String, Object>> getGdTdDyaqByGdTdid(List<String> p0, boolean p1);
    List<Map<String, Object>> getGdFwDyaqByBdcdyid(List<String> p0, boolean p1);
    List<Map<String, Object>> getGdTdDyaqByBdcdyid(List<String> p0, boolean p1);
    List<Map<String, Object>> getBdcDyaqByGdFwid(List<String> p0, boolean p1);
    List<Map<String, Object>> getBdcDyaqByGdTdid(List<String> p0, boolean p1);
    List<Map<String, Object>> getDyaqDetailInfoByXzid(List<Map<String, Object>> p0);
    List<Map<String, Object>> getBdcdyidByCqzh(Map<String, Object> p0);
}
