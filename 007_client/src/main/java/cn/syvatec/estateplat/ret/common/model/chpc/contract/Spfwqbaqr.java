/*
 * Carries the values of the sales-contract confirmation as a plain bean: each field is set and
 * read through its own accessor with no checks, so any field may be null. Unlike the table rows of
 * this package, it has no @Table or @Id and does not implement Serializable, so it isn't mapped to
 * a table here.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.util.Date;

/**
 * The confirmation of a filed online-signed sales contract (商品房网签备案确认书): the fields that the page shows and
 * that are printed (each field as an entry of the print data).
 */
public class Spfwqbaqr {

    /**
     * Every field except tdsyqxjs is a String, so figures are held as the text they were set with
     * and are never parsed or computed here.
     */
    private String xmmc;
    private String lpzl;
    private String bdcdyh;
    private String zcsSzc;
    private String fwyt;
    private String jzmj;
    private String jyjg;
    private String jydj;
    private String jybz;
    private String tdqlxz;
    private String tdsymj;
    /**
     * The only Date field; the bean holds it as a Date and turns it into no text.
     */
    private Date tdsyqxjs;
    private String csr;
    private String xydm;
    private String msr;
    private String msrdh;
    private String sfh;
    /**
     * Like every other field, bz has no default and stays null until it is set.
     */
    private String bz;

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getLpzl() {
        return lpzl;
    }

    public void setLpzl(String lpzl) {
        this.lpzl = lpzl;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getZcsSzc() {
        return zcsSzc;
    }

    public void setZcsSzc(String zcsSzc) {
        this.zcsSzc = zcsSzc;
    }

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }

    public String getJyjg() {
        return jyjg;
    }

    public void setJyjg(String jyjg) {
        this.jyjg = jyjg;
    }

    public String getJydj() {
        return jydj;
    }

    public void setJydj(String jydj) {
        this.jydj = jydj;
    }

    public String getJybz() {
        return jybz;
    }

    public void setJybz(String jybz) {
        this.jybz = jybz;
    }

    public String getTdqlxz() {
        return tdqlxz;
    }

    public void setTdqlxz(String tdqlxz) {
        this.tdqlxz = tdqlxz;
    }

    public String getTdsymj() {
        return tdsymj;
    }

    public void setTdsymj(String tdsymj) {
        this.tdsymj = tdsymj;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it also changes this bean's
     * value.
     */
    public Date getTdsyqxjs() {
        return tdsyqxjs;
    }

    /**
     * Keeps the given Date by reference; null is accepted and leaves the field empty.
     */
    public void setTdsyqxjs(Date tdsyqxjs) {
        this.tdsyqxjs = tdsyqxjs;
    }

    public String getCsr() {
        return csr;
    }

    public void setCsr(String csr) {
        this.csr = csr;
    }

    public String getXydm() {
        return xydm;
    }

    public void setXydm(String xydm) {
        this.xydm = xydm;
    }

    public String getMsr() {
        return msr;
    }

    public void setMsr(String msr) {
        this.msr = msr;
    }

    public String getMsrdh() {
        return msrdh;
    }

    public void setMsrdh(String msrdh) {
        this.msrdh = msrdh;
    }

    public String getSfh() {
        return sfh;
    }

    public void setSfh(String sfh) {
        this.sfh = sfh;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }
}
