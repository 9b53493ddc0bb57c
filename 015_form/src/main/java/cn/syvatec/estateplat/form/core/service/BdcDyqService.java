package cn.syvatec.estateplat.form.core.service;

/**
 * 地役权 (bdc_dyq): the application form holds it; it calls none of its members yet.
 */
public interface BdcDyqService {
}
