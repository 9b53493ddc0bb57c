/*
 * Every field is a String with a plain getter and setter, so a new record is all null and no value
 * is checked or trimmed.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.initv2;

/**
 * A seizure record of an online application's unit (v2, 查封信息): its record's fields (gx_ww_sqxx).
 */
public class Cfxx {
    /**
     * Without equals or hashCode, two records with the same sqxxid are distinct objects to a Set
     * or to contains; duplicates are not merged.
     */
    private String sqxxid;
    private String sqlx;
    private String cfjg;
    private String cfwh;
    private String cflx;
    private String bz;
    /**
     * bz and fj take any text; no length or format rule is applied here.
     */
    private String fj;

    public String getSqxxid() {
        return sqxxid;
    }

    public void setSqxxid(String sqxxid) {
        this.sqxxid = sqxxid;
    }

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public String getCfjg() {
        return cfjg;
    }

    public void setCfjg(String cfjg) {
        this.cfjg = cfjg;
    }

    public String getCfwh() {
        return cfwh;
    }

    public void setCfwh(String cfwh) {
        this.cfwh = cfwh;
    }

    public String getCflx() {
        return cflx;
    }

    public void setCflx(String cflx) {
        this.cflx = cflx;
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
}
