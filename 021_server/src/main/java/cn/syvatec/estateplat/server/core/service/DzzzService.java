package cn.syvatec.estateplat.server.core.service;

/**
 * 电子证照: asks the currency part (currency.url) to create the e-certificates of a workflow.
 */
public interface DzzzService {

    void createDzzz(String wiid);
}
