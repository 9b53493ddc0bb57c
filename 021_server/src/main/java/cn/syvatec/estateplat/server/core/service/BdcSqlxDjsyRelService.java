package cn.syvatec.estateplat.server.core.service;

/**
 * 申请类型与登记事由 (held, no member called yet).
 */
public interface BdcSqlxDjsyRelService {
}
