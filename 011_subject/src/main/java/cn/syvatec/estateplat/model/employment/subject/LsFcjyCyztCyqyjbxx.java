/*
 * Holds one history row as a plain bean. Each getter hands back the field as it is, and each
 * setter stores its argument without any check, so null, blank and duplicate values all pass
 * through unchanged.
 */
package cn.syvatec.estateplat.model.employment.subject;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 从业企业基本信息的历史 (a company's basic information as it stood before a change), row of
 * ls_fcjy_cyzt_cyqyjbxx: the fields of FcjyCyztCyqyjbxx, one row per change (xgsj), with the parent company of
 * that time (mqyid).
 */
@Table(name = "ls_fcjy_cyzt_cyqyjbxx")
public class LsFcjyCyztCyqyjbxx implements Serializable {

    @Id
    private String qyid;

    /**
     * A boxed Long, so a number that was never set stays null rather than 0.
     */
    private Long qybh;

    private String qymc;

    private String zzjgdm;

    private String qylb;

    private String userid;

    private String dlyhm;

    private String dlmm;

    /**
     * bazt and bgzt are plain Strings with no check, so any code set here is kept as given.
     */
    private String bazt;

    private String bgzt;

    private String cyqyzt;

    private String mqyid;

    /**
     * java.util.Date is mutable and the getter returns the stored instance itself, so a caller who
     * changes the returned Date changes this row's xgsj.
     */
    private Date xgsj;

    public String getQyid() {
        // Returns the field as it is, which is null until setQyid has been called.
        return qyid;
    }

    public void setQyid(String qyid) {
        this.qyid = qyid;
    }

    public Long getQybh() {
        return qybh;
    }

    public void setQybh(Long qybh) {
        this.qybh = qybh;
    }

    public String getQymc() {
        return qymc;
    }

    public void setQymc(String qymc) {
        this.qymc = qymc;
    }

    public String getZzjgdm() {
        return zzjgdm;
    }

    public void setZzjgdm(String zzjgdm) {
        this.zzjgdm = zzjgdm;
    }

    public String getQylb() {
        return qylb;
    }

    public void setQylb(String qylb) {
        this.qylb = qylb;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDlyhm() {
        return dlyhm;
    }

    public void setDlyhm(String dlyhm) {
        this.dlyhm = dlyhm;
    }

    public String getDlmm() {
        return dlmm;
    }

    public void setDlmm(String dlmm) {
        this.dlmm = dlmm;
    }

    public String getBazt() {
        return bazt;
    }

    public void setBazt(String bazt) {
        this.bazt = bazt;
    }

    public String getBgzt() {
        return bgzt;
    }

    public void setBgzt(String bgzt) {
        this.bgzt = bgzt;
    }

    public String getCyqyzt() {
        return cyqyzt;
    }

    public void setCyqyzt(String cyqyzt) {
        this.cyqyzt = cyqyzt;
    }

    public String getMqyid() {
        return mqyid;
    }

    public void setMqyid(String mqyid) {
        this.mqyid = mqyid;
    }

    public Date getXgsj() {
        return xgsj;
    }

    public void setXgsj(Date xgsj) {
        // Keeps the caller's Date instance as it is, so later changes the caller makes to that
        // Date show up in this row.
        this.xgsj = xgsj;
    }
}
