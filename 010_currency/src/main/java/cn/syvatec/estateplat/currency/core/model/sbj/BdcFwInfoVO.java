/*
 * BdcFwInfoVO is a flat record of fourteen fields, each with a plain getter and setter and no
 * checks between them. Every field but djsj is a String, so areas, floor counts and codes come in
 * as text, and a caller must parse them before comparing or calculating.
 */
package cn.syvatec.estateplat.currency.core.model.sbj;

import java.util.Date;

/**
 * A house right of the register as the social-security exchange reads it (BdcFdcqMapper.getFwcqInfo): its project (proid, xmly 1: the register's own), unit, certificate, holders' names, the house's location, areas, use, structure, floors (its storey szlc, of zcs), and the registration date.
 */
public class BdcFwInfoVO {
    private String proid;
    private String xmly;
    /**
     * bdcdyid and bdcdyh are stored independently, and nothing here keeps them consistent with
     * each other.
     */
    private String bdcdyid;
    private String bdcdyh;
    private String cqz;
    private String qlr;
    private String fwzl;
    /**
     * jzmj and tnmj are kept as text, so a blank or non-numeric value passes through unchanged.
     * Parse them before summing, for example adding "89.5" and "76.2".
     */
    private String jzmj;
    private String tnmj;
    private String fwyt;
    private String fwjg;
    /**
     * zcs and szlc are both text, and nothing checks that szlc lies within zcs.
     */
    private String zcs;
    private String szlc;
    /**
     * djsj is the only typed field. The setter stores the Date reference itself, so a caller that
     * later mutates that Date also changes this record.
     */
    private Date djsj;

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getXmly() {
        return xmly;
    }

    public void setXmly(String xmly) {
        this.xmly = xmly;
    }

    public String getBdcdyid() {
        return bdcdyid;
    }

    public void setBdcdyid(String bdcdyid) {
        this.bdcdyid = bdcdyid;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getCqz() {
        return cqz;
    }

    public void setCqz(String cqz) {
        this.cqz = cqz;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getFwzl() {
        return fwzl;
    }

    public void setFwzl(String fwzl) {
        this.fwzl = fwzl;
    }

    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }

    public String getTnmj() {
        return tnmj;
    }

    public void setTnmj(String tnmj) {
        this.tnmj = tnmj;
    }

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    public String getFwjg() {
        return fwjg;
    }

    public void setFwjg(String fwjg) {
        this.fwjg = fwjg;
    }

    public String getZcs() {
        return zcs;
    }

    public void setZcs(String zcs) {
        this.zcs = zcs;
    }

    public String getSzlc() {
        return szlc;
    }

    public void setSzlc(String szlc) {
        this.szlc = szlc;
    }

    public Date getDjsj() {
        return djsj;
    }

    public void setDjsj(Date djsj) {
        this.djsj = djsj;
    }
}
