/*
 * Unseal queries: one takes its terms as a string, returns a page and is audit-logged under the
 * name given; the other takes a ready map and returns all results.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.ret.common.log.AuditLog;
import java.util.Map;

/**
 * Implemented by BdcJfQueryServiceImpl.
 */
public interface BdcJfQueryService {
    @AuditLog(name = "解封查询", description = "解封查询")
    Map<String, Object> queryBdcJfList(String map);
    Map<String, Object> queryAllBdcJfqlList(Map<String, Object> ps);
}
