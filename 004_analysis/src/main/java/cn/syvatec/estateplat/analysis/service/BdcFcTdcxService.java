/*
 * House and land title queries. selectFcxxList takes page, size and terms all as strings and is
 * audit-logged. The land queries take int paging and a map, and queryTdsyqxx looks up the
 * restrictions for land already found. getExportFwqsList serves the export and is logged under the
 * same audit name as the paged house query.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.ret.common.log.AuditLog;
import java.util.Map;

/**
 * Implemented by BdcFcTdcxServiceImpl.
 */
public interface BdcFcTdcxService {
    @AuditLog(name = "房屋权属登记查询", description = "房屋权属登记查询")
    Map<String, Object> selectFcxxList(String spages, String spageSize, String smap);
    String selectTdxxList(int page, int pageSize, Map<String, Object> ps);
    String selectFctdxxcxList(int page, int pageSize, Map<String, Object> ps);
    Map<String, Object> getCorpTdxxByPage(Map<String, Object> map);
    Map<String, Object> getCorpTdxx(Map<String, Object> map);
    //根据查询的土地信息查询限制信息
    Map<String, Object> queryTdsyqxx(Map<String, Object> map);
    Map<String, Object> combineResult(Map<String, Object> map);
    /**
     * 获取全部查询结果
     */
    Map<String, Object> getAllFcxxList(Map<String, Object> map);
    /**
     * 导出房屋权属查询
     */
    @AuditLog(name = "房屋权属登记查询")
    Map<String, Object> getExportFwqsList(String smap);
}
