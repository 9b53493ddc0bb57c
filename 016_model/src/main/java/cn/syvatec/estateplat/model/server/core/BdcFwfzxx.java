/*
 * Carries one row of bdc_fwfzxx as a bean of seven fields with plain getters and setters; no field
 * is marked @Id, and nothing here checks or links the values.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Table;

/**
 * 房屋分幢信息
 */
@Table(name = "bdc_fwfzxx")
public class BdcFwfzxx implements Serializable {
    /** the several-building house right (bdc_fdcq_dz) the building belongs to */
    private String qlid;
    private String fwjg;
    private String ghyt;
    /**
     * jzmj is a boxed Double: it is null until set, and unboxing that null into a double throws
     * NullPointerException.
     */
    private Double jzmj;
    /**
     * szc and zcs are kept as Strings, so any numeric comparison on them needs parsing by the
     * caller.
     */
    private String szc;
    private String zcs;
    private String zh;

    public String getQlid() {
        return qlid;
    }

    public void setQlid(String qlid) {
        this.qlid = qlid;
    }

    public String getFwjg() {
        return fwjg;
    }

    public void setFwjg(String fwjg) {
        this.fwjg = fwjg;
    }

    public String getGhyt() {
        return ghyt;
    }

    public void setGhyt(String ghyt) {
        this.ghyt = ghyt;
    }

    public Double getJzmj() {
        return jzmj;
    }

    public void setJzmj(Double jzmj) {
        this.jzmj = jzmj;
    }

    public String getSzc() {
        return szc;
    }

    public void setSzc(String szc) {
        this.szc = szc;
    }

    public String getZcs() {
        return zcs;
    }

    public void setZcs(String zcs) {
        this.zcs = zcs;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }
}
