/*
 * Holds one person row of gx_lq_qlr, the 林权 counterpart of GxJyQlr with the same fields, listed
 * per business by GxLqQlrMapper.getGxLqQlrByYwh. Values are stored unchecked.
 */
package cn.syvatec.estateplat.model.exchange.share;

import java.io.Serializable;

import javax.persistence.Table;

/**
 * 共享林权: 权利人 of a business (ywh); qlrlb 2 is the 义务人
 */
@Table(name = "gx_lq_qlr")
public class GxLqQlr implements Serializable {
    /**
     * One business can have many rows here, all with this ywh.
     */
    private String ywh;
    private String qlrmc;
    private String zjzl;
    /**
     * Plain text, so leading zeros and letters survive, and no format is checked.
     */
    private String zjh;
    private String sshy;
    private String dh;
    private String dz;
    private String yb;
    /**
     * Compared as text, the code 2 matches only "2".equals(qlrlb); a null matches no code.
     */
    private String qlrlb;

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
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

    public String getZjh() {
        return zjh;
    }

    public void setZjh(String zjh) {
        this.zjh = zjh;
    }

    public String getSshy() {
        return sshy;
    }

    public void setSshy(String sshy) {
        this.sshy = sshy;
    }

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

    public String getYb() {
        return yb;
    }

    public void setYb(String yb) {
        this.yb = yb;
    }

    public String getQlrlb() {
        return qlrlb;
    }

    public void setQlrlb(String qlrlb) {
        this.qlrlb = qlrlb;
    }
}
