package cn.syvatec.estateplat.server.core.service;

/**
 * 预告: the advance notices (bdc_yg) (held, no member called yet).
 */
public interface BdcYgService {
}
