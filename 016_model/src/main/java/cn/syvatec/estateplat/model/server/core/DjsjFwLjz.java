/*
 * Holds one row of table djsj_fw_ljz in a mutable, Serializable bean that is filled through its
 * setters and read through its getters. Every method only stores or returns its own field. The row
 * is keyed by fwDcbIndex. Its fwXmxxIndex maps to column fw_xmxx_index, which is also the @Id
 * column of DjsjFwXmxx, so a row here can be matched to a project row by that value. DjsjFwYcHs
 * rows carry this bean's key column, fw_dcb_index, so they can be matched back to a row here.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 地籍数据: 房屋逻辑幢
 */
@Table(name = "djsj_fw_ljz")
public class DjsjFwLjz implements Serializable {
    @Id
    @Column(name = "fw_dcb_index")
    private String fwDcbIndex;
    private String bdcdyfwlx;
    private String bdcdyh;
    private String bz;
    private String dh;
    /**
     * Holds a DjsjFwXmxx key as a plain String. Nothing here checks that a matching project row
     * exists, so any value is stored as given.
     */
    @Column(name = "fw_xmxx_index")
    private String fwXmxxIndex;
    /**
     * fwcs is an Integer rather than an int, so null means no value. Unboxing a null into an int
     * throws NullPointerException.
     */
    private Integer fwcs;
    private String fwjg;
    private String fwmc;
    private String fwyt;
    /**
     * java.util.Date is mutable, and the getter and setter pass the same instance in and out.
     * Changing the returned Date therefore changes this object too.
     */
    private Date jgrq;
    private String lszd;
    /**
     * All six area fields are Double, so each may be null. One set of three starts with sc and the
     * other with yc, and each set ends in dxmj, jzmj and qtmj. Nothing here relates one set to the
     * other. Any sum of these fields must check each one for null first.
     */
    private Double scdxmj;
    private Double scjzmj;
    private Double scqtmj;
    private String xmmc;
    private Double ycdxmj;
    private Double ycjzmj;
    private Double ycqtmj;
    /**
     * zrzh also appears in GdFw with the same type. The two copies are kept apart, and nothing
     * here keeps them equal.
     */
    private String zldz;
    private String zrzh;
    /**
     * zts is an Integer like fwcs. Compare two values with equals, because == on Integer compares
     * references outside the cached range of -128 to 127.
     */
    private Integer zts;

    public String getFwDcbIndex() {
        return fwDcbIndex;
    }

    public void setFwDcbIndex(String fwDcbIndex) {
        this.fwDcbIndex = fwDcbIndex;
    }

    public String getBdcdyfwlx() {
        return bdcdyfwlx;
    }

    public void setBdcdyfwlx(String bdcdyfwlx) {
        this.bdcdyfwlx = bdcdyfwlx;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getDh() {
        return dh;
    }

    public void setDh(String dh) {
        this.dh = dh;
    }

    public String getFwXmxxIndex() {
        return fwXmxxIndex;
    }

    public void setFwXmxxIndex(String fwXmxxIndex) {
        this.fwXmxxIndex = fwXmxxIndex;
    }

    public Integer getFwcs() {
        return fwcs;
    }

    public void setFwcs(Integer fwcs) {
        this.fwcs = fwcs;
    }

    public String getFwjg() {
        return fwjg;
    }

    public void setFwjg(String fwjg) {
        this.fwjg = fwjg;
    }

    public String getFwmc() {
        return fwmc;
    }

    public void setFwmc(String fwmc) {
        this.fwmc = fwmc;
    }

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    /**
     * Returns the stored Date reference itself, not a copy.
     */
    public Date getJgrq() {
        return jgrq;
    }

    public void setJgrq(Date jgrq) {
        this.jgrq = jgrq;
    }

    public String getLszd() {
        return lszd;
    }

    public void setLszd(String lszd) {
        this.lszd = lszd;
    }

    public Double getScdxmj() {
        return scdxmj;
    }

    public void setScdxmj(Double scdxmj) {
        this.scdxmj = scdxmj;
    }

    public Double getScjzmj() {
        return scjzmj;
    }

    public void setScjzmj(Double scjzmj) {
        this.scjzmj = scjzmj;
    }

    public Double getScqtmj() {
        return scqtmj;
    }

    public void setScqtmj(Double scqtmj) {
        this.scqtmj = scqtmj;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public Double getYcdxmj() {
        return ycdxmj;
    }

    public void setYcdxmj(Double ycdxmj) {
        this.ycdxmj = ycdxmj;
    }

    public Double getYcjzmj() {
        return ycjzmj;
    }

    public void setYcjzmj(Double ycjzmj) {
        this.ycjzmj = ycjzmj;
    }

    public Double getYcqtmj() {
        return ycqtmj;
    }

    public void setYcqtmj(Double ycqtmj) {
        this.ycqtmj = ycqtmj;
    }

    public String getZldz() {
        return zldz;
    }

    public void setZldz(String zldz) {
        this.zldz = zldz;
    }

    public String getZrzh() {
        return zrzh;
    }

    public void setZrzh(String zrzh) {
        this.zrzh = zrzh;
    }

    public Integer getZts() {
        return zts;
    }

    public void setZts(Integer zts) {
        this.zts = zts;
    }
}
