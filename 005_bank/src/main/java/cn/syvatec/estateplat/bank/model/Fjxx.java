/*
 * Carries one file as four strings, ywh, wjnr, wjmc and wjlx, each set as given without any
 * checks.
 */
package cn.syvatec.estateplat.bank.model;

import java.io.Serializable;

/**
 * Fjxx
 */
public class Fjxx implements Serializable {
    private String ywh;
    /**
     * wjnr is a String, so any file body must already be text; nothing here encodes, decodes or
     * limits its size.
     */
    private String wjnr;
    private String wjmc;
    private String wjlx;

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public String getWjnr() {
        return wjnr;
    }

    public void setWjnr(String wjnr) {
        this.wjnr = wjnr;
    }

    public String getWjmc() {
        return wjmc;
    }

    public void setWjmc(String wjmc) {
        this.wjmc = wjmc;
    }

    public String getWjlx() {
        return wjlx;
    }

    public void setWjlx(String wjlx) {
        this.wjlx = wjlx;
    }
}
