package cn.syvatec.estateplat.server.core.service;

/**
 * 不动产登记簿: the registers of the registration. BdcFwfsssServiceImpl holds it and calls none of its members yet.
 */
public interface BdcdjbService {
}
