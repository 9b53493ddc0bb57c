/*
 * Holds one row of bdc_bydj_djd as a Serializable bean with private fields and plain accessors.
 * Three fields, jdsj, fjdssj and qsrq, are Dates and the rest are Strings, so every field can be
 * null. No number or date range is enforced here; any checks on these values happen in the code
 * that fills or saves the bean.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_bydj_djd")
public class BdcBydjdjd implements Serializable {
    @Id
    private String jdsid;
    /**
     * nf and lsh are Strings, so values with leading zeros keep them, and sorting is by text,
     * where "10" comes before "9".
     */
    private String nf;
    private String lsh;
    private String jddx;
    private Date jdsj;
    private String zl;
    private String sqlxdm;
    private String bh;
    private Date fjdssj;
    private String sqr;
    private Date qsrq;
    private String proid;
    private String tzyy;
    private String bz;

    /**
     * Each Date accessor hands over the same object it holds, so changing the returned Date
     * changes the bean.
     */
    public Date getJdsj() {
        return jdsj;
    }

    public void setJdsj(Date jdsj) {
        this.jdsj = jdsj;
    }

    public String getJdsid() {
        return jdsid;
    }

    public void setJdsid(String jdsid) {
        this.jdsid = jdsid;
    }

    public String getNf() {
        return nf;
    }

    public void setNf(String nf) {
        this.nf = nf;
    }

    public String getLsh() {
        return lsh;
    }

    public void setLsh(String lsh) {
        this.lsh = lsh;
    }

    public String getJddx() {
        return jddx;
    }

    public void setJddx(String jddx) {
        this.jddx = jddx;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getSqlxdm() {
        return sqlxdm;
    }

    public void setSqlxdm(String sqlxdm) {
        this.sqlxdm = sqlxdm;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public Date getFjdssj() {
        return fjdssj;
    }

    public void setFjdssj(Date fjdssj) {
        this.fjdssj = fjdssj;
    }

    public String getSqr() {
        return sqr;
    }

    public void setSqr(String sqr) {
        this.sqr = sqr;
    }

    public Date getQsrq() {
        return qsrq;
    }

    public void setQsrq(Date qsrq) {
        this.qsrq = qsrq;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getTzyy() {
        return tzyy;
    }

    public void setTzyy(String tzyy) {
        this.tzyy = tzyy;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }
}
