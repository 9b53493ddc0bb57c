package cn.syvatec.estateplat.server.core.service;

/**
 * 证书打印: the print of the certificates. The print controller holds it and calls none of its members yet.
 */
public interface BdcZsPrintService {
}
