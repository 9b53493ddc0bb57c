/*
 * Holds one row of bdc_spxx as a bean keyed by spxxid and marked InsertVo; its sixteen other
 * fields are plain values whose accessors store and return them unchanged.
 */
package cn.syvatec.estateplat.model.server.core;

import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 审批信息
 */
@Table(name = "bdc_spxx")
public class BdcSpxx implements Serializable, InsertVo {
    @Id
    private String spxxid;
    /**
     * bdcdyh and proid are ordinary columns; nothing here makes them unique or checks their
     * format.
     */
    private String bdcdyh;
    private String bdclx;
    /**
     * fzmj, mj, scmj and zdzhmj are four separate boxed Doubles. None is filled from another, each
     * is null until set, and unboxing a null to double throws NullPointerException.
     */
    private Double fzmj;
    private Double mj;
    /**
     * mjdw is a separate String; no setter converts or checks the mj values against it.
     */
    private String mjdw;
    private String proid;
    private Double scmj;
    /**
     * The four xysh fields (xyshr, xyshsj, xyshyj, xyshzt) are set one by one. Nothing here keeps
     * them consistent, so a record can hold xyshzt while xyshsj is still null.
     */
    private String xyshr;
    /**
     * getXyshsj returns the stored Date itself, so mutating the returned object changes this
     * record.
     */
    private Date xyshsj;
    private String xyshyj;
    private String xyshzt;
    private String yt;
    /**
     * The zdzh fields are independent of yt and bdcdyh; no setter copies values between them.
     */
    private Double zdzhmj;
    private String zdzhqlxz;
    private String zdzhyt;
    private String zl;

    public String getSpxxid() {
        return spxxid;
    }

    public void setSpxxid(String spxxid) {
        this.spxxid = spxxid;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getBdclx() {
        return bdclx;
    }

    public void setBdclx(String bdclx) {
        this.bdclx = bdclx;
    }

    public Double getFzmj() {
        return fzmj;
    }

    public void setFzmj(Double fzmj) {
        this.fzmj = fzmj;
    }

    public Double getMj() {
        return mj;
    }

    public void setMj(Double mj) {
        this.mj = mj;
    }

    public String getMjdw() {
        return mjdw;
    }

    public void setMjdw(String mjdw) {
        this.mjdw = mjdw;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public Double getScmj() {
        return scmj;
    }

    public void setScmj(Double scmj) {
        this.scmj = scmj;
    }

    public String getXyshr() {
        return xyshr;
    }

    public void setXyshr(String xyshr) {
        this.xyshr = xyshr;
    }

    public Date getXyshsj() {
        return xyshsj;
    }

    public void setXyshsj(Date xyshsj) {
        this.xyshsj = xyshsj;
    }

    public String getXyshyj() {
        return xyshyj;
    }

    public void setXyshyj(String xyshyj) {
        this.xyshyj = xyshyj;
    }

    public String getXyshzt() {
        return xyshzt;
    }

    public void setXyshzt(String xyshzt) {
        this.xyshzt = xyshzt;
    }

    public String getYt() {
        return yt;
    }

    public void setYt(String yt) {
        this.yt = yt;
    }

    public Double getZdzhmj() {
        return zdzhmj;
    }

    public void setZdzhmj(Double zdzhmj) {
        this.zdzhmj = zdzhmj;
    }

    public String getZdzhqlxz() {
        return zdzhqlxz;
    }

    public void setZdzhqlxz(String zdzhqlxz) {
        this.zdzhqlxz = zdzhqlxz;
    }

    public String getZdzhyt() {
        return zdzhyt;
    }

    public void setZdzhyt(String zdzhyt) {
        this.zdzhyt = zdzhyt;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }
}
