package cn.syvatec.estateplat.server.core.service;

/**
 * 证书编号: the printed serials of the certificates' blank forms (held, no member called yet).
 */
public interface BdcZsbhService {
}
