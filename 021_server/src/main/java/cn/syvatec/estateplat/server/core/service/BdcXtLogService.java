package cn.syvatec.estateplat.server.core.service;

/**
 * 系统日志: the log of the changes made through the registration's pages (bdc_xt_log).
 */
public interface BdcXtLogService {

    /**
     * Logs a change: its kind (the log's controller), its reason, the user id (the signed-in user's when null), the data
     * changed (as JSON), the client's address and the workflow wiid.
     */
    void saveLog(String kind, String reason, String userid, Object data, String ip, String wiid);
}
