/*
 * Maps one bdc_zs row, keyed by zsid, onto twenty-eight fields, twenty-four Strings and four
 * Dates, each with a plain getter and setter. Values move in and out unchanged. Because the class
 * implements Serializable, the whole record, Dates included, travels through default
 * serialization. BdcZsQlrRel points at a row here through its zsid.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 证书
 */
@Table(name = "bdc_zs")
public class BdcZs implements Serializable {
    /**
     * BdcZsQlrRel.zsid repeats this key as a plain String; no relation is declared, so callers
     * handle the matching link rows when a row here changes.
     */
    @Id
    private String zsid;
    private String bdcdyh;
    private String bdcqzh;
    private String bdcqzhjc;
    private String bh;
    private String czr;
    /**
     * czrq, fzrq, lzrq and szrq are the four Date fields. Each setter keeps the object passed in,
     * so later changes to that Date by the caller show up here.
     */
    private Date czrq;
    private String fj;
    private String fzr;
    private Date fzrq;
    private Date lzrq;
    /**
     * mj is a String, so it holds whatever text the caller sets; "85.50" keeps its trailing zero,
     * which a Double would not.
     */
    private String mj;
    private String nf;
    /**
     * qllx and qlxz share names with the dictionary classes BdcZdQllx and BdcZdQlxz, but nothing
     * here checks a value against those tables, so any text is stored.
     */
    private String qllx;
    private String qlqtzk;
    private String qlxz;
    /**
     * sfzz is typed String, so any text, null or empty included, is kept unchanged; no setter
     * narrows it to a fixed set of values.
     */
    private String sfzz;
    private String sqsjc;
    /**
     * syqx is held as text beside the Date fields and is never parsed or compared with them.
     */
    private String syqx;
    private String szr;
    private Date szrq;
    private String szsxqc;
    private String yt;
    private String zhlsh;
    private String zl;
    private String zstype;
    private String zzbs;
    private String zzqzbs;

    public String getZsid() {
        return zsid;
    }

    public void setZsid(String zsid) {
        this.zsid = zsid;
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

    public String getBdcqzhjc() {
        return bdcqzhjc;
    }

    public void setBdcqzhjc(String bdcqzhjc) {
        this.bdcqzhjc = bdcqzhjc;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getCzr() {
        return czr;
    }

    public void setCzr(String czr) {
        this.czr = czr;
    }

    public Date getCzrq() {
        return czrq;
    }

    public void setCzrq(Date czrq) {
        this.czrq = czrq;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getFzr() {
        return fzr;
    }

    public void setFzr(String fzr) {
        this.fzr = fzr;
    }

    public Date getFzrq() {
        return fzrq;
    }

    public void setFzrq(Date fzrq) {
        this.fzrq = fzrq;
    }

    public Date getLzrq() {
        return lzrq;
    }

    public void setLzrq(Date lzrq) {
        this.lzrq = lzrq;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getNf() {
        return nf;
    }

    public void setNf(String nf) {
        this.nf = nf;
    }

    public String getQllx() {
        return qllx;
    }

    public void setQllx(String qllx) {
        this.qllx = qllx;
    }

    public String getQlqtzk() {
        return qlqtzk;
    }

    public void setQlqtzk(String qlqtzk) {
        this.qlqtzk = qlqtzk;
    }

    public String getQlxz() {
        return qlxz;
    }

    public void setQlxz(String qlxz) {
        this.qlxz = qlxz;
    }

    public String getSfzz() {
        return sfzz;
    }

    public void setSfzz(String sfzz) {
        this.sfzz = sfzz;
    }

    public String getSqsjc() {
        return sqsjc;
    }

    public void setSqsjc(String sqsjc) {
        this.sqsjc = sqsjc;
    }

    public String getSyqx() {
        return syqx;
    }

    public void setSyqx(String syqx) {
        this.syqx = syqx;
    }

    public String getSzr() {
        return szr;
    }

    public void setSzr(String szr) {
        this.szr = szr;
    }

    public Date getSzrq() {
        return szrq;
    }

    public void setSzrq(Date szrq) {
        this.szrq = szrq;
    }

    public String getSzsxqc() {
        return szsxqc;
    }

    public void setSzsxqc(String szsxqc) {
        this.szsxqc = szsxqc;
    }

    public String getYt() {
        return yt;
    }

    public void setYt(String yt) {
        this.yt = yt;
    }

    public String getZhlsh() {
        return zhlsh;
    }

    public void setZhlsh(String zhlsh) {
        this.zhlsh = zhlsh;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getZstype() {
        return zstype;
    }

    public void setZstype(String zstype) {
        this.zstype = zstype;
    }

    public String getZzbs() {
        return zzbs;
    }

    public void setZzbs(String zzbs) {
        this.zzbs = zzbs;
    }

    public String getZzqzbs() {
        return zzqzbs;
    }

    public void setZzqzbs(String zzqzbs) {
        this.zzqzbs = zzqzbs;
    }
}
