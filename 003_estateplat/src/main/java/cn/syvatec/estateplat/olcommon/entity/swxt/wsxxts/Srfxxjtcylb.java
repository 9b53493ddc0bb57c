/*
 * Holds six String properties with hand-written accessors that only store and return values, so
 * null and empty strings pass through untouched. Three of the names, jtxh, zjhm and xm, are also
 * properties of Srfxxlb and Crfxxlb, but the class has no reference to either, and nothing here
 * keeps matching values consistent.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.wsxxts;

import java.io.Serializable;

public class Srfxxjtcylb implements Serializable {
    private String gx;
    private String bz;
    private String jzd;
    private String jtxh;
    private String zjhm;
    private String xm;

    public String getGx() {
        return gx;
    }

    public void setGx(String gx) {
        this.gx = gx;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getJzd() {
        return jzd;
    }

    public void setJzd(String jzd) {
        this.jzd = jzd;
    }

    public String getJtxh() {
        return jtxh;
    }

    public void setJtxh(String jtxh) {
        this.jtxh = jtxh;
    }

    public String getZjhm() {
        return zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }
}
