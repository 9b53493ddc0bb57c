/*
 * Holds one row of table djsj_fw_xmxx in a mutable, Serializable bean with plain getters and
 * setters. Its key, fwXmxxIndex, maps to column fw_xmxx_index, and DjsjFwLjz carries the same
 * column, so building rows can be matched to a project row by that value. Three fields are boxed
 * Double and may be null.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 地籍数据: 房屋项目信息
 */
@Table(name = "djsj_fw_xmxx")
public class DjsjFwXmxx implements Serializable {
    @Id
    @Column(name = "fw_xmxx_index")
    private String fwXmxxIndex;
    private String bdcdyh;
    private String bz;
    private String cqly;
    /**
     * dytdmj and fttdmj are Double, so null means no value. Code that adds them must check each
     * one first, because unboxing null throws NullPointerException.
     */
    private Double dytdmj;
    private Double fttdmj;
    private String fwlx;
    private String fwxz;
    private String gyqk;
    /**
     * jyjg is a Double, and GdFw has a field of the same name. Nothing here links the two.
     */
    private Double jyjg;
    /**
     * lszd and xmmc also appear in DjsjFwLjz with the same names and types. Nothing keeps the
     * copies equal.
     */
    private String lszd;
    private String xmmc;
    private String zl;

    public String getFwXmxxIndex() {
        return fwXmxxIndex;
    }

    public void setFwXmxxIndex(String fwXmxxIndex) {
        this.fwXmxxIndex = fwXmxxIndex;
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

    public String getCqly() {
        return cqly;
    }

    public void setCqly(String cqly) {
        this.cqly = cqly;
    }

    public Double getDytdmj() {
        return dytdmj;
    }

    public void setDytdmj(Double dytdmj) {
        this.dytdmj = dytdmj;
    }

    public Double getFttdmj() {
        return fttdmj;
    }

    public void setFttdmj(Double fttdmj) {
        this.fttdmj = fttdmj;
    }

    public String getFwlx() {
        return fwlx;
    }

    public void setFwlx(String fwlx) {
        this.fwlx = fwlx;
    }

    public String getFwxz() {
        return fwxz;
    }

    public void setFwxz(String fwxz) {
        this.fwxz = fwxz;
    }

    public String getGyqk() {
        return gyqk;
    }

    public void setGyqk(String gyqk) {
        this.gyqk = gyqk;
    }

    public Double getJyjg() {
        return jyjg;
    }

    public void setJyjg(Double jyjg) {
        this.jyjg = jyjg;
    }

    public String getLszd() {
        return lszd;
    }

    public void setLszd(String lszd) {
        this.lszd = lszd;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }
}
