/*
 * Saves one audit log record, passed in as a BdcXtLog.
 */
package cn.syvatec.estateplat.ret.common.log;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcXtLog;

public interface AuditLogService {
    void saveAuditLog(BdcXtLog bdcXtLog);
}
