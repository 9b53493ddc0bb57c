package cn.syvatec.estateplat.currency.core.model.jy.std.yz;

/**
 * 不动产查封 (bdc_cf): a seizure in force on the unit of a house right, as the certificate check (验证) answers it: the register's record itself.
 */
public class BdcCf extends cn.syvatec.estateplat.model.server.core.BdcCf {
}
