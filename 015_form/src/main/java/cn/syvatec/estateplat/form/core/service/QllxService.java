package cn.syvatec.estateplat.form.core.service;

/**
 * 权利类型 (bdc_zd_qllx).
 */
public interface QllxService {

    String getQllxMcByQllxDm(String qllxdm);
}
