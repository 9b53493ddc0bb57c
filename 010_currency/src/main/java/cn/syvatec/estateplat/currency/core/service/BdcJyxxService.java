package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.server.core.BdcJyxx;

/**
 * The 交易信息 (bdc_jyxx) of the transaction exchange.
 */
public interface BdcJyxxService {

    void saveBdcJyxx(BdcJyxx bdcJyxx);
}
