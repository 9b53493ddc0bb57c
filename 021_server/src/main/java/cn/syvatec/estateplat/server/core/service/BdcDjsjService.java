package cn.syvatec.estateplat.server.core.service;

/**
 * 地籍数据: the cadastre's data (held, no member called yet).
 */
public interface BdcDjsjService {
}
