package cn.syvatec.estateplat.currency.core.model.jy.std.yz;

/**
 * 过渡抵押 (gd_dy): a mortgage not cancelled on an old house, as the certificate check (验证) answers it: the register's record itself.
 */
public class GdDy extends cn.syvatec.estateplat.model.server.core.GdDy {
}
