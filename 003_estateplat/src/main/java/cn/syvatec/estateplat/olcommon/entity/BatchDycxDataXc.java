/*
 * Carries eleven String values for one row, each with a plain getter and setter placed right after
 * its field. It shares qlr, ywr, zl, dyywlx and lx with BatchDycxData. It has proid and bdcdjzmh
 * where that class has bdczmh, and adds dycs, bdbzzqse and the dyksrq/dyjsrq pair.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;

public class BatchDycxDataXc implements Serializable {
    private String proid;

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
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
    private String dycs;

    public String getDycs() {
        return dycs;
    }

    public void setDycs(String dycs) {
        this.dycs = dycs;
    }
    private String bdcdjzmh;

    public String getBdcdjzmh() {
        return bdcdjzmh;
    }

    public void setBdcdjzmh(String bdcdjzmh) {
        this.bdcdjzmh = bdcdjzmh;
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
    /**
     * Held as a String, so no number format is checked or converted here; any parsing happens
     * wherever the value is read.
     */
    private String bdbzzqse;

    public String getBdbzzqse() {
        return bdbzzqse;
    }

    public void setBdbzzqse(String bdbzzqse) {
        this.bdbzzqse = bdbzzqse;
    }
    /**
     * Also a plain String, so its format is whatever the caller sets, and nothing here checks that
     * dyksrq comes before dyjsrq.
     */
    private String dyjsrq;

    public String getDyjsrq() {
        return dyjsrq;
    }

    public void setDyjsrq(String dyjsrq) {
        this.dyjsrq = dyjsrq;
    }
    private String dyksrq;

    public String getDyksrq() {
        return dyksrq;
    }

    public void setDyksrq(String dyksrq) {
        this.dyksrq = dyksrq;
    }
}
