/*
 * Declares a single write that stores one invoice record.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.pay;

import cn.syvatec.estateplat.reconstruction.olcommon.model.WctJyDzpj;

/**
 * The electronic invoices issued (wct_jy_dzpj).
 */
public interface WctJyDzpjService {

    void insertWctJyDzpj(WctJyDzpj wctJyDzpj);
}
