/*
 * Holds twelve fields, eleven Strings and a list of ResponseSpfHtxxQlrEntity, behind hand-written
 * getters and setters rather than Lombok. The class writes no equals, hashCode or toString of its
 * own, so two instances compare by identity and print with the Object default.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt.spf.tz;

import java.io.Serializable;

public class ResponseSpfHtxxDataEntity implements Serializable {
    /**
     * Fields come in pairs that differ by an mc suffix (yt and ytmc, fwjg and fwjgmc, fkfs and
     * fkfsmc, fcjyfsdm and fcjyfsmc), and each setter writes only its own field, so nothing keeps
     * a pair in step.
     */
    private String yt;
    private String ytmc;
    private String fwjg;
    private String fwjgmc;
    private String fkfs;
    private String fkfsmc;
    private String fcjyfsdm;
    private String fcjyfsmc;
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.jyxt.spf.tz.ResponseSpfHtxxQlrEntity> qlr;
    /**
     * jyjg, jydj and htje are Strings; nothing here parses or checks their content.
     */
    private String jyjg;
    private String jydj;
    private String htje;

    public String getYt() {
        return yt;
    }

    public void setYt(String yt) {
        this.yt = yt;
    }

    public String getYtmc() {
        return ytmc;
    }

    public void setYtmc(String ytmc) {
        this.ytmc = ytmc;
    }

    public String getFwjg() {
        return fwjg;
    }

    public void setFwjg(String fwjg) {
        this.fwjg = fwjg;
    }

    public String getFwjgmc() {
        return fwjgmc;
    }

    public void setFwjgmc(String fwjgmc) {
        this.fwjgmc = fwjgmc;
    }

    public String getFkfs() {
        return fkfs;
    }

    public void setFkfs(String fkfs) {
        this.fkfs = fkfs;
    }

    public String getFkfsmc() {
        return fkfsmc;
    }

    public void setFkfsmc(String fkfsmc) {
        this.fkfsmc = fkfsmc;
    }

    public String getFcjyfsdm() {
        return fcjyfsdm;
    }

    public void setFcjyfsdm(String fcjyfsdm) {
        this.fcjyfsdm = fcjyfsdm;
    }

    public String getFcjyfsmc() {
        return fcjyfsmc;
    }

    public void setFcjyfsmc(String fcjyfsmc) {
        this.fcjyfsmc = fcjyfsmc;
    }

    /**
     * Returns the stored list itself, so a caller's add or remove changes this entity's qlr.
     */
    public java.util.List<cn.syvatec.estateplat.olcommon.entity.jyxt.spf.tz.ResponseSpfHtxxQlrEntity> getQlr() {
        return qlr;
    }

    /**
     * Keeps the given reference without copying, so later changes to that list show through
     * getQlr, and null is stored as it is.
     */
    public void setQlr(java.util.List<cn.syvatec.estateplat.olcommon.entity.jyxt.spf.tz.ResponseSpfHtxxQlrEntity> qlr) {
        this.qlr = qlr;
    }

    public String getJyjg() {
        return jyjg;
    }

    public void setJyjg(String jyjg) {
        this.jyjg = jyjg;
    }

    public String getJydj() {
        return jydj;
    }

    public void setJydj(String jydj) {
        this.jydj = jydj;
    }

    public String getHtje() {
        return htje;
    }

    public void setHtje(String htje) {
        this.htje = htje;
    }
}
