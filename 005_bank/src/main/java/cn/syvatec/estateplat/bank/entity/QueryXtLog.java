package cn.syvatec.estateplat.bank.entity;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcXtLog;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 银行查询日志: 系统日志的字段, 存于 query_xt_log
 */
@Table(name = "query_xt_log")
public class QueryXtLog extends BdcXtLog {
}
