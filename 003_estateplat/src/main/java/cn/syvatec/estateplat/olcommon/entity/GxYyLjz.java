/*
 * Hand-written bean of ten strings with plain getters and setters and no equals override, so
 * instances compare by identity. Four of the fields, fwxz, fwjg, fwyt and fwlx, each have a
 * separate …mc counterpart.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;

public class GxYyLjz implements Serializable {
    /**
     * zcs is text, so callers parse it and must allow for null.
     */
    private String zcs;
    private String zh;
    private String fwxz;
    private String fwxzmc;
    private String fwjg;
    private String fwjgmc;
    private String fwyt;
    private String fwytmc;
    private String fwlx;
    private String fwlxmc;

    public String getZcs() {
        return zcs;
    }

    public void setZcs(String zcs) {
        this.zcs = zcs;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    /**
     * setFwxz does not touch fwxzmc, so callers set both fields to keep them matched, and the same
     * holds for the other three pairs.
     */
    public String getFwxz() {
        return fwxz;
    }

    public void setFwxz(String fwxz) {
        this.fwxz = fwxz;
    }

    public String getFwxzmc() {
        return fwxzmc;
    }

    public void setFwxzmc(String fwxzmc) {
        this.fwxzmc = fwxzmc;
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

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    public String getFwytmc() {
        return fwytmc;
    }

    public void setFwytmc(String fwytmc) {
        this.fwytmc = fwytmc;
    }

    public String getFwlx() {
        return fwlx;
    }

    public void setFwlx(String fwlx) {
        this.fwlx = fwlx;
    }

    public String getFwlxmc() {
        return fwlxmc;
    }

    public void setFwlxmc(String fwlxmc) {
        this.fwlxmc = fwlxmc;
    }
}
