/*
 * Maps one company row onto a plain bean with getters and setters and no validation: qyid, marked
 * @Id, is the key, and every other field is an ordinary column that stays null until set. The
 * states are free strings here, and this class makes no check on their codes.
 */
package cn.syvatec.estateplat.ret.common.model.employment.subject;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 从业企业基本信息 (an estate company), row of fcjy_cyzt_cyqyjbxx: its number qybh, name, organisation code,
 * kind (qylb), sign-in account (userid, dlyhm, dlmm), filing and change states (bazt, bgzt), working state
 * (cyqyzt) and parent company (mqyid).
 */
@Table(name = "fcjy_cyzt_cyqyjbxx")
public class FcjyCyztCyqyjbxx implements Serializable {

    @Id
    private String qyid;

    /**
     * A Long, not a String like the person's rybh, so it holds only whole numbers and is null
     * rather than 0 when unset.
     */
    private Long qybh;

    private String qymc;

    private String zzjgdm;

    private String qylb;

    private String userid;

    private String dlyhm;

    /**
     * Stored and returned unchanged; this class does no conversion on it.
     */
    private String dlmm;

    private String bazt;

    private String bgzt;

    private String cyqyzt;

    /**
     * Kept as a bare id string; no other company object is loaded from it here.
     */
    private String mqyid;

    private Date xgsj;

    public String getQyid() {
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

    /**
     * Returns the stored Date object itself, so a caller that changes it also changes this bean;
     * copy it before editing.
     */
    public Date getXgsj() {
        return xgsj;
    }

    public void setXgsj(Date xgsj) {
        this.xgsj = xgsj;
    }
}
