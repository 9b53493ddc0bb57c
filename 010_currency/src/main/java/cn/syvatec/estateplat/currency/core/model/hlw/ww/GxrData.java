/*
 * Plain mutable holder of thirteen strings, each with a getter and setter; values are stored and
 * returned as given, with no parsing or checks, and all start as null.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.ww;

/**
 * No equals or hashCode is declared, so two instances with identical fields are different keys in
 * a HashMap or HashSet, and list removal by value matches only the same instance.
 */
public class GxrData {
    /**
     * oid, slid and gxrid are separate fields; setting one never changes another, so any link
     * between them has to be kept by whoever fills the object.
     */
    private String oid;
    private String slid;
    private String qlr;
    private String qlrmc;
    private String zjzl;
    /**
     * zjhm is free text; no length or character check is done here.
     */
    private String zjhm;
    private String zfztx;
    private String rxtx;
    private String grdw;
    private String bdzp;
    private String lxdh;
    private String glqy;
    private String gxrid;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getSlid() {
        return slid;
    }

    public void setSlid(String slid) {
        this.slid = slid;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public String getZjzl() {
        return zjzl;
    }

    public void setZjzl(String zjzl) {
        this.zjzl = zjzl;
    }

    public String getZjhm() {
        return zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public String getZfztx() {
        return zfztx;
    }

    public void setZfztx(String zfztx) {
        this.zfztx = zfztx;
    }

    public String getRxtx() {
        return rxtx;
    }

    public void setRxtx(String rxtx) {
        this.rxtx = rxtx;
    }

    public String getGrdw() {
        return grdw;
    }

    public void setGrdw(String grdw) {
        this.grdw = grdw;
    }

    public String getBdzp() {
        return bdzp;
    }

    public void setBdzp(String bdzp) {
        this.bdzp = bdzp;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getGlqy() {
        return glqy;
    }

    public void setGlqy(String glqy) {
        this.glqy = glqy;
    }

    public String getGxrid() {
        return gxrid;
    }

    public void setGxrid(String gxrid) {
        this.gxrid = gxrid;
    }

}
