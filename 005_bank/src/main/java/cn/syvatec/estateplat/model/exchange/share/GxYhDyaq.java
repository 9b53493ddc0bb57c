/*
 * Maps one row of table gx_yh_dyaq through JPA annotations, keyed by qlid, with getter and setter
 * pairs that store values unchecked. Numeric columns use Double and Integer and time columns use
 * Date, all nullable. The class is Serializable, so any new field must be a serializable type too.
 */
package cn.syvatec.estateplat.model.exchange.share;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 银行受理: 抵押权
 */
@Table(name = "gx_yh_dyaq")
public class GxYhDyaq implements Serializable {
    /**
     * Only qlid is the key; ywid, bdcdyh, lrzh, fczh and tdzh are ordinary columns that nothing
     * here makes unique.
     */
    @Id
    private String qlid;
    private String ywid;
    private String bdcdyh;
    private String lrzh;
    private String fczh;
    private String tdzh;
    private String zl;
    private String zxdyyy;
    /**
     * fwdymj, fwpgjg and fwdyjg mirror tddymj, tdpgjg and tddyjg below, the same suffixes under an
     * fw and a td prefix, all held as Double.
     */
    private Double fwdymj;
    private Double fwpgjg;
    private Double fwdyjg;
    private Double tddymj;
    private Double tdpgjg;
    private Double tddyjg;
    /**
     * Stays null, not 0.0, when no value is set or loaded.
     */
    private Double bdbzzqse;
    /**
     * zwlxksqx and zwlxjsqx are two independent Date fields; nothing here checks that one comes
     * before the other.
     */
    private Date zwlxksqx;
    private Date zwlxjsqx;
    private String dkfs;
    private String zjgcdyfw;
    private String dbfw;
    private String fj;
    private String bz;
    /**
     * Integer, so null and 0 stay distinct.
     */
    private Integer dysw;
    private Double bdcjz;
    private String dyfs;

    public String getQlid() {
        return qlid;
    }

    public void setQlid(String qlid) {
        this.qlid = qlid;
    }

    public String getYwid() {
        return ywid;
    }

    public void setYwid(String ywid) {
        this.ywid = ywid;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getLrzh() {
        return lrzh;
    }

    public void setLrzh(String lrzh) {
        this.lrzh = lrzh;
    }

    public String getFczh() {
        return fczh;
    }

    public void setFczh(String fczh) {
        this.fczh = fczh;
    }

    public String getTdzh() {
        return tdzh;
    }

    public void setTdzh(String tdzh) {
        this.tdzh = tdzh;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getZxdyyy() {
        return zxdyyy;
    }

    public void setZxdyyy(String zxdyyy) {
        this.zxdyyy = zxdyyy;
    }

    public Double getFwdymj() {
        return fwdymj;
    }

    public void setFwdymj(Double fwdymj) {
        this.fwdymj = fwdymj;
    }

    public Double getFwpgjg() {
        return fwpgjg;
    }

    public void setFwpgjg(Double fwpgjg) {
        this.fwpgjg = fwpgjg;
    }

    public Double getFwdyjg() {
        return fwdyjg;
    }

    public void setFwdyjg(Double fwdyjg) {
        this.fwdyjg = fwdyjg;
    }

    public Double getTddymj() {
        return tddymj;
    }

    public void setTddymj(Double tddymj) {
        this.tddymj = tddymj;
    }

    public Double getTdpgjg() {
        return tdpgjg;
    }

    public void setTdpgjg(Double tdpgjg) {
        this.tdpgjg = tdpgjg;
    }

    public Double getTddyjg() {
        return tddyjg;
    }

    public void setTddyjg(Double tddyjg) {
        this.tddyjg = tddyjg;
    }

    public Double getBdbzzqse() {
        return bdbzzqse;
    }

    public void setBdbzzqse(Double bdbzzqse) {
        this.bdbzzqse = bdbzzqse;
    }

    /**
     * Hands back the stored Date object itself, so a caller changing it changes this entity.
     */
    public Date getZwlxksqx() {
        return zwlxksqx;
    }

    /**
     * Keeps the caller's Date reference, so later changes to that object show here as well.
     */
    public void setZwlxksqx(Date zwlxksqx) {
        this.zwlxksqx = zwlxksqx;
    }

    public Date getZwlxjsqx() {
        return zwlxjsqx;
    }

    public void setZwlxjsqx(Date zwlxjsqx) {
        this.zwlxjsqx = zwlxjsqx;
    }

    public String getDkfs() {
        return dkfs;
    }

    public void setDkfs(String dkfs) {
        this.dkfs = dkfs;
    }

    public String getZjgcdyfw() {
        return zjgcdyfw;
    }

    public void setZjgcdyfw(String zjgcdyfw) {
        this.zjgcdyfw = zjgcdyfw;
    }

    public String getDbfw() {
        return dbfw;
    }

    public void setDbfw(String dbfw) {
        this.dbfw = dbfw;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public Integer getDysw() {
        return dysw;
    }

    public void setDysw(Integer dysw) {
        this.dysw = dysw;
    }

    /**
     * Returns null when unset; unboxing that into a double throws NullPointerException.
     */
    public Double getBdcjz() {
        return bdcjz;
    }

    public void setBdcjz(Double bdcjz) {
        this.bdcjz = bdcjz;
    }

    public String getDyfs() {
        return dyfs;
    }

    public void setDyfs(String dyfs) {
        this.dyfs = dyfs;
    }
}
