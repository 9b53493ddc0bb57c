package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.server.core.BdcBdcdy;

/**
 * The registration units (bdc_bdcdy) that 010's exchanges read.
 */
public interface BdcdyService {

    BdcBdcdy getBdcdyByBdcdyh(String bdcdyh);

    /**
     * The unit of a project (bdc_xm.bdcdyid).
     */
    BdcBdcdy getBdcdyByProid(String proid);

    String getBdcdyhByProid(String proid);
}
