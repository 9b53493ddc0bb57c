/*
 * Carries one gd_lq row as a plain bean: twenty fields, each read and written through a getter and
 * a setter that neither check nor convert the value.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 过渡林权: a forest right registered before the registration system (gd_lq), as the forms read and save it.
 */
@Table(name = "gd_lq")
public class GdLq implements Serializable {
    @Id
    private String lqid;
    private String proid;
    private String dwdm;
    private String fbfmc;
    private String lb;
    private String ldgyqk;
    private String ldsuqxz;
    /**
     * No rule orders ldsyksrq against ldsyjsrq: either may be null or fall after the other, and is
     * stored as given. Both are held by reference, so changing a returned Date changes this bean
     * too.
     */
    private Date ldsyksrq;
    private Date ldsyjsrq;
    private String lmsuqr;
    private String lmsyqr;
    private String lz;
    private String qy;
    /**
     * syqmj is a Double wrapper and may be null; unboxing a null one, as in double a = getSyqmj(),
     * throws NullPointerException.
     */
    private Double syqmj;
    private String xb;
    private String xdm;
    private String zlnd;
    private String zs;
    private String zysz;
    /**
     * iszx is an Integer that may be null; == between two Integer objects compares identity and
     * only matches equal values reliably inside the cached range -128 to 127, so test it with
     * equals, or with intValue after a null check.
     */
    private Integer iszx;

    public String getLqid() {
        return lqid;
    }

    public void setLqid(String lqid) {
        this.lqid = lqid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }

    public String getFbfmc() {
        return fbfmc;
    }

    public void setFbfmc(String fbfmc) {
        this.fbfmc = fbfmc;
    }

    public String getLb() {
        return lb;
    }

    public void setLb(String lb) {
        this.lb = lb;
    }

    public String getLdgyqk() {
        return ldgyqk;
    }

    public void setLdgyqk(String ldgyqk) {
        this.ldgyqk = ldgyqk;
    }

    public String getLdsuqxz() {
        return ldsuqxz;
    }

    public void setLdsuqxz(String ldsuqxz) {
        this.ldsuqxz = ldsuqxz;
    }

    public Date getLdsyksrq() {
        return ldsyksrq;
    }

    public void setLdsyksrq(Date ldsyksrq) {
        this.ldsyksrq = ldsyksrq;
    }

    public Date getLdsyjsrq() {
        return ldsyjsrq;
    }

    public void setLdsyjsrq(Date ldsyjsrq) {
        this.ldsyjsrq = ldsyjsrq;
    }

    public String getLmsuqr() {
        return lmsuqr;
    }

    public void setLmsuqr(String lmsuqr) {
        this.lmsuqr = lmsuqr;
    }

    public String getLmsyqr() {
        return lmsyqr;
    }

    public void setLmsyqr(String lmsyqr) {
        this.lmsyqr = lmsyqr;
    }

    public String getLz() {
        return lz;
    }

    public void setLz(String lz) {
        this.lz = lz;
    }

    public String getQy() {
        return qy;
    }

    public void setQy(String qy) {
        this.qy = qy;
    }

    public Double getSyqmj() {
        return syqmj;
    }

    public void setSyqmj(Double syqmj) {
        this.syqmj = syqmj;
    }

    public String getXb() {
        return xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public String getXdm() {
        return xdm;
    }

    public void setXdm(String xdm) {
        this.xdm = xdm;
    }

    public String getZlnd() {
        return zlnd;
    }

    public void setZlnd(String zlnd) {
        this.zlnd = zlnd;
    }

    public String getZs() {
        return zs;
    }

    public void setZs(String zs) {
        this.zs = zs;
    }

    public String getZysz() {
        return zysz;
    }

    public void setZysz(String zysz) {
        this.zysz = zysz;
    }

    public Integer getIszx() {
        return iszx;
    }

    public void setIszx(Integer iszx) {
        this.iszx = iszx;
    }
}
