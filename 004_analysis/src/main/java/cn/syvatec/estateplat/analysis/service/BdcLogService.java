package cn.syvatec.estateplat.analysis.service;



/**
 * A service of 004_analysis: the methods its callers use.
 */
public interface BdcLogService {
    void saveLog(String p0, String p1, Object p2, Object p3, String p4);
}
