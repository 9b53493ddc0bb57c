/*
 * Maps one row of fcjy_xjspf_jsydsyq to a mutable bean of eight nullable fields: six Strings and
 * two java.util.Date values, each read and replaced through a plain getter and setter.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.projectManage;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 建设用地使用权 (land use right) of a project, row of fcjy_xjspf_jsydsyq; lszd is the parcel, tdyt/zzrq and
 * tdyt2/zzrq2 two land uses with their end dates.
 */
@Table(name = "fcjy_xjspf_jsydsyq")
public class FcjyXjspfJsydsyq implements Serializable {

    @Id
    private String qlid;

    private String lszd;

    private String xmid;

    /**
     * xmmc is held as its own copy beside xmid, and nothing here keeps the two in step.
     */
    private String xmmc;

    private String tdyt;

    /**
     * The getter returns this very Date and the setter keeps the caller's object, so a change made
     * through either reference alters this bean; zzrq2 behaves the same.
     */
    private Date zzrq;

    private String tdyt2;

    private Date zzrq2;

    public String getQlid() {
        return qlid;
    }

    public void setQlid(String qlid) {
        this.qlid = qlid;
    }

    public String getLszd() {
        return lszd;
    }

    public void setLszd(String lszd) {
        this.lszd = lszd;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getTdyt() {
        return tdyt;
    }

    public void setTdyt(String tdyt) {
        this.tdyt = tdyt;
    }

    public Date getZzrq() {
        return zzrq;
    }

    public void setZzrq(Date zzrq) {
        this.zzrq = zzrq;
    }

    public String getTdyt2() {
        return tdyt2;
    }

    public void setTdyt2(String tdyt2) {
        this.tdyt2 = tdyt2;
    }

    public Date getZzrq2() {
        return zzrq2;
    }

    public void setZzrq2(Date zzrq2) {
        this.zzrq2 = zzrq2;
    }
}
