/*
 * Family and owner housing queries. The ByPage methods take page, pageSize and a filter map and
 * return their page as a String. The Standard and Sz entry points take one string of terms and
 * return a map, and are audit-logged with empty name and description. The remaining methods take
 * maps or lists of maps and return rows or result maps. getVZjFcList merges the houses it finds
 * into the passed JSONArray.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.ret.common.log.AuditLog;
import com.alibaba.fastjson.JSONArray;
import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcFcxxServiceImpl.
 */
public interface BdcFccxService {
    String queryBdcSfyfByPage(int page, int pageSize, Map<String, Object> ps);
    String queryBdcJtfcByPage(int page, int pageSize, Map<String, Object> ps);
    int queryBdcSfyf(Map<String, Object> ps);
    List<Map<String, Object>> getJtzfFwlist(List<Map<String, Object>> ps);
    @AuditLog(name = "", description = "")
    Map<String, Object> getJtZfxxByPageStandard(String smap);
    List<Map<String, Object>> getJtZfxxList(Map<String, Object> ps);
    List<Map<String, Object>> getJtZfxxStandard(String smap);
    @AuditLog(name = "", description = "")
    Map<String, Object> getJtZfxxForSz(String smap);
    List<Map<String, Object>> queryZfxxInfoByZsid(Map<String, Object> ps);
    /**
     * Returns strings keyed by name rather than rows, built from the terms in ps.
     */
    Map<String, String> getQuerySql(Map<String, Object> ps);
    List<Map<String, Object>> getFwCqxxList(Map<String, String> ps);
    List<Map<String, Object>> getFwCqxxListZJG(Map<String, String> ps);
    Map<String, Object> getLsFcxxList(Map<String, Object> ps);
    Map<String, Object> getYfxxList(Map<String, Object> ps);
    int checkIsyf(Map<String, Object> ps);
    Map<String, Object> zfxxListByZjhs(Map<String, Object> ps);
    List<Map<String, Object>> bdcZfZsBasicInfoList(Map<String, Object> ps);
    List<Map<String, Object>> bdcZfZsQlrInfoList(Map<String, Object> ps);
    List<Map<String, Object>> getBdcFwfsssList(Map<String, Object> ps);
    List<Map<String, Object>> getQlidByZsid(Map<String, Object> ps);
    Map<String, Object> getJtzfxxExportList(List<Map<String, Object>> ps);
    // 合并查询出的房产与传入的房产列表
    JSONArray getVZjFcList(JSONArray fwlist, Map<String, Object> ps);
}
