package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.JsydSyq;
import java.util.List;
import java.util.Map;

/**
 * 010's service of the land use rights of the register (bdc_jsydzjdsyq), with the member the social-security exchange
 * calls.
 */
public interface BdcJsydzjdsyqService {

    /** the current land use rights of the projects whose holder has the name (qlrmc) and ID number (qlrzjh) given */
    List<JsydSyq> getBdcJsydzjdSyqList(Map<String, String> paramMap);
}
