package cn.syvatec.estateplat.server.core.service;

/**
 * 过渡权利: the rights of the old registration data (held, no member called yet).
 */
public interface GdqlService {
}
