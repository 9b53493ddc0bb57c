/*
 * Holds one row of bdc_jyht as a bean keyed by jyhtid; every field is set and read as is, with no
 * checks or derived values. Several of its field names (htbh, proid, drr, drsj) also appear in
 * BdcJyxx, but neither class links or checks them against the other.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 交易合同
 */
@Table(name = "bdc_jyht")
public class BdcJyht implements Serializable {
    @Id
    private String jyhtid;
    /**
     * basj, drsj and jssj are returned as the same mutable Date objects that were set, so changing
     * one from outside alters the record.
     */
    private Date basj;
    private String drr;
    private Date drsj;
    private String htbh;
    /**
     * htje and jzmj are boxed Doubles: they are null until set and hold binary fractions, so
     * summing 0.1 and 0.2 gives 0.30000000000000004.
     */
    private Double htje;
    private String htlx;
    private Date jssj;
    private Double jzmj;
    private String proid;
    /**
     * sfjs and shzt are free Strings; no code here limits them to a set of values.
     */
    private String sfjs;
    private String shyj;
    private String shzt;
    private String zl;

    public String getJyhtid() {
        return jyhtid;
    }

    public void setJyhtid(String jyhtid) {
        this.jyhtid = jyhtid;
    }

    public Date getBasj() {
        return basj;
    }

    public void setBasj(Date basj) {
        this.basj = basj;
    }

    public String getDrr() {
        return drr;
    }

    public void setDrr(String drr) {
        this.drr = drr;
    }

    public Date getDrsj() {
        return drsj;
    }

    public void setDrsj(Date drsj) {
        this.drsj = drsj;
    }

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public Double getHtje() {
        return htje;
    }

    public void setHtje(Double htje) {
        this.htje = htje;
    }

    public String getHtlx() {
        return htlx;
    }

    public void setHtlx(String htlx) {
        this.htlx = htlx;
    }

    public Date getJssj() {
        return jssj;
    }

    public void setJssj(Date jssj) {
        this.jssj = jssj;
    }

    public Double getJzmj() {
        return jzmj;
    }

    public void setJzmj(Double jzmj) {
        this.jzmj = jzmj;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getSfjs() {
        return sfjs;
    }

    public void setSfjs(String sfjs) {
        this.sfjs = sfjs;
    }

    public String getShyj() {
        return shyj;
    }

    public void setShyj(String shyj) {
        this.shyj = shyj;
    }

    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }
}
