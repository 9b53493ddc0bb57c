/*
 * Declares one query that takes a String param and returns a map, tagged @AuditLog as 缴费通知查询.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.ret.common.log.AuditLog;
import java.util.Map;

/**
 * Implemented by BdcJftzServiceImpl.
 */
public interface BdcJftzService {
    @AuditLog(name = "缴费通知查询")
    Map<String, Object> queryBdcJfxxList(String param);
}
