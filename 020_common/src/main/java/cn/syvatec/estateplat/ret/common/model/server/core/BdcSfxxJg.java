/*
 * Holds one row of BDC_SFXX_JG, keyed by sfxxid, the same field name that keys BdcSfxx. Plain
 * accessors store and return each value unchanged, and no method fills in or checks any field.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * <p>
 * 收费信息对应的发票信息
 * </p>
 *
*/
@Table(name = "BDC_SFXX_JG")
public class BdcSfxxJg {
    //收费信息ID,主键
    @Id
    private String sfxxid;

    //付款人全称
    private String fkrqc;

    //付款人账号
    private String fkrzh;

    //付款人开户银行
    private String fkrkhyh;

    //收款人全称
    private String skrqc;

    //收款人账号
    private String skrzh;

    //收款人开户银行
    private String skrkhyh;

    //发票编号
    private String fpbh;

    //填写日期
    private Date tzrq;

    //发票号
    private String fph;

    private String cpr;

    //总金额
    private double zje;

    //付款方式
    private String fkfs;

    //征收单位名称
    private String zsdwmc;

    //征收单位代码
    private String zsdwdm;

    private String fpyh;

    //申报时间
    private Date sbsj;

    //作废时间
    private Date zfsj;

    //作废原因
    private String zfyy;

    //发票状态
    private String fpzt;

    /**
     * The sfxxid key is never generated here; it stays null until setSfxxid is called.
     */
    public String getSfxxid() {
        return sfxxid;
    }

    public void setSfxxid(String sfxxid) {
        this.sfxxid = sfxxid;
    }

    public String getFkrqc() {
        return fkrqc;
    }

    public void setFkrqc(String fkrqc) {
        this.fkrqc = fkrqc;
    }

    public String getFkrzh() {
        return fkrzh;
    }

    public void setFkrzh(String fkrzh) {
        this.fkrzh = fkrzh;
    }

    public String getFkrkhyh() {
        return fkrkhyh;
    }

    public void setFkrkhyh(String fkrkhyh) {
        this.fkrkhyh = fkrkhyh;
    }

    public String getSkrqc() {
        return skrqc;
    }

    public void setSkrqc(String skrqc) {
        this.skrqc = skrqc;
    }

    public String getSkrzh() {
        return skrzh;
    }

    public void setSkrzh(String skrzh) {
        this.skrzh = skrzh;
    }

    public String getSkrkhyh() {
        return skrkhyh;
    }

    public void setSkrkhyh(String skrkhyh) {
        this.skrkhyh = skrkhyh;
    }

    public String getFpbh() {
        return fpbh;
    }

    public void setFpbh(String fpbh) {
        this.fpbh = fpbh;
    }

    /**
     * tzrq, sbsj and zfsj are java.util.Date objects kept and returned by reference, so changing a
     * Date taken from a getter changes this record as well.
     */
    public Date getTzrq() {
        return tzrq;
    }

    public void setTzrq(Date tzrq) {
        this.tzrq = tzrq;
    }

    /**
     * fph and fpbh are two distinct fields with their own accessors, and setting one leaves the
     * other unchanged.
     */
    public String getFph() {
        return fph;
    }

    public void setFph(String fph) {
        this.fph = fph;
    }

    /**
     * zje is a primitive double, so a new instance holds 0.0 and an unset value cannot be told
     * apart from a real zero. Unlike the Double fields elsewhere, reading it never yields null.
     */
    public double getZje() {
        return zje;
    }

    /**
     * Passing a null Double to setZje throws NullPointerException on unboxing before the setter
     * runs.
     */
    public void setZje(double zje) {
        this.zje = zje;
    }

    public String getCpr() {
        return cpr;
    }

    public void setCpr(String cpr) {
        this.cpr = cpr;
    }

    public String getFkfs() {
        return fkfs;
    }

    public void setFkfs(String fkfs) {
        this.fkfs = fkfs;
    }

    public String getZsdwmc() {
        return zsdwmc;
    }

    public void setZsdwmc(String zsdwmc) {
        this.zsdwmc = zsdwmc;
    }

    public String getZsdwdm() {
        return zsdwdm;
    }

    public void setZsdwdm(String zsdwdm) {
        this.zsdwdm = zsdwdm;
    }

    public String getFpyh() {
        return fpyh;
    }

    public void setFpyh(String fpyh) {
        this.fpyh = fpyh;
    }

    public Date getSbsj() {
        return sbsj;
    }

    public void setSbsj(Date sbsj) {
        this.sbsj = sbsj;
    }

    public Date getZfsj() {
        return zfsj;
    }

    public void setZfsj(Date zfsj) {
        this.zfsj = zfsj;
    }

    public String getZfyy() {
        return zfyy;
    }

    public void setZfyy(String zfyy) {
        this.zfyy = zfyy;
    }

    /**
     * zfsj, zfyy and fpzt are set by separate setters and none updates another, so setting fpzt
     * leaves zfsj and zfyy as they were.
     */
    public String getFpzt() {
        return fpzt;
    }

    public void setFpzt(String fpzt) {
        this.fpzt = fpzt;
    }
}
