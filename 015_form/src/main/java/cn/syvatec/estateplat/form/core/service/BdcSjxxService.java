package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjxx;

/**
 * 收件信息 (bdc_sjxx): the receipt of a work item's application.
 */
public interface BdcSjxxService {
    /**
     * The receipt of the work item wiid (the first when it has several), null when none.
     */
    BdcSjxx queryBdcSjxxByWiid(String wiid);

    void saveBdcSjxx(BdcSjxx bdcSjxx);
}
