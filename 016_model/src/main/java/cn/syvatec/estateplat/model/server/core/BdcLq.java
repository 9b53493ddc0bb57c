/*
 * Maps table bdc_lq as a QllxParent subclass implementing QllxVo and adds fifteen fields with
 * plain accessors. The common fields come from QllxParent, and nothing here validates a value or
 * derives one from another.
 */
package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Table;

/**
 * 林权
 */
@Table(name = "bdc_lq")
public class BdcLq extends QllxParent implements QllxVo {
    private String fbfmc;
    private String lb;
    /**
     * ldsyksqx and ldsyjsqx are set independently; no setter compares them, and either may be
     * null.
     */
    private Date ldsyjsqx;
    private Date ldsyksqx;
    private String ldsyqxz;
    /**
     * lmsuqr and lmsyqr differ by one letter. Each has its own accessors, so mixing up the calls
     * stores a value in the other field with no error.
     */
    private String lmsuqr;
    private String lmsyqr;
    private String lz;
    private String qy;
    /**
     * syqmj is a boxed Double and is null until set; unboxing it while null throws
     * NullPointerException.
     */
    private Double syqmj;
    private String xb;
    private String xdm;
    /**
     * zlnd is a String, so ordering or arithmetic on it needs parsing by the caller.
     */
    private String zlnd;
    private String zs;
    private String zysz;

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

    /**
     * getLdsyjsqx and getLdsyksqx return the stored Date objects themselves, so callers that
     * mutate them change this record.
     */
    public Date getLdsyjsqx() {
        return ldsyjsqx;
    }

    public void setLdsyjsqx(Date ldsyjsqx) {
        this.ldsyjsqx = ldsyjsqx;
    }

    public Date getLdsyksqx() {
        return ldsyksqx;
    }

    public void setLdsyksqx(Date ldsyksqx) {
        this.ldsyksqx = ldsyksqx;
    }

    public String getLdsyqxz() {
        return ldsyqxz;
    }

    public void setLdsyqxz(String ldsyqxz) {
        this.ldsyqxz = ldsyqxz;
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
}
