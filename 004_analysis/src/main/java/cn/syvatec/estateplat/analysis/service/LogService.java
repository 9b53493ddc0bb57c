/*
 * Declares one save that takes a BdcXxcxjl record and returns an int.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.model.server.core.BdcXxcxjl;

/**
 * 接口日志service接口
 */
public interface LogService {

    int saveLog(BdcXxcxjl bdcXxcxjl);
}
