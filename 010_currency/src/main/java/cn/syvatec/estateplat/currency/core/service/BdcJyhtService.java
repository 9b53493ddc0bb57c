package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.server.core.BdcJyht;

/**
 * The transaction contracts of the registration projects (bdc_jyht).
 */
public interface BdcJyhtService {

    BdcJyht getBdcJyhtByHtbh(String htbh);

    BdcJyht getBdcJyhtByProid(String proid);

    void saveBdcJyht(BdcJyht bdcJyht);
}
