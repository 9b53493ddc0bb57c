/*
 * Serializable record of twenty fields keyed by proid: two java.util.Date fields, cjsj and bjsj,
 * with Strings for all the rest; it also implements Xmxx. Accessors pass values through without
 * checks or copies, so a Date handed to a setter or returned by a getter is the same mutable
 * object the record holds, and changing it outside changes the record. toString renders every
 * field in declaration order.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * a field changes it and stops earlier serialized instances from being read back.
 */
public class BdcSjglXm implements Serializable, Xmxx {


    @Id
    private String proid;
    private String bh;
    private Date cjsj;
    private String cjr;
    private String sqlx;
    private String djlx;
    private String djyy;
    private String lsh;
    private String nf;
    private String zl;
    private String qlr;
    private String ywr;
    private String cqzh;
    private String bdcdyh;
    /**
     * bjsj is a separate Date from cjsj; java.util.Date holds a millisecond instant with no
     * time-zone field of its own.
     */
    private Date bjsj;
    private String xmly;
    private String wiid;
    private String yproid;
    private String yqlid;
    private String bz;

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public Date getCjsj() {
        return cjsj;
    }

    public void setCjsj(Date cjsj) {
        this.cjsj = cjsj;
    }

    public String getCjr() {
        return cjr;
    }

    public void setCjr(String cjr) {
        this.cjr = cjr;
    }

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public String getDjlx() {
        return djlx;
    }

    public void setDjlx(String djlx) {
        this.djlx = djlx;
    }

    public String getDjyy() {
        return djyy;
    }

    public void setDjyy(String djyy) {
        this.djyy = djyy;
    }

    public String getLsh() {
        return lsh;
    }

    public void setLsh(String lsh) {
        this.lsh = lsh;
    }

    public String getNf() {
        return nf;
    }

    public void setNf(String nf) {
        this.nf = nf;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getYwr() {
        return ywr;
    }

    public void setYwr(String ywr) {
        this.ywr = ywr;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public Date getBjsj() {
        return bjsj;
    }

    public void setBjsj(Date bjsj) {
        this.bjsj = bjsj;
    }

    public String getXmly() {
        return xmly;
    }

    public void setXmly(String xmly) {
        this.xmly = xmly;
    }

    public String getWiid() {
        return wiid;
    }

    public void setWiid(String wiid) {
        this.wiid = wiid;
    }

    public String getYproid() {
        return yproid;
    }

    public void setYproid(String yproid) {
        this.yproid = yproid;
    }

    public String getYqlid() {
        return yqlid;
    }

    public void setYqlid(String yqlid) {
        this.yqlid = yqlid;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    /**
     * Built by string concatenation, so a null String field prints as null inside its quotes while
     * a null Date prints bare. Example: proid = "p1", bh = null, cjsj = null gives
     * BdcSjglXm{proid='p1', bh='null', cjsj=null, followed by the remaining fields. Dates print
     * through Date.toString in the JVM default time zone. A new field appears here only if it is
     * added by hand.
     */
    @Override
    public String toString() {
        return "BdcSjglXm{" +
                "proid='" + proid + '\'' +
                ", bh='" + bh + '\'' +
                ", cjsj=" + cjsj +
                ", cjr='" + cjr + '\'' +
                ", sqlx='" + sqlx + '\'' +
                ", djlx='" + djlx + '\'' +
                ", djyy='" + djyy + '\'' +
                ", lsh='" + lsh + '\'' +
                ", nf='" + nf + '\'' +
                ", zl='" + zl + '\'' +
                ", qlr='" + qlr + '\'' +
                ", ywr='" + ywr + '\'' +
                ", cqzh='" + cqzh + '\'' +
                ", bdcdyh='" + bdcdyh + '\'' +
                ", bjsj=" + bjsj +
                ", xmly='" + xmly + '\'' +
                ", wiid='" + wiid + '\'' +
                ", yproid='" + yproid + '\'' +
                ", yqlid='" + yqlid + '\'' +
                ", bz='" + bz + '\'' +
                '}';
    }
}
