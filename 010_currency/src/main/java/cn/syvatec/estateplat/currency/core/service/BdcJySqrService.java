package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.server.core.BdcJysqr;

/**
 * The 交易申请人 (bdc_jysqr) of the transaction exchange.
 */
public interface BdcJySqrService {

    void saveBdcJysqr(BdcJysqr bdcJysqr);
}
