/*
 * Two seizure queries: one takes its terms as a string, returns a page and is audit-logged under
 * the name given; the other takes a ready map and returns all results.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.ret.common.log.AuditLog;
import java.util.Map;

/**
 * Implemented by BdcCfqlQueryServiceImpl.
 */
public interface BdcCfqlQueryService {
    @AuditLog(name = "查封查询", description = "查封查询")
    Map<String,Object> queryBdcCfqlList(String smap);
    Map<String,Object> queryAllBdcCfqlList(Map<String,Object> ps);
}
