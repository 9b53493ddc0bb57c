package cn.syvatec.estateplat.form.core.mapper;

/**
 * 打印发票 (bdc_xt_dyfp): the fee service holds it; its rows are read through the entity mapper.
 */
public interface BdcXtDyfpMapper {
}
