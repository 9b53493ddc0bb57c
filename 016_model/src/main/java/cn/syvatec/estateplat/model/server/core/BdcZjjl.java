/*
 * Persistent record for the bdc_zjjl table, keyed by zjjlid through @Id; every column is a private
 * field behind a getter and setter that store the value exactly as given. The class does not
 * implement Serializable, so Java serialization of an instance throws NotSerializableException.
 */
package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 质检结论表
 */
@Table(name = "bdc_zjjl")
public class BdcZjjl {
    @Id
    private String zjjlid;
    /**
     * wiid, sqlx and xmbh are plain strings with no format or existence check here; any link they
     * hold to another record is kept only by the code that sets them.
     */
    private String wiid;
    private String sqlx;
    private String xmbh;
    private String zjr;
    private Date   zjksrq;//质检开始日期
    /**
     * No setter compares zjjsrq with zjksrq, so the two dates are accepted in any order.
     */
    private Date   zjjsrq;
    /**
     * zjzt is a free String rather than an enum, so any value can be stored and callers must agree
     * on the allowed ones.
     */
    private String zjzt;//质检状态
    private String zjbhg;
    private String cjr;
    private String spr;
    private String tsr;
    private String thyy;
    private String wtms;

    public String getZjjlid() {
        return zjjlid;
    }

    public void setZjjlid(String zjjlid) {
        this.zjjlid = zjjlid;
    }

    public String getWiid() {
        return wiid;
    }

    public void setWiid(String wiid) {
        this.wiid = wiid;
    }

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public String getXmbh() {
        return xmbh;
    }

    public void setXmbh(String xmbh) {
        this.xmbh = xmbh;
    }

    public String getZjr() {
        return zjr;
    }

    public void setZjr(String zjr) {
        this.zjr = zjr;
    }

    public Date getZjksrq() {
        return zjksrq;
    }

    public void setZjksrq(Date zjksrq) {
        this.zjksrq = zjksrq;
    }

    public Date getZjjsrq() {
        return zjjsrq;
    }

    public void setZjjsrq(Date zjjsrq) {
        this.zjjsrq = zjjsrq;
    }

    public String getZjzt() {
        return zjzt;
    }

    public void setZjzt(String zjzt) {
        this.zjzt = zjzt;
    }

    public String getZjbhg() {
        return zjbhg;
    }

    public void setZjbhg(String zjbhg) {
        this.zjbhg = zjbhg;
    }

    public String getCjr() {
        return cjr;
    }

    public void setCjr(String cjr) {
        this.cjr = cjr;
    }

    public String getSpr() {
        return spr;
    }

    public void setSpr(String spr) {
        this.spr = spr;
    }

    public String getTsr() {
        return tsr;
    }

    public void setTsr(String tsr) {
        this.tsr = tsr;
    }

    public String getThyy() {
        return thyy;
    }

    public void setThyy(String thyy) {
        this.thyy = thyy;
    }

    public String getWtms() {
        return wtms;
    }

    public void setWtms(String wtms) {
        this.wtms = wtms;
    }
}
