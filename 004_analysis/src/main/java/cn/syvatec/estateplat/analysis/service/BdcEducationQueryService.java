/*
 * Looks up property records for an education query; the terms arrive as one string, and each call
 * is audit-logged with an empty description.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.ret.common.log.AuditLog;
import java.util.Map;

/**
 * Implemented by BdcEducationQueryServiceImpl.
 */
public interface BdcEducationQueryService {
    @SuppressWarnings("unchecked")
    @AuditLog(name = "教育查询", description = "")
    Map<String, Object> getBdcInfoList(String smap);
}
