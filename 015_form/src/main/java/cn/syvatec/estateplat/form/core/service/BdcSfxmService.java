package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcSfxm;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxxJg;

import java.util.HashMap;
import java.util.List;

/**
 * 收费项目 (bdc_sfxm): the items of a fee record.
 */
public interface BdcSfxmService {

    /**
     * The items of the fee record sfxxid for the holders' kind qlrlx, in their order.
     */
    List<BdcSfxm> getSfXm(String qlrlx, String sfxxid);

    /**
     * Makes the fee record's items from the items configured for the application type sqlxdm (bdc_xt_sfxm, holders'
     * kind "qlr"): each with its default quantity and the amount of that many at its standard price.
     */
    void initSfxm(List<BdcXm> bdcXmList, HashMap detailXxMap, String sqlxdm, BdcSfxx bdcSfxx);

    /**
     * Writes the items billed by the invoice bdcSfxxJg (bdc_sfxm_jg), the amount also in words.
     */
    void saveBdcSfxmJg(BdcSfxxJg bdcSfxxJg, List<BdcSfxm> bdcSfxmList, List<BdcXm> bdcXmList);
}
