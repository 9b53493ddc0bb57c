package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcSqlxQllxRel;

/**
 * 010's service, with the members that BdcSqlxQllxRelServiceImpl implements.
 */
public interface BdcSqlxQllxRelService {

    BdcSqlxQllxRel getBdcSqlxQllxRelBySqlx(String sqlx);
}
