/*
 * Mutable bean that holds dozens of plain values, plus a list of DjsjFwzbxx children in
 * fwzbxxList. Its only members are a private field with a public getter and setter for each value.
 * No constructor is declared, so the implicit no-argument one leaves every field null until a
 * setter runs. Callers fill it through the setters in any order and read it back through the
 * getters. There is no validation, defaulting or derived value, and each setter stores exactly
 * what it is given, null included.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.util.Date;
import java.util.List;

public class DjsjFwxx {
    private String id;

    private String fwDcbIndex;

    private String gyqk;

    private String tdsyqr;

    /**
     * This and the other Double fields are boxed, so null means unset; arithmetic such as
     * getDytdmj() + getFttdmj() unboxes both values and throws NullPointerException when either
     * one is null.
     */
    private Double dytdmj;

    private Double fttdmj;

    private Double jyjg;

    private String ghyt;

    private String fwxz;

    /**
     * Here dycs is a String, while DjsjFwzbxx.dycs is a Double, so copying between the two needs
     * an explicit conversion and a plan for text that is not numeric.
     */
    private String dycs;

    private Integer wlcs;

    /**
     * This is an Integer here but a primitive int in DjsjFwzbxx. Passing a null from getZcs() into
     * DjsjFwzbxx.setZcs unboxes it and throws NullPointerException, while an untouched DjsjFwzbxx
     * reads back 0 rather than null.
     */
    private Integer zcs;

    private Double tnjzmj;

    private Double ftjzmj;

    private Double cg;

    private String qlr;

    private String qlrzjlx;

    private String qlrzjh;

    /**
     * Integer, the same type as DjsjNydDcb.dwxz, so a value can pass between the two, null
     * included, without unboxing.
     */
    private Integer dwxz;

    private String dh;

    // 房屋层数
    private Integer fwcs;

    private String fwyt;

    private Double jzmj;

    /**
     * Integer here but String in DjsjFwzbxx, so an Integer 3 must become "3" when a child is
     * filled, and turning the child's text back into a number can fail on input that is not
     * numeric.
     */
    private Integer zts;

    /**
     * bdcdyh has the same name and type in DjsjGzwxx and DjsjNydDcb. DjsjFwzbxx uses bdcdybh
     * instead, so copying by property name does not pair them.
     */
    private String bdcdyh;

    private String zl;

    private String xmjc;

    private String lszd;

    private String zrddh;

    private String fcdah;

    private String cqly;

    private String bdcdyfwlx;

    private String fwlx;

    private String gyfs;

    private Double ycjzmj;

    private Double zzdmj;

    private String yb;

    private String dz;

    private String fcghyt;

    private String tdyt;

    /**
     * The two Date fields are stored and returned by reference. The setter keeps the caller's
     * object and the getter hands out that same object, so calling setTime on it also changes this
     * bean.
     */
    private Date qsrq;

    private Date zzrq;

    private String tdsyqlx;

    public String getTdsyqlx() {
        return tdsyqlx;
    }

    public void setTdsyqlx(String tdsyqlx) {
        this.tdsyqlx = tdsyqlx;
    }

    public String getTdyt() {
        return tdyt;
    }

    public void setTdyt(String tdyt) {
        this.tdyt = tdyt;
    }

    public Date getQsrq() {
        return qsrq;
    }

    public void setQsrq(Date qsrq) {
        this.qsrq = qsrq;
    }

    public Date getZzrq() {
        return zzrq;
    }

    public void setZzrq(Date zzrq) {
        this.zzrq = zzrq;
    }

    public String getFcghyt() {
        return fcghyt;
    }

    public void setFcghyt(String fcghyt) {
        this.fcghyt = fcghyt;
    }

    public String getYb() {
        return yb;
    }

    public void setYb(String yb) {
        this.yb = yb;
    }

    public String getDz() {
        return dz;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    /**
     * id, fwDcbIndex and bdcdyh are independent Strings; nothing here keeps them consistent or
     * checks that any is non-null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getFwDcbIndex() {
        return fwDcbIndex;
    }

    public void setFwDcbIndex(String fwDcbIndex) {
        this.fwDcbIndex = fwDcbIndex;
    }

    public String getGyqk() {
        return gyqk;
    }

    public void setGyqk(String gyqk) {
        this.gyqk = gyqk;
    }

    public String getTdsyqr() {
        return tdsyqr;
    }

    public void setTdsyqr(String tdsyqr) {
        this.tdsyqr = tdsyqr;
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

    public Double getJyjg() {
        return jyjg;
    }

    public void setJyjg(Double jyjg) {
        this.jyjg = jyjg;
    }

    public String getGhyt() {
        return ghyt;
    }

    public void setGhyt(String ghyt) {
        this.ghyt = ghyt;
    }

    public String getFwxz() {
        return fwxz;
    }

    public void setFwxz(String fwxz) {
        this.fwxz = fwxz;
    }

    public String getDycs() {
        return dycs;
    }

    public void setDycs(String dycs) {
        this.dycs = dycs;
    }

    public Integer getZcs() {
        return zcs;
    }

    public void setZcs(Integer zcs) {
        this.zcs = zcs;
    }

    public Double getTnjzmj() {
        return tnjzmj;
    }

    public void setTnjzmj(Double tnjzmj) {
        this.tnjzmj = tnjzmj;
    }

    public Double getFtjzmj() {
        return ftjzmj;
    }

    public void setFtjzmj(Double ftjzmj) {
        this.ftjzmj = ftjzmj;
    }

    public Double getCg() {
        return cg;
    }

    public void setCg(Double cg) {
        this.cg = cg;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getQlrzjlx() {
        return qlrzjlx;
    }

    public void setQlrzjlx(String qlrzjlx) {
        this.qlrzjlx = qlrzjlx;
    }

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    public Integer getDwxz() {
        return dwxz;
    }

    public void setDwxz(Integer dwxz) {
        this.dwxz = dwxz;
    }

    public String getDh() {
        return dh;
    }

    public void setDh(String dh) {
        this.dh = dh;
    }

    public Integer getFwcs() {
        return fwcs;
    }

    public void setFwcs(Integer fwcs) {
        this.fwcs = fwcs;
    }

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    public Double getJzmj() {
        return jzmj;
    }

    public void setJzmj(Double jzmj) {
        this.jzmj = jzmj;
    }

    public Integer getZts() {
        return zts;
    }

    public void setZts(Integer zts) {
        this.zts = zts;
    }

    public String getXmjc() {
        return xmjc;
    }

    public void setXmjc(String xmjc) {
        this.xmjc = xmjc;
    }

    public String getLszd() {
        return lszd;
    }

    public void setLszd(String lszd) {
        this.lszd = lszd;
    }

    public String getZrddh() {
        return zrddh;
    }

    public void setZrddh(String zrddh) {
        this.zrddh = zrddh;
    }

    public String getFcdah() {
        return fcdah;
    }

    public void setFcdah(String fcdah) {
        this.fcdah = fcdah;
    }

    public String getCqly() {
        return cqly;
    }

    public void setCqly(String cqly) {
        this.cqly = cqly;
    }

    public String getBdcdyfwlx() {
        return bdcdyfwlx;
    }

    public void setBdcdyfwlx(String bdcdyfwlx) {
        this.bdcdyfwlx = bdcdyfwlx;
    }

    /**
     * This field has no access modifier, so code in the same package can read or replace it
     * directly, bypassing the accessors. It starts null, not as an empty list.
     */
    List<DjsjFwzbxx> fwzbxxList;

    /**
     * Returns the held list itself, so a caller that adds or removes elements changes this
     * object's contents. If no list has been set, it returns null, so callers must check before
     * iterating.
     */
    public List<DjsjFwzbxx> getFwzbxxList() {
        return fwzbxxList;
    }

    /**
     * Keeps the given list instance, not a copy, so later changes the caller makes to that list
     * show up here. Passing null clears the reference.
     */
    public void setFwzbxxList(List<DjsjFwzbxx> fwzbxxList) {
        this.fwzbxxList = fwzbxxList;
    }

    public String getFwlx() {
        return fwlx;
    }

    public void setFwlx(String fwlx) {
        this.fwlx = fwlx;
    }

    public String getGyfs() {
        return gyfs;
    }

    public void setGyfs(String gyfs) {
        this.gyfs = gyfs;
    }

    public Double getYcjzmj() {
        return ycjzmj;
    }

    public void setYcjzmj(Double ycjzmj) {
        this.ycjzmj = ycjzmj;
    }

    /**
     * wlcs, zcs and fwcs are separate Integer fields; no code here checks any relation between
     * them.
     */
    public Integer getWlcs() {
        return wlcs;
    }

    public void setWlcs(Integer wlcs) {
        this.wlcs = wlcs;
    }

    public Double getZzdmj() {
        return zzdmj;
    }

    public void setZzdmj(Double zzdmj) {
        this.zzdmj = zzdmj;
    }
}
