/*
 * Empty interface that declares no methods, so implementations need to provide nothing.
 */
package cn.syvatec.estateplat.server.core.service;

public interface BdcXyglService {
}
