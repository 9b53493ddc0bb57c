package cn.syvatec.estateplat.currency.core.model.jy.std.yz;

/**
 * 不动产抵押 (bdc_dyaq): a mortgage in force on the unit of a house right, as the certificate check (验证) answers it: the register's record itself.
 */
public class BdcDy extends cn.syvatec.estateplat.model.server.core.BdcDyaq {
}
