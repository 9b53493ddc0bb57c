/*
 * Fdcq is a flat record of a house right with its holders attached as a list of Qlr, and its
 * accessors only store and return values. jzmj stays a String while djsj is a Date, so the area
 * needs parsing before any numeric use.
 */
package cn.syvatec.estateplat.currency.core.model.sbj.guanyun;

import java.util.Date;
import java.util.List;

/**
 * 房地产权 as the social-security exchange's (灌云) list carries it: the unit, certificate, location, area, use, registration date and holders of a house right.
 */
public class Fdcq {
    private String bdcdyh;
    private String bdcqzh;
    private String zl;
    private String jzmj;
    private String fwyt;
    private Date djsj;
    /**
     * The same list object that was set is returned, so changes a caller makes to it show here. It
     * is null, not empty, until set, and callers iterating it must guard against that.
     */
    private List<Qlr> qlrs;

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getBdcqzh() {
        return bdcqzh;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    public Date getDjsj() {
        return djsj;
    }

    public void setDjsj(Date djsj) {
        this.djsj = djsj;
    }

    public List<Qlr> getQlrs() {
        return qlrs;
    }

    public void setQlrs(List<Qlr> qlrs) {
        this.qlrs = qlrs;
    }
}
