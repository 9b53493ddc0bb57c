package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Dyidj;
import java.util.List;
import java.util.Map;

/**
 * 010's service of the easements of the register (bdc_dyq), with the member the social-security exchange calls.
 */
public interface BdcDyqService {

    /** the current easements of the projects whose holder has the name (qlrmc) and ID number (qlrzjh) given */
    List<Dyidj> getBdcDyqList(Map<String, String> paramMap);
}
