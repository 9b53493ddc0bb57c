/*
 * Holds one marriage-registration row of the table xxgx_smz_hydj as a mutable bean with one getter
 * and one setter for each field. All fields start as null and are stored without checks. hydjid is
 * the key, while proid and qlrid are ordinary string columns.
 */
package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 婚姻登记
 */
@Table(name="xxgx_smz_hydj")
public class XxgxSmzHydj {

    /**
     * Primary key of the row. The caller must set it, because nothing in this class assigns one.
     */
    @Id
    private String hydjid;         //婚姻登记id
    private String sfzh ;          //身份证号
    private String xm ;            //姓名
    private String sflx ;          //身份类型
    /**
     * poxb, poxm, pozjlx, pozjh and posflx describe the spouse in separate columns. No code here
     * ties them to sfzh or xm, so a partly filled row is accepted.
     */
    private String poxb;           //配偶性别
    private String poxm ;          //配偶姓名
    private String pozjlx;         //配偶证件类型
    private String pozjh ;         //配偶证件号
    private String posflx;         //配偶身份类型
    /**
     * hyzt and djlx are plain strings with no fixed set of values enforced here, so callers should
     * compare with equals and handle null.
     */
    private String hyzt;           //婚姻状态
    private String djlx ;          //登记类型
    private String czhkszd ;       //常住户口所在地
    /**
     * A java.util.Date, so it holds a time of day as well as the date. The getter and setter pass
     * the same object through without copying it.
     */
    private Date djrq;             //登记日期
    private String djjg;           //登记机关
    private String jhzzh;          //结婚证照号
    private String proid;          //业务id
    /**
     * A string column with no comment or constraint in this class. Its getter and setter come
     * first but behave the same as the others.
     */
    private String qlrid;

    public String getQlrid() {
        return qlrid;
    }

    public void setQlrid(String qlrid) {
        this.qlrid = qlrid;
    }

    public String getHydjid() {
        return hydjid;
    }

    public void setHydjid(String hydjid) {
        this.hydjid = hydjid;
    }

    public String getSfzh() {
        return sfzh;
    }

    public void setSfzh(String sfzh) {
        this.sfzh = sfzh;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getSflx() {
        return sflx;
    }

    public void setSflx(String sflx) {
        this.sflx = sflx;
    }

    public String getPoxb() {
        return poxb;
    }

    public void setPoxb(String poxb) {
        this.poxb = poxb;
    }

    public String getPoxm() {
        return poxm;
    }

    public void setPoxm(String poxm) {
        this.poxm = poxm;
    }

    public String getPozjlx() {
        return pozjlx;
    }

    public void setPozjlx(String pozjlx) {
        this.pozjlx = pozjlx;
    }

    public String getPozjh() {
        return pozjh;
    }

    public void setPozjh(String pozjh) {
        this.pozjh = pozjh;
    }

    public String getPosflx() {
        return posflx;
    }

    public void setPosflx(String posflx) {
        this.posflx = posflx;
    }

    public String getHyzt() {
        return hyzt;
    }

    public void setHyzt(String hyzt) {
        this.hyzt = hyzt;
    }

    public String getDjlx() {
        return djlx;
    }

    public void setDjlx(String djlx) {
        this.djlx = djlx;
    }

    public String getCzhkszd() {
        return czhkszd;
    }

    public void setCzhkszd(String czhkszd) {
        this.czhkszd = czhkszd;
    }

    public Date getDjrq() {
        return djrq;
    }

    public void setDjrq(Date djrq) {
        this.djrq = djrq;
    }

    public String getDjjg() {
        return djjg;
    }

    public void setDjjg(String djjg) {
        this.djjg = djjg;
    }

    public String getJhzzh() {
        return jhzzh;
    }

    public void setJhzzh(String jhzzh) {
        this.jhzzh = jhzzh;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }
}
