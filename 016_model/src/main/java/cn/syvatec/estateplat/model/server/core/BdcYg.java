/*
 * Maps one row of bdc_yg onto a subclass of QllxParent that also implements QllxVo. It adds
 * twenty-five fields of its own: fifteen Strings, four Doubles, two Integers and four Dates, each
 * with a bare getter and setter. This class declares no @Id of its own, so any key, and whatever
 * the parent or interface require, come from those types.
 */
package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Table;

/**
 * 预告登记
 */
@Table(name = "bdc_yg")
public class BdcYg extends QllxParent implements QllxVo {
    /**
     * bdcdybh and bdcdyh are separate String fields, and setting one never fills in the other.
     */
    private String bdcdybh;
    private String bdcdyh;
    private String bdcqzh;
    private String bdcqzmh;
    private String fwjg;
    /**
     * fwpgjg, jyje, jzmj and qdjg are boxed Doubles, so an unset value stays null rather than 0.0.
     * Unboxing one into a double before it is set throws NullPointerException.
     */
    private Double fwpgjg;
    private String fwxz;
    private String ghyt;
    private String jyhth;
    private Double jyje;
    private Double jzmj;
    private Double qdjg;
    /**
     * qlrzjh and qlrzjzl, like ywrzjh and ywrzjzl below, are independent Strings; setting one
     * neither changes nor checks the other.
     */
    private String qlrzjh;
    private String qlrzjzl;
    /**
     * szc and zcs are nullable Integers with no range check, so null, zero or negative values are
     * stored as given.
     */
    private Integer szc;
    private String szmyc;
    /**
     * tdsyjsqx and tdsyksqx, like zwlxjsqx and zwlxksqx, are Date pairs whose names differ only in
     * js and ks. No setter compares the two, and each keeps the Date object it was given.
     */
    private Date tdsyjsqx;
    private Date tdsyksqx;
    private String ygdjzl;
    private String ywrzjh;
    private String ywrzjzl;
    private Integer zcs;
    private String zl;
    private Date zwlxjsqx;
    private Date zwlxksqx;

    public String getBdcdybh() {
        return bdcdybh;
    }

    public void setBdcdybh(String bdcdybh) {
        this.bdcdybh = bdcdybh;
    }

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

    public String getBdcqzmh() {
        return bdcqzmh;
    }

    public void setBdcqzmh(String bdcqzmh) {
        this.bdcqzmh = bdcqzmh;
    }

    public String getFwjg() {
        return fwjg;
    }

    public void setFwjg(String fwjg) {
        this.fwjg = fwjg;
    }

    public Double getFwpgjg() {
        return fwpgjg;
    }

    public void setFwpgjg(Double fwpgjg) {
        this.fwpgjg = fwpgjg;
    }

    public String getFwxz() {
        return fwxz;
    }

    public void setFwxz(String fwxz) {
        this.fwxz = fwxz;
    }

    public String getGhyt() {
        return ghyt;
    }

    public void setGhyt(String ghyt) {
        this.ghyt = ghyt;
    }

    public String getJyhth() {
        return jyhth;
    }

    public void setJyhth(String jyhth) {
        this.jyhth = jyhth;
    }

    public Double getJyje() {
        return jyje;
    }

    public void setJyje(Double jyje) {
        this.jyje = jyje;
    }

    public Double getJzmj() {
        return jzmj;
    }

    public void setJzmj(Double jzmj) {
        this.jzmj = jzmj;
    }

    public Double getQdjg() {
        return qdjg;
    }

    public void setQdjg(Double qdjg) {
        this.qdjg = qdjg;
    }

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    public String getQlrzjzl() {
        return qlrzjzl;
    }

    public void setQlrzjzl(String qlrzjzl) {
        this.qlrzjzl = qlrzjzl;
    }

    public Integer getSzc() {
        return szc;
    }

    public void setSzc(Integer szc) {
        this.szc = szc;
    }

    public String getSzmyc() {
        return szmyc;
    }

    public void setSzmyc(String szmyc) {
        this.szmyc = szmyc;
    }

    public Date getTdsyjsqx() {
        return tdsyjsqx;
    }

    public void setTdsyjsqx(Date tdsyjsqx) {
        this.tdsyjsqx = tdsyjsqx;
    }

    public Date getTdsyksqx() {
        return tdsyksqx;
    }

    public void setTdsyksqx(Date tdsyksqx) {
        this.tdsyksqx = tdsyksqx;
    }

    public String getYgdjzl() {
        return ygdjzl;
    }

    public void setYgdjzl(String ygdjzl) {
        this.ygdjzl = ygdjzl;
    }

    public String getYwrzjh() {
        return ywrzjh;
    }

    public void setYwrzjh(String ywrzjh) {
        this.ywrzjh = ywrzjh;
    }

    public String getYwrzjzl() {
        return ywrzjzl;
    }

    public void setYwrzjzl(String ywrzjzl) {
        this.ywrzjzl = ywrzjzl;
    }

    public Integer getZcs() {
        return zcs;
    }

    public void setZcs(Integer zcs) {
        this.zcs = zcs;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public Date getZwlxjsqx() {
        return zwlxjsqx;
    }

    public void setZwlxjsqx(Date zwlxjsqx) {
        this.zwlxjsqx = zwlxjsqx;
    }

    public Date getZwlxksqx() {
        return zwlxksqx;
    }

    public void setZwlxksqx(Date zwlxksqx) {
        this.zwlxksqx = zwlxksqx;
    }
}
