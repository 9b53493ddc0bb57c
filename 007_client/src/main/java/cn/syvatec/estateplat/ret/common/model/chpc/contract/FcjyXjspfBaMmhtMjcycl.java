/*
 * Declares eleven String fields, each exposed by a getter and setter that read or write the field
 * directly, with no checks, defaults or derived values. Callers fill an instance through the
 * setters and read it back through the getters, and any further state comes from the parent class.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Table;

/**
 * Filing snapshot of a sales contract's FcjyXjspfMmhtMjcycl, row of fcjy_xjspf_ba_mmht_mjcycl.
 */
@Table(name = "fcjy_xjspf_ba_mmht_mjcycl")
public class FcjyXjspfBaMmhtMjcycl extends FcjyXjspfBaParent implements Serializable {
    /**
     * Records link to a contract only through htid as a plain string; no relationship mapping
     * enforces that the contract exists.
     */
    private String clid;
    private String htid;
    private String clfs;
    private String tnjzmjjflx;
    private String sfzxyd;
    private String zxydnr;
    private String jzmjjflx;
    private String jzmjlx;
    /**
     * The zxydnr fields are four independent columns, and nothing here requires filling them in
     * order, so zxydnr2 may be set while zxydnr stays null.
     */
    private String zxydnr2;
    private String zxydnr3;
    private String zxydnr4;

    /**
     * Each getter returns null until its setter has run or a loaded row supplied a value, so
     * callers should check before dereferencing.
     */
    public String getClid() {
        return clid;
    }

    public void setClid(String clid) {
        this.clid = clid;
    }

    public String getHtid() {
        return htid;
    }

    public void setHtid(String htid) {
        this.htid = htid;
    }

    public String getClfs() {
        return clfs;
    }

    public void setClfs(String clfs) {
        this.clfs = clfs;
    }

    public String getTnjzmjjflx() {
        return tnjzmjjflx;
    }

    public void setTnjzmjjflx(String tnjzmjjflx) {
        this.tnjzmjjflx = tnjzmjjflx;
    }

    public String getSfzxyd() {
        return sfzxyd;
    }

    /**
     * Any string is stored, including null or empty, with no check against a fixed set of codes.
     */
    public void setSfzxyd(String sfzxyd) {
        this.sfzxyd = sfzxyd;
    }

    public String getZxydnr() {
        return zxydnr;
    }

    public void setZxydnr(String zxydnr) {
        this.zxydnr = zxydnr;
    }

    public String getJzmjjflx() {
        return jzmjjflx;
    }

    public void setJzmjjflx(String jzmjjflx) {
        this.jzmjjflx = jzmjjflx;
    }

    public String getJzmjlx() {
        return jzmjlx;
    }

    public void setJzmjlx(String jzmjlx) {
        this.jzmjlx = jzmjlx;
    }

    public String getZxydnr2() {
        return zxydnr2;
    }

    public void setZxydnr2(String zxydnr2) {
        this.zxydnr2 = zxydnr2;
    }

    public String getZxydnr3() {
        return zxydnr3;
    }

    public void setZxydnr3(String zxydnr3) {
        this.zxydnr3 = zxydnr3;
    }

    public String getZxydnr4() {
        return zxydnr4;
    }

    public void setZxydnr4(String zxydnr4) {
        this.zxydnr4 = zxydnr4;
    }
}
