/*
 * Maps one row of the gx_ww_swxx table: @Table names it, @Id marks swid as the key, and each of
 * its twenty fields has a getter that returns it and a setter that stores the argument, with no
 * checks or defaults.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.sw;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 税务信息: the tax assessment of an online application (sqid, slbh) or a contract (htbh): the taxpayer, the seller's or buyer's side (zrfcsfbz), the kinds and offices of the tax certificate (their codes and names, the names read from pz/swzdpz.json) and the total of its items (hj).
 */
@Table(name = "gx_ww_swxx")
public class GxWwSwxx {
    /**
     * swid is the key that GxWwSwmx rows carry by name in their own swid field; nothing here
     * generates it, so it stays null until a caller sets it.
     */
    @Id
    private String swid;
    /**
     * sqid, slbh and htbh are three independent strings; a row may fill any of them, and setting
     * one never fills the others.
     */
    private String sqid;
    private String slbh;
    private String htbh;
    private String zrfcsfbz;
    private String nsrmc;
    /**
     * hj is a Double, null until set, and nothing here derives it from item amounts, so a stored
     * total matches the items only if the writer sums them: items of 10.5 and 20.25 give 30.75
     * only when the caller adds them and sets the result.
     */
    private Double hj;
    /**
     * From pzzl onward the fields come in code-and-name pairs ending in dm and mc; each half has
     * its own setter, so filling a code leaves its name null until that is set as well.
     */
    private String pzzldm;
    private String pzzlmc;
    private String pzzgdm;
    private String pzzgmc;
    private String zgswskfjdm;
    private String zgswskfjmc;
    private String zsswjgdm;
    private String zsswjgmc;
    private String skssswjgdm;
    private String skssswjgmc;
    /**
     * cjrorgid, cjruser and cjsj are stored as given and are never filled automatically here.
     */
    private String cjrorgid;
    private String cjruser;
    /**
     * cjsj is a mutable java.util.Date held by reference; getCjsj() returns that same object, so
     * calling setTime on it changes this row's value.
     */
    private Date cjsj;

    public String getSwid() {
        return swid;
    }

    public void setSwid(String swid) {
        this.swid = swid;
    }

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public String getZrfcsfbz() {
        return zrfcsfbz;
    }

    public void setZrfcsfbz(String zrfcsfbz) {
        this.zrfcsfbz = zrfcsfbz;
    }

    public String getNsrmc() {
        return nsrmc;
    }

    public void setNsrmc(String nsrmc) {
        this.nsrmc = nsrmc;
    }

    public Double getHj() {
        return hj;
    }

    public void setHj(Double hj) {
        this.hj = hj;
    }

    public String getPzzldm() {
        return pzzldm;
    }

    public void setPzzldm(String pzzldm) {
        this.pzzldm = pzzldm;
    }

    public String getPzzlmc() {
        return pzzlmc;
    }

    public void setPzzlmc(String pzzlmc) {
        this.pzzlmc = pzzlmc;
    }

    public String getPzzgdm() {
        return pzzgdm;
    }

    public void setPzzgdm(String pzzgdm) {
        this.pzzgdm = pzzgdm;
    }

    public String getPzzgmc() {
        return pzzgmc;
    }

    public void setPzzgmc(String pzzgmc) {
        this.pzzgmc = pzzgmc;
    }

    public String getZgswskfjdm() {
        return zgswskfjdm;
    }

    public void setZgswskfjdm(String zgswskfjdm) {
        this.zgswskfjdm = zgswskfjdm;
    }

    public String getZgswskfjmc() {
        return zgswskfjmc;
    }

    public void setZgswskfjmc(String zgswskfjmc) {
        this.zgswskfjmc = zgswskfjmc;
    }

    public String getZsswjgdm() {
        return zsswjgdm;
    }

    public void setZsswjgdm(String zsswjgdm) {
        this.zsswjgdm = zsswjgdm;
    }

    public String getZsswjgmc() {
        return zsswjgmc;
    }

    public void setZsswjgmc(String zsswjgmc) {
        this.zsswjgmc = zsswjgmc;
    }

    public String getSkssswjgdm() {
        return skssswjgdm;
    }

    public void setSkssswjgdm(String skssswjgdm) {
        this.skssswjgdm = skssswjgdm;
    }

    public String getSkssswjgmc() {
        return skssswjgmc;
    }

    public void setSkssswjgmc(String skssswjgmc) {
        this.skssswjgmc = skssswjgmc;
    }

    public String getCjrorgid() {
        return cjrorgid;
    }

    public void setCjrorgid(String cjrorgid) {
        this.cjrorgid = cjrorgid;
    }

    public String getCjruser() {
        return cjruser;
    }

    public void setCjruser(String cjruser) {
        this.cjruser = cjruser;
    }

    public Date getCjsj() {
        return cjsj;
    }

    public void setCjsj(Date cjsj) {
        this.cjsj = cjsj;
    }
}
