/*
 * Holds twelve String properties behind hand-written getters and setters that only read or assign
 * their field, so nothing is checked, trimmed or defaulted: a property never set reads back as
 * null, and an empty or malformed value is kept as given. Its field names are the same twelve as
 * Srfxxlb's, declared in another order, but the two classes share no supertype, so a property
 * added to one does not appear on the other.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.wsxxts;

import java.io.Serializable;

public class Crfxxlb implements Serializable {
    private String dh;
    private String dz;
    private String fwtc;
    private String gj;
    private String gyrbj;
    private String szfe;
    private String jyfe;
    private String sbfwtc;
    private String xm;
    private String zjhm;
    private String zjlx;
    /**
     * jtxh is also a property of Srfxxjtcylb and Srfxxlb; nothing in these classes links the
     * values.
     */
    private String jtxh;

    public String getDh() {
        return dh;
    }

    public void setDh(String dh) {
        this.dh = dh;
    }

    public String getDz() {
        return dz;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public String getFwtc() {
        return fwtc;
    }

    public void setFwtc(String fwtc) {
        this.fwtc = fwtc;
    }

    public String getGj() {
        return gj;
    }

    public void setGj(String gj) {
        this.gj = gj;
    }

    public String getGyrbj() {
        return gyrbj;
    }

    public void setGyrbj(String gyrbj) {
        this.gyrbj = gyrbj;
    }

    public String getSzfe() {
        return szfe;
    }

    public void setSzfe(String szfe) {
        this.szfe = szfe;
    }

    public String getJyfe() {
        return jyfe;
    }

    public void setJyfe(String jyfe) {
        this.jyfe = jyfe;
    }

    public String getSbfwtc() {
        return sbfwtc;
    }

    public void setSbfwtc(String sbfwtc) {
        this.sbfwtc = sbfwtc;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getZjhm() {
        return zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public String getZjlx() {
        return zjlx;
    }

    public void setZjlx(String zjlx) {
        this.zjlx = zjlx;
    }

    public String getJtxh() {
        return jtxh;
    }

    public void setJtxh(String jtxh) {
        this.jtxh = jtxh;
    }
}
