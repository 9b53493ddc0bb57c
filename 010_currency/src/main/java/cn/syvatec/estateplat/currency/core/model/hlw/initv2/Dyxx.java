/*
 * Holds one record's values as a plain bean with no logic: every getter returns its field as last
 * set, null until then, and every setter stores its argument as given. The scalars and the three
 * lists travel together, so one Dyxx carries its Qlrxx parties, its Fjxx materials and the
 * GxWwSqxxWlxx entries from the shared exchange model.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.initv2;

import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxWlxx;

import java.util.List;

/**
 * A mortgage record of an online application's unit (v2, 抵押信息): its record's fields (gx_ww_sqxx), holders, materials and deliveries.
 */
public class Dyxx {
    private String sqxxid;
    private String xmid;
    private String sqlx;
    private String bdcqzh;
    private String dyfs;
    /**
     * bdbzzqse and pgjz are Double wrappers, so they stay null when absent, and reading either
     * into a double unboxes it and throws NullPointerException on null.
     */
    private Double bdbzzqse;
    private Double pgjz;
    private String djyy;
    private String bz;
    private String fj;
    /**
     * The lists are kept by reference: getQlrxx() returns the same list the setter received, so
     * adding to it changes this record, and it is null, not empty, until set.
     */
    private List<Qlrxx> qlrxx;
    private List<Fjxx> fjxx;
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

    public String getBdcqzh() {
        return bdcqzh;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
    }

    public String getDyfs() {
        return dyfs;
    }

    public void setDyfs(String dyfs) {
        this.dyfs = dyfs;
    }

    public Double getBdbzzqse() {
        return bdbzzqse;
    }

    public void setBdbzzqse(Double bdbzzqse) {
        this.bdbzzqse = bdbzzqse;
    }

    public Double getPgjz() {
        return pgjz;
    }

    public void setPgjz(Double pgjz) {
        this.pgjz = pgjz;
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

    public List<GxWwSqxxWlxx> getWlxx() {
        return wlxx;
    }

    public void setWlxx(List<GxWwSqxxWlxx> wlxx) {
        this.wlxx = wlxx;
    }
}
