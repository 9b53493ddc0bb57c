package cn.syvatec.estateplat.form.core.mapper;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxxJg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    /**
     * The standards (bz) of the fee items of the projects of the acceptance numbers "slbhList" (bdc_xm.bh).
     */
    List<String> getSfbzBySlbhList(Map map);

    /**
     * The ratios (sfbl) of those fee items of the standard "sfbz": of the mortgage projects ("dyaq" true: qllx 18, or a
     * notice of a mortgage, ygdjzl 3) or of the others (false).
     */
    List<Double> getSfblBySlbhList(Map map);

    /**
     * The sum (JE), count (SL) and payers (JKR, joined by 、) of those fee items of the standard, ratio "sfbl" and, when
     * given, payer "jkr".
     */
    List<Map> getFpxxBySfbzAndSfbl(Map map);

    /**
     * The payers (bdc_sfxx.jkr) of those fee items of the standard and ratio.
     */
    List<String> getJkrBySfbzAndSfbl(Map map);
}
