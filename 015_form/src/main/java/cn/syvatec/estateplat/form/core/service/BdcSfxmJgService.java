package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcSfxmJg;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxxJg;

import java.util.List;
import java.util.Map;

/**
 * 015's service of an invoice's fee items (bdc_sfxm_jg), with the members BdcSfxxJgServiceImpl calls: the fee items
 * (bdc_sfxm) of the projects of the acceptance numbers (bdc_xm.bh) by their standard (bz), ratio (sfbl) and payer
 * (bdc_sfxx.jkr), those of the mortgage projects (qllx 18, or a notice of a mortgage, ygdjzl 3) apart from the others.
 */
public interface BdcSfxmJgService {

    /** the standards of the fee items of the acceptance numbers */
    List<String> getBzBySlbhList(List<String> slbhList);

    /** the ratios of the fee items of the standard, of the projects that are no mortgage */
    List<Double> getNotDyaqSfblBySlbhList(List<String> slbhList, String sfBz);

    /** the ratios of the fee items of the standard, of the mortgage projects */
    List<Double> getDyaqSfblBySlbhList(List<String> slbhList, String sfBz);

    /** the sum (JE), count (SL) and payers (JKR, joined by 、) of the fee items of the standard and ratio, no mortgage */
    List<Map> getNotDyaqFpxxBySfbzAndSfbl(List<String> slbhList, String sfBz, Double sfBl);

    /** the payers of the mortgage projects' fee items of the standard and ratio */
    List<String> getDyaqJkrBySlbhAndSfbzAndSfbl(List<String> slbhList, String sfBz, Double sfBl);

    /** the sum (JE) and count (SL) of the payer's mortgage fee items of the standard and ratio */
    List<Map> getDyaqFpxxBySfbzAndSfblAndJkr(List<String> slbhList, String sfBz, Double sfBl, String jkr);

    /** the invoice's item of the standard (its name, code, unit and price of the system's item bdc_xt_sfxm of that standard) */
    BdcSfxmJg saveBdcSfxmJg(BdcSfxxJg bdcSfxxJg, Double je, Integer sl, String sfBz);
}
