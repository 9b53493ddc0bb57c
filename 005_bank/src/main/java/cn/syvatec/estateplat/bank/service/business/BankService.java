/*
 * Configuration contract returning qzxMandatoryField and submitAreaConfig settings as object maps.
 */
package cn.syvatec.estateplat.bank.service.business;

import java.util.Map;

/**
 * 银行基本项配置service
 */
public interface BankService {

    Map<String, Object> qzxMandatoryField();

    Map<String, Object> submitAreaConfig();
}
