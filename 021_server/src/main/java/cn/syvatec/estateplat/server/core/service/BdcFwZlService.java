package cn.syvatec.estateplat.server.core.service;

/**
 * 房屋租赁 (bdc_fwzl): the house leases. The lease query holds it and calls none of its members yet.
 */
public interface BdcFwZlService {
}
