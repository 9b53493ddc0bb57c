/*
 * Holds one row of bdc_bysl_tzs as a Serializable bean: tzsid is the key, tzsj and ftzsj are
 * Dates, and the remaining twelve fields are Strings. Each getter returns its field and each
 * setter overwrites it with no checks. The bean can therefore hold nulls or empty strings, and
 * nothing requires ftzsj to fall after tzsj or the reverse. wiid and proid are carried as plain
 * strings alongside the rest.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_bysl_tzs")
public class BdcBysltzs implements Serializable {
    @Id
    private String tzsid;
    private String nf;
    /**
     * lsh is a String, so a value such as "007" keeps its zeros and compares as text rather than
     * as a number.
     */
    private String lsh;
    private String tzdx;
    private Date tzsj;
    private String zl;
    private String sqlxdm;
    private String bh;
    private Date ftzsj;
    private String sjr;
    private String sqr;
    private String wiid;
    private String proid;
    private String tzyy;
    private String bz;

    public String getNf() {
        return nf;
    }

    public void setNf(String nf) {
        this.nf = nf;
    }

    public String getTzsid() {
        return tzsid;
    }

    public void setTzsid(String tzsid) {
        this.tzsid = tzsid;
    }

    public String getLsh() {
        return lsh;
    }

    public void setLsh(String lsh) {
        this.lsh = lsh;
    }

    public String getTzdx() {
        return tzdx;
    }

    public void setTzdx(String tzdx) {
        this.tzdx = tzdx;
    }

    public Date getTzsj() {
        return tzsj;
    }

    public void setTzsj(Date tzsj) {
        this.tzsj = tzsj;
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

    public Date getFtzsj() {
        return ftzsj;
    }

    public void setFtzsj(Date ftzsj) {
        this.ftzsj = ftzsj;
    }

    public String getSjr() {
        return sjr;
    }

    public void setSjr(String sjr) {
        this.sjr = sjr;
    }

    public String getSqr() {
        return sqr;
    }

    public void setSqr(String sqr) {
        this.sqr = sqr;
    }

    public String getWiid() {
        return wiid;
    }

    public void setWiid(String wiid) {
        this.wiid = wiid;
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
