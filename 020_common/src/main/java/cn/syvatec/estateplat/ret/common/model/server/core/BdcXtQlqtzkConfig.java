/*
 * Maps rows of table bdc_xt_qlqtzk_config onto a mutable bean of seven String fields. Each field
 * is read and replaced through plain accessors that perform no checks.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import javax.persistence.Table;

/**
 * 权利其他状况配置
 */
@Table(name = "bdc_xt_qlqtzk_config")
public class BdcXtQlqtzkConfig {
    /**
     * qllxzlx, qllxdm and qlqtzkmb share names and String types with the same fields of
     * BdcXtZsQlqtzk, so values can be copied between the two beans field by field without
     * conversion.
     */
    private String sqlxdm;
    private String qllxzlx;
    private String qllxdm;
    /**
     * qlqtzkmb, qtdb, fjmb and fjdb get no processing here; whatever text they hold, including
     * null, is handed to callers exactly as stored.
     */
    private String qlqtzkmb;
    private String qtdb;
    private String fjmb;
    private String fjdb;

    public String getSqlxdm() {
        return sqlxdm;
    }

    public void setSqlxdm(String sqlxdm) {
        this.sqlxdm = sqlxdm;
    }

    public String getQllxzlx() {
        return qllxzlx;
    }

    public void setQllxzlx(String qllxzlx) {
        this.qllxzlx = qllxzlx;
    }

    public String getQlqtzkmb() {
        return qlqtzkmb;
    }

    public void setQlqtzkmb(String qlqtzkmb) {
        this.qlqtzkmb = qlqtzkmb;
    }

    public String getQtdb() {
        return qtdb;
    }

    public void setQtdb(String qtdb) {
        this.qtdb = qtdb;
    }

    public String getFjmb() {
        return fjmb;
    }

    public void setFjmb(String fjmb) {
        this.fjmb = fjmb;
    }

    public String getFjdb() {
        return fjdb;
    }

    public void setFjdb(String fjdb) {
        this.fjdb = fjdb;
    }

    public String getQllxdm() {
        return qllxdm;
    }

    public void setQllxdm(String qllxdm) {
        this.qllxdm = qllxdm;
    }
}
