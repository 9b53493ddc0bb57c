/*
 * Serializable record for table BDC_SQLX_QLLX_REL keyed by the String id, holding eight other
 * Strings and the Integer bdcdyly. Two fields carry a y prefix beside unprefixed ones, yqllxdm
 * next to qllxdm and ysqlxdm next to sqlxdm. Accessors pass values through with no checks.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "BDC_SQLX_QLLX_REL")
public class BdcSqlxQllxRel implements Serializable {
    @Id
    private String id;

    private String sqlxdm;

    private String qllxdm;

    private String yqllxdm;

    /**
     * Boxed Integer, so it may be null; code that unboxes it, for example in a switch or an ==
     * test against an int, throws NullPointerException when unset.
     */
    private Integer bdcdyly;

    private String qlxzdm;

    private String dyfs;

    private String ysqlxdm;

    private String zdtzm;

    private String bdclx;

    /**
     * Explicit empty no-arg constructor; all ten fields start null.
     */
    public BdcSqlxQllxRel() {
    }

    /**
     * Accessors for bdclx and zdtzm come first, out of field order; the order has no effect on
     * behaviour.
     */
    public String getBdclx() {
        return bdclx;
    }

    public void setBdclx(String bdclx) {
        this.bdclx = bdclx;
    }

    public String getZdtzm() {
        return zdtzm;
    }

    public void setZdtzm(String zdtzm) {
        this.zdtzm = zdtzm;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSqlxdm() {
        return sqlxdm;
    }

    public void setSqlxdm(String sqlxdm) {
        this.sqlxdm = sqlxdm;
    }

    public String getQllxdm() {
        return qllxdm;
    }

    public void setQllxdm(String qllxdm) {
        this.qllxdm = qllxdm;
    }

    public String getYqllxdm() {
        return yqllxdm;
    }

    public void setYqllxdm(String yqllxdm) {
        this.yqllxdm = yqllxdm;
    }

    public Integer getBdcdyly() {
        return bdcdyly;
    }

    public void setBdcdyly(Integer bdcdyly) {
        this.bdcdyly = bdcdyly;
    }

    public String getQlxzdm() {
        return qlxzdm;
    }

    public void setQlxzdm(String qlxzdm) {
        this.qlxzdm = qlxzdm;
    }

    public String getDyfs() {
        return dyfs;
    }

    public void setDyfs(String dyfs) {
        this.dyfs = dyfs;
    }

    public String getYsqlxdm() {
        return ysqlxdm;
    }

    public void setYsqlxdm(String ysqlxdm) {
        this.ysqlxdm = ysqlxdm;
    }
}
