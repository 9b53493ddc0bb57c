/*
 * Holds one 林权信息 row of gx_lq_lqxx, listed per business by GxLqLqxxMapper.getGxLqLqxxByYwh. Like
 * the other share rows, it only carries values: every field starts null, and no setter checks what
 * it stores.
 */
package cn.syvatec.estateplat.model.exchange.share;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Table;

/**
 * 共享林权: 林权信息 of a business (ywh)
 */
@Table(name = "gx_lq_lqxx")
public class GxLqLqxx implements Serializable {
    private String ywh;
    private String fbf;
    /**
     * A boxed Double: it is null when absent and throws NullPointerException when a null is
     * unboxed. Its arithmetic is binary, so 0.1 + 0.2 sums to 0.30000000000000004.
     */
    private Double syqmj;
    /**
     * The two Dates are mutable and shared with callers, and nothing checks their order against
     * each other.
     */
    private Date ldsyqssj;
    private Date ldsyjssj;
    private String ldsyqxz;
    /**
     * Two separate text fields; nothing joins them or requires both.
     */
    private String sllmsyqr1;
    private String sllmsyqr2;
    private String zysz;
    private String zs;
    private String lz;
    private String qy;
    /**
     * A boxed Integer that is null when absent; unboxing a null throws NullPointerException.
     */
    private Integer zlnd;
    private String lb;
    private String xb;
    /**
     * Stored as text, so a value written with leading zeros, such as 032, stays 032 rather than
     * becoming 32.
     */
    private String xdm;

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public String getFbf() {
        return fbf;
    }

    public void setFbf(String fbf) {
        this.fbf = fbf;
    }

    public Double getSyqmj() {
        return syqmj;
    }

    public void setSyqmj(Double syqmj) {
        this.syqmj = syqmj;
    }

    public Date getLdsyqssj() {
        return ldsyqssj;
    }

    public void setLdsyqssj(Date ldsyqssj) {
        this.ldsyqssj = ldsyqssj;
    }

    public Date getLdsyjssj() {
        return ldsyjssj;
    }

    public void setLdsyjssj(Date ldsyjssj) {
        this.ldsyjssj = ldsyjssj;
    }

    public String getLdsyqxz() {
        return ldsyqxz;
    }

    public void setLdsyqxz(String ldsyqxz) {
        this.ldsyqxz = ldsyqxz;
    }

    public String getSllmsyqr1() {
        return sllmsyqr1;
    }

    public void setSllmsyqr1(String sllmsyqr1) {
        this.sllmsyqr1 = sllmsyqr1;
    }

    public String getSllmsyqr2() {
        return sllmsyqr2;
    }

    public void setSllmsyqr2(String sllmsyqr2) {
        this.sllmsyqr2 = sllmsyqr2;
    }

    public String getZysz() {
        return zysz;
    }

    public void setZysz(String zysz) {
        this.zysz = zysz;
    }

    public String getZs() {
        return zs;
    }

    public void setZs(String zs) {
        this.zs = zs;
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

    public Integer getZlnd() {
        return zlnd;
    }

    public void setZlnd(Integer zlnd) {
        this.zlnd = zlnd;
    }

    public String getLb() {
        return lb;
    }

    public void setLb(String lb) {
        this.lb = lb;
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
}
