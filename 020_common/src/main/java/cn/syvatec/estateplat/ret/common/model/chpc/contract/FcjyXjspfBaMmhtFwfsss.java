/*
 * Mutable filing row mapped by @Table, adding 23 columns to those inherited from
 * FcjyXjspfBaParent; every column has an unchecked getter and setter. It shares 22 property names
 * and types with FcjyXjspfBaMmhtFwxx and differs only in fwfsssid, against fwxxid, dsc and dxc
 * there, so name-based copying between the two carries all the other properties. Measures and
 * prices are boxed Doubles, so null means not given.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Table;

/**
 * Filing snapshot of a sales contract's ancillary facility (FcjyXjspfMmhtFwfsss), row of
 * fcjy_xjspf_ba_mmht_fwfsss.
 */
@Table(name = "fcjy_xjspf_ba_mmht_fwfsss")
public class FcjyXjspfBaMmhtFwfsss extends FcjyXjspfBaParent implements Serializable {

    /**
     * jjfsqt is a separate String column, and no rule here ties its value to jjfs.
     */
    private String jjfsqt;

    private String hid;

    private String htid;

    private String zh;

    private String fh;

    /**
     * cc and zcs are Strings, so comparing them as text orders "10" before "9"; parse them before
     * any numeric use.
     */
    private String cc;

    private String yt;

    private String jg;

    /**
     * cg, jzmj, tnmj, ftmj, dj and zj are boxed Doubles: each may be null on its own, and no
     * relation among them is computed or checked here.
     */
    private Double cg;

    /**
     * Double cannot hold most decimal fractions exactly; 0.1 + 0.2 gives 0.30000000000000004, so
     * sums of these values need rounding before display or equality checks.
     */
    private Double jzmj;

    private Double tnmj;

    private Double ftmj;

    private String jjfs;

    private Double dj;

    private String dw;

    private Double zj;

    private String bdcdyh;

    /**
     * sfyx and wxjjsfjf hold flag values as Strings with no allowed set enforced, so any text,
     * including null, is accepted.
     */
    private String sfyx;

    private String wxjjsfjf;

    private String fcth;

    private String dyh;

    private String zcs;

    private String fwfsssid;

    public String getJjfsqt() {
        return jjfsqt;
    }

    public void setJjfsqt(String jjfsqt) {
        this.jjfsqt = jjfsqt;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getHtid() {
        return htid;
    }

    public void setHtid(String htid) {
        this.htid = htid;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getFh() {
        return fh;
    }

    public void setFh(String fh) {
        this.fh = fh;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getYt() {
        return yt;
    }

    public void setYt(String yt) {
        this.yt = yt;
    }

    public String getJg() {
        return jg;
    }

    public void setJg(String jg) {
        this.jg = jg;
    }

    public Double getCg() {
        return cg;
    }

    public void setCg(Double cg) {
        this.cg = cg;
    }

    public Double getJzmj() {
        return jzmj;
    }

    public void setJzmj(Double jzmj) {
        this.jzmj = jzmj;
    }

    public Double getTnmj() {
        return tnmj;
    }

    public void setTnmj(Double tnmj) {
        this.tnmj = tnmj;
    }

    public Double getFtmj() {
        return ftmj;
    }

    public void setFtmj(Double ftmj) {
        this.ftmj = ftmj;
    }

    public String getJjfs() {
        return jjfs;
    }

    public void setJjfs(String jjfs) {
        this.jjfs = jjfs;
    }

    public Double getDj() {
        return dj;
    }

    public void setDj(Double dj) {
        this.dj = dj;
    }

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public Double getZj() {
        return zj;
    }

    public void setZj(Double zj) {
        this.zj = zj;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getSfyx() {
        return sfyx;
    }

    public void setSfyx(String sfyx) {
        this.sfyx = sfyx;
    }

    public String getWxjjsfjf() {
        return wxjjsfjf;
    }

    public void setWxjjsfjf(String wxjjsfjf) {
        this.wxjjsfjf = wxjjsfjf;
    }

    public String getFcth() {
        return fcth;
    }

    public void setFcth(String fcth) {
        this.fcth = fcth;
    }

    public String getDyh() {
        return dyh;
    }

    public void setDyh(String dyh) {
        this.dyh = dyh;
    }

    public String getZcs() {
        return zcs;
    }

    public void setZcs(String zcs) {
        this.zcs = zcs;
    }

    public String getFwfsssid() {
        return fwfsssid;
    }

    public void setFwfsssid(String fwfsssid) {
        this.fwfsssid = fwfsssid;
    }
}
