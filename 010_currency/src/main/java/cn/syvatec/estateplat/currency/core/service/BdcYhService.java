package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.server.core.BdcXtYh;

/**
 * 010's service, with the members that BdcYhServiceImpl implements.
 */
public interface BdcYhService {

    BdcXtYh getBankListByZjh(String zjh);
}
