/*
 * Carries seven String values (bdczmh, qlr, ywr, zl, dyywlx, lx and ywrzjh), each with a plain
 * getter and setter declared right after its field. Setters store what they are given, null
 * included, with no checks or trimming.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;

public class BatchDycxData implements Serializable {
    /**
     * Being Serializable with only non-transient String fields, every value here is written out
     * with the object.
     */
    private String bdczmh;

    public String getBdczmh() {
        return bdczmh;
    }

    public void setBdczmh(String bdczmh) {
        this.bdczmh = bdczmh;
    }
    private String qlr;

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }
    private String ywr;

    public String getYwr() {
        return ywr;
    }

    public void setYwr(String ywr) {
        this.ywr = ywr;
    }
    private String zl;

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }
    private String dyywlx;

    public String getDyywlx() {
        return dyywlx;
    }

    public void setDyywlx(String dyywlx) {
        this.dyywlx = dyywlx;
    }
    private String lx;

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }
    private String ywrzjh;

    public String getYwrzjh() {
        return ywrzjh;
    }

    public void setYwrzjh(String ywrzjh) {
        this.ywrzjh = ywrzjh;
    }
}
