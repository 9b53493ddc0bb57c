/*
 * Declares two queries. getBdcDxfsjl is tagged @AuditLog, takes a String and returns a map.
 * getSendMessageSqlx takes nothing and returns a list of maps.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.ret.common.log.AuditLog;
import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcMessageServiceImpl.
 */
public interface BdcMessageService {
    @AuditLog(name = "短信查询", description = "短信查询")
    Map<String, Object> getBdcDxfsjl(String ps);
    List<Map<String, Object>> getSendMessageSqlx();
}
