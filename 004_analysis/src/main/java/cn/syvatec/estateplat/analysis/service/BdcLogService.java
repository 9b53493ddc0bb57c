package cn.syvatec.estateplat.analysis.service;



/**
 * A service of 004_analysis: the methods its callers use.
 */
public interface BdcLogService {
    void saveLog(String logName, String name, Object before, Object after, String content);
}
