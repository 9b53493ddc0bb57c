/*
 * Holds one row of table bdc_xt_yh as five String fields with plain getters and setters, and goes
 * through default Java serialization because it implements Serializable.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Table;

/**
 * 银行
 */
@Table(name = "bdc_xt_yh")
public class BdcXtYh implements Serializable {
    /**
     * Every field starts as null, and no setter checks its input, so null or empty text is stored
     * as given.
     */
    private String dlr;
    private String dlrzjh;
    private String dlrzjlx;
    private String yhmc;
    private String zjbh;

    public String getDlr() {
        return dlr;
    }

    public void setDlr(String dlr) {
        this.dlr = dlr;
    }

    public String getDlrzjh() {
        return dlrzjh;
    }

    public void setDlrzjh(String dlrzjh) {
        this.dlrzjh = dlrzjh;
    }

    public String getDlrzjlx() {
        return dlrzjlx;
    }

    public void setDlrzjlx(String dlrzjlx) {
        this.dlrzjlx = dlrzjlx;
    }

    public String getYhmc() {
        return yhmc;
    }

    public void setYhmc(String yhmc) {
        this.yhmc = yhmc;
    }

    public String getZjbh() {
        return zjbh;
    }

    public void setZjbh(String zjbh) {
        this.zjbh = zjbh;
    }
}
