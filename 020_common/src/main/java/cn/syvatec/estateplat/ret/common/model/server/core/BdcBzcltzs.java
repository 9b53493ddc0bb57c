/*
 * Holds one row of bdc_bzcl_tzs as a Serializable bean with a getter and setter per field and no
 * logic between them. tzsid is the key, tzsj and ftzsj are Dates, and the ten other fields are
 * Strings. Unlike BdcBysltzs, it has an slbh field and no nf, lsh or wiid fields.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_bzcl_tzs")
public class BdcBzcltzs implements Serializable {
    /**
     * tzsid is the primary key; nothing here sets it, and a bean built with the default
     * constructor has every field null.
     */
    @Id
    private String tzsid;
    private String bh;
    private String tzdx;
    private Date tzsj;
    private String zl;
    private String sqlxdm;
    private String slbh;
    private String tzyy;
    private Date ftzsj;
    private String sjr;
    private String sqr;
    private String proid;
    private String bz;

    public String getTzsid() {
        return tzsid;
    }

    public void setTzsid(String tzsid) {
        this.tzsid = tzsid;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getTzdx() {
        return tzdx;
    }

    public void setTzdx(String tzdx) {
        this.tzdx = tzdx;
    }

    /**
     * The Date getter and setter share the caller's object rather than a copy, so editing it
     * afterwards changes the stored value.
     */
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

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public String getTzyy() {
        return tzyy;
    }

    public void setTzyy(String tzyy) {
        this.tzyy = tzyy;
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

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }
}
