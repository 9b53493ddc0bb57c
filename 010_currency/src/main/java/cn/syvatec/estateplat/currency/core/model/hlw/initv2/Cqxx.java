/*
 * A plain holder: each getter returns its field and each setter assigns it. A new record therefore
 * has null strings, a null jyjg and null lists, and no field is checked against another.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.initv2;

import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxWlxx;

import java.util.List;

/**
 * A property record of an online application's unit (v2, 产权信息): its record's fields (gx_ww_sqxx), holders, materials, taxes and deliveries.
 */
public class Cqxx {
    /**
     * sqxxid and xmid are separate ids; the class neither requires them nor links them.
     */
    private String sqxxid;
    private String xmid;
    private String sqlx;
    private String swzt;
    /**
     * bdcqzh, fczh and tdzh are three separate numbers; any may be set without the others, and
     * none is derived from another.
     */
    private String bdcqzh;
    private String fczh;
    private String tdzh;
    /**
     * htbh and mmhth are also held apart, with no rule that one follows from the other.
     */
    private String htbh;
    private String mmhth;
    /**
     * jyjg is a Double, so a missing price is null, not 0; unboxing it when it is null throws
     * NullPointerException.
     */
    private Double jyjg;
    private String djyy;
    private String bz;
    private String fj;
    private List<Qlrxx> qlrxx;
    /**
     * Qlrxx, Fjxx and Swxx are not imported, so they resolve to this package's types, not to
     * hlw.fjxx.Fjxx.
     */
    private List<Fjxx> fjxx;
    private List<Swxx> swxx;
    /**
     * wlxx uses the exchange model's GxWwSqxxWlxx directly, so a change to that shared type
     * changes what this record carries.
     */
    private List<GxWwSqxxWlxx> wlxx;

    public String getSqxxid() {
        return sqxxid;
    }

    public void setSqxxid(String sqxxid) {
        this.sqxxid = sqxxid;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public String getSwzt() {
        return swzt;
    }

    public void setSwzt(String swzt) {
        this.swzt = swzt;
    }

    public String getBdcqzh() {
        return bdcqzh;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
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

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public String getMmhth() {
        return mmhth;
    }

    public void setMmhth(String mmhth) {
        this.mmhth = mmhth;
    }

    public Double getJyjg() {
        return jyjg;
    }

    public void setJyjg(Double jyjg) {
        this.jyjg = jyjg;
    }

    public String getDjyy() {
        return djyy;
    }

    public void setDjyy(String djyy) {
        this.djyy = djyy;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public List<Qlrxx> getQlrxx() {
        return qlrxx;
    }

    public void setQlrxx(List<Qlrxx> qlrxx) {
        this.qlrxx = qlrxx;
    }

    public List<Fjxx> getFjxx() {
        return fjxx;
    }

    public void setFjxx(List<Fjxx> fjxx) {
        this.fjxx = fjxx;
    }

    public List<Swxx> getSwxx() {
        return swxx;
    }

    public void setSwxx(List<Swxx> swxx) {
        this.swxx = swxx;
    }

    public List<GxWwSqxxWlxx> getWlxx() {
        return wlxx;
    }

    public void setWlxx(List<GxWwSqxxWlxx> wlxx) {
        this.wlxx = wlxx;
    }
}
