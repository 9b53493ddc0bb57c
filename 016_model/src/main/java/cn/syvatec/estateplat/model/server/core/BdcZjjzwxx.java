/*
 * Maps one bdc_zjjzwxx row, keyed by zjwid, to nine String fields and one Date, each reached only
 * through a getter and setter that do no checking.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 在建建筑物信息
 */
@Table(name = "bdc_zjjzwxx")
public class BdcZjjzwxx implements Serializable {
    @Id
    private String zjwid;
    private String bdcdyh;
    private String dw;
    private String dyzt;
    private String fwbm;
    private String jyr;
    /**
     * jyrq keeps the Date object passed to its setter, not a copy.
     */
    private Date jyrq;
    private String jyyy;
    /**
     * proid is a plain String with the same name that BdcZj and BdcZjmx use. No relation is
     * declared, so rows are matched only by equal text.
     */
    private String proid;
    /**
     * xh is held as a String, so sorting by it is textual: "10" sorts before "9".
     */
    private String xh;

    public String getZjwid() {
        return zjwid;
    }

    public void setZjwid(String zjwid) {
        this.zjwid = zjwid;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getDyzt() {
        return dyzt;
    }

    public void setDyzt(String dyzt) {
        this.dyzt = dyzt;
    }

    public String getFwbm() {
        return fwbm;
    }

    public void setFwbm(String fwbm) {
        this.fwbm = fwbm;
    }

    public String getJyr() {
        return jyr;
    }

    public void setJyr(String jyr) {
        this.jyr = jyr;
    }

    public Date getJyrq() {
        return jyrq;
    }

    public void setJyrq(Date jyrq) {
        this.jyrq = jyrq;
    }

    public String getJyyy() {
        return jyyy;
    }

    public void setJyyy(String jyyy) {
        this.jyyy = jyyy;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }
}
