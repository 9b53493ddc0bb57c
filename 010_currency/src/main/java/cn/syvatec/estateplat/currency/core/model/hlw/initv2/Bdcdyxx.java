/*
 * A plain holder: getters and setters only return and assign, so a new unit has null lists rather
 * than empty ones, and callers must check before iterating cqxx, dyxx or cfxx.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.initv2;

import java.util.List;

/**
 * A unit of an online application (v2): laid over each of its records (gx_ww_sqxx) by their names, with its property, mortgage and seizure records.
 */
public class Bdcdyxx {
    private String dwdm;
    private String bdcdyh;
    private String bdclx;
    private String zl;
    /**
     * mj is a Double, null when not given; unboxing a null area throws NullPointerException.
     */
    private Double mj;
    private String fwyt;
    private String fwjg;
    private String fwxz;
    /**
     * sqlx is kept here and also on each Cqxx and Cfxx; nothing in these classes makes them match.
     */
    private String sqlx;
    /**
     * Cqxx, Dyxx and Cfxx resolve to types of this same package, since none is imported.
     */
    private List<Cqxx> cqxx;
    private List<Dyxx> dyxx;
    private List<Cfxx> cfxx;

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getBdclx() {
        return bdclx;
    }

    public void setBdclx(String bdclx) {
        this.bdclx = bdclx;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public Double getMj() {
        return mj;
    }

    public void setMj(Double mj) {
        this.mj = mj;
    }

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    public String getFwjg() {
        return fwjg;
    }

    public void setFwjg(String fwjg) {
        this.fwjg = fwjg;
    }

    public String getFwxz() {
        return fwxz;
    }

    public void setFwxz(String fwxz) {
        this.fwxz = fwxz;
    }

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public List<Cqxx> getCqxx() {
        return cqxx;
    }

    public void setCqxx(List<Cqxx> cqxx) {
        this.cqxx = cqxx;
    }

    public List<Dyxx> getDyxx() {
        return dyxx;
    }

    public void setDyxx(List<Dyxx> dyxx) {
        this.dyxx = dyxx;
    }

    public List<Cfxx> getCfxx() {
        return cfxx;
    }

    /**
     * Stores the caller's list itself, with no copy, so later additions to that list appear on
     * this unit.
     */
    public void setCfxx(List<Cfxx> cfxx) {
        this.cfxx = cfxx;
    }
}
