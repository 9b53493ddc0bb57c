package cn.syvatec.estateplat.currency.core.model.jy.std.yz;

/**
 * 过渡查封 (gd_cf): a seizure not cancelled on an old house, as the certificate check (验证) answers it: the register's record itself.
 */
public class GdCf extends cn.syvatec.estateplat.model.server.core.GdCf {
}
