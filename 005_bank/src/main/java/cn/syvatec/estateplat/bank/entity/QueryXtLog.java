/*
 * Extends BdcXtLog with two string columns, dwdm and jkdz, and maps the inherited fields together
 * with these to table query_xt_log through @Table.
 */
package cn.syvatec.estateplat.bank.entity;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcXtLog;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 银行查询日志: 系统日志的字段, 存于 query_xt_log
 */
@Table(name = "query_xt_log")
public class QueryXtLog extends BdcXtLog {
    /**
     * Both added fields start as null and change only through their setters, which do no checking.
     */
    private String dwdm;
    private String jkdz;

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }

    public String getJkdz() {
        return jkdz;
    }

    public void setJkdz(String jkdz) {
        this.jkdz = jkdz;
    }
}
