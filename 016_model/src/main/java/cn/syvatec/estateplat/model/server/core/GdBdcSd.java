/*
 * Holds one row of table gd_bdcsd, keyed by sdid, in a mutable Serializable bean whose methods
 * only store and return fields. Besides the key it has two Date fields and one Integer field, and
 * the rest are Strings. Among those Strings are proid, qlid and bdclx, names that also appear in
 * other gd_ tables.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 过渡数据: 锁定
 */
@Table(name = "gd_bdcsd")
public class GdBdcSd implements Serializable {
    @Id
    private String sdid;
    private String bdclx;
    private String cqzh;
    private String jsr;
    /**
     * jssj and sdsj are java.util.Date values, handed out by reference. Each stays null until it
     * is set.
     */
    private Date jssj;
    private String jsyy;
    private String proid;
    /**
     * qlid has the same name as the key of GdFwQl and GdFwsyq. It is a plain String, and no link
     * is enforced here.
     */
    private String qlid;
    private String sdr;
    private Date sdsj;
    private String wiid;
    private String xztype;
    private String xzyy;
    /**
     * xzzt is an Integer, so null is distinct from every number. Use equals to compare two values,
     * because == on Integer compares references outside -128 to 127.
     */
    private Integer xzzt;

    public String getSdid() {
        return sdid;
    }

    public void setSdid(String sdid) {
        this.sdid = sdid;
    }

    public String getBdclx() {
        return bdclx;
    }

    public void setBdclx(String bdclx) {
        this.bdclx = bdclx;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public String getJsr() {
        return jsr;
    }

    public void setJsr(String jsr) {
        this.jsr = jsr;
    }

    public Date getJssj() {
        return jssj;
    }

    public void setJssj(Date jssj) {
        this.jssj = jssj;
    }

    public String getJsyy() {
        return jsyy;
    }

    public void setJsyy(String jsyy) {
        this.jsyy = jsyy;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getQlid() {
        return qlid;
    }

    public void setQlid(String qlid) {
        this.qlid = qlid;
    }

    public String getSdr() {
        return sdr;
    }

    public void setSdr(String sdr) {
        this.sdr = sdr;
    }

    public Date getSdsj() {
        return sdsj;
    }

    public void setSdsj(Date sdsj) {
        this.sdsj = sdsj;
    }

    public String getWiid() {
        return wiid;
    }

    public void setWiid(String wiid) {
        this.wiid = wiid;
    }

    public String getXztype() {
        return xztype;
    }

    public void setXztype(String xztype) {
        this.xztype = xztype;
    }

    public String getXzyy() {
        return xzyy;
    }

    public void setXzyy(String xzyy) {
        this.xzyy = xzyy;
    }

    /**
     * Returns the boxed value, which may be null. Assigning it to an int without a check throws
     * NullPointerException.
     */
    public Integer getXzzt() {
        return xzzt;
    }

    public void setXzzt(Integer xzzt) {
        this.xzzt = xzzt;
    }
}
