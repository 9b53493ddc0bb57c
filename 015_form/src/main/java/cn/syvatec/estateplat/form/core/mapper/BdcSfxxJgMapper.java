package cn.syvatec.estateplat.form.core.mapper;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxxJg;

import java.util.HashMap;
import java.util.List;

/**
 * 收费信息对应的发票 (bdc_sfxx_jg) and the survey projects billed beside the registration ones (chxm); statements in
 * mapper/form/BdcSfxxJgMapper.xml.
 */
public interface BdcSfxxJgMapper {

    /**
     * The survey projects (XMID, SLBH, WSZT) of the intake number "slbh".
     */
    List<HashMap> getChxmXx(HashMap map);

    /**
     * Sets the payment state "wszt" of the survey project "xmid".
     */
    void updateChxmWszt(HashMap map);

    /**
     * The invoices numbered fph.
     */
    List<BdcSfxxJg> getFwxxByFph(String fph);

    List<BdcSfxxJg> getFwxxBySfxxid(String sfxxid);
}
