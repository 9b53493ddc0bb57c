/*
 * Maps one person row onto a plain bean with getters and setters and no validation: ryid, marked
 * @Id, is the key, and the remaining fields are ordinary columns left null until set. Sex,
 * document type, kind and the states are free strings here, so this class enforces no code list.
 */
package cn.syvatec.estateplat.ret.common.model.employment.subject;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 从业人员基本信息 (an estate professional), row of fcjy_cyzt_cyryjbxx: number rybh, name, sex, identity
 * document, kind (rylb), sign-in account (userid, dlyhm, dlmm), filing state (bazt), working state (cyryzt) and
 * start (cjsj).
 */
@Table(name = "fcjy_cyzt_cyryjbxx")
public class FcjyCyztCyryjbxx implements Serializable {

    @Id
    private String ryid;

    /**
     * A String, unlike the company's Long qybh, so any text is accepted and its format is not
     * checked here.
     */
    private String rybh;

    private String xm;

    private String xb;

    private String zjlx;

    /**
     * The document number is kept as given, with no check against zjlx.
     */
    private String zjhm;

    private String rylb;

    private String userid;

    private String dlyhm;

    /**
     * Like the company's dlmm, this bean holds and returns it unchanged.
     */
    private String dlmm;

    private String bazt;

    private String cyryzt;

    /**
     * java.util.Date is mutable and getCjsj returns this same object, so changing the returned
     * value changes this bean.
     */
    private Date cjsj;

    public String getRyid() {
        return ryid;
    }

    public void setRyid(String ryid) {
        this.ryid = ryid;
    }

    public String getRybh() {
        return rybh;
    }

    public void setRybh(String rybh) {
        this.rybh = rybh;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getXb() {
        return xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public String getZjlx() {
        return zjlx;
    }

    public void setZjlx(String zjlx) {
        this.zjlx = zjlx;
    }

    public String getZjhm() {
        return zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public String getRylb() {
        return rylb;
    }

    public void setRylb(String rylb) {
        this.rylb = rylb;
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

    public String getCyryzt() {
        return cyryzt;
    }

    public void setCyryzt(String cyryzt) {
        this.cyryzt = cyryzt;
    }

    public Date getCjsj() {
        return cjsj;
    }

    public void setCjsj(Date cjsj) {
        this.cjsj = cjsj;
    }
}
