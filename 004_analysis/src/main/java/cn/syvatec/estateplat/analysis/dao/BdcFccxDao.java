package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface BdcFccxDao {
    List<Map<String, Object>> queryFwqsZxdbsj(Map<String, Object> p0);
    String queryBdcSfyfByPage(int p0, int p1, Map<String, Object> p2);
    String queryBdcJtfcByPage(int p0, int p1, Map<String, Object> p2);
    int queryBdcWhfc(Map<String, Object> p0);
    Map<String, Object> queryBdcJtfc(Map<String, Object> p0);
    List<Map<String, Object>> queryBdcJtzfHaimen(List<Map<String, Object>> p0);
    Map<String, Object> queryZfxxStandard(Map<String, Object> p0);
    List<Map<String, Object>> getJtZfxxList(Map<String, Object> p0);
    List<Map<String, Object>> queryZfxxInfoByZsid(Map<String, Object> p0);
    List<Map<String, Object>> getZfxxMjByZsid(Map<String, Object> p0);
    List<Map<String, Object>> queryZfxxStandards(Map<String, Object> p0);
    Map<String, String> getSqlByConditions(Map<String, Object> p0);
    List<Map<String, Object>> queryFwxxHaian(Map<String, String> p0);
    List<Map<String, Object>> queryFwxxZhangjiagang(Map<String, String> p0);
    List<Map<String, Object>> queryYfxxExportZhangjiagang(Map<String, Object> p0);
    List<Map<String, Object>> getFwcqListByZjhs(Map<String, Object> p0);
    List<Map<String, Object>> zfxxListByZjhs(Map<String, Object> p0);
    List<Map<String, Object>> getQlidByZsid(Map<String, Object> p0);
    List<Map<String, Object>> queryJtzfxxcxExport(List<Map<String, Object>> p0);
    List<Map<String, Object>> getVZjFcList(Map<String, Object> p0);
}
