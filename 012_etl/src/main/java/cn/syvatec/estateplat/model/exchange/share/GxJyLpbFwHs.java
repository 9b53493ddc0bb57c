/*
 * Holds one room row of gx_jy_lpb_fw_hs as a plain value carrier whose fields all start null. No
 * field carries @Id, so the class names no key of its own.
 */
package cn.syvatec.estateplat.model.exchange.share;

import java.io.Serializable;

import javax.persistence.Table;

/**
 * 共享交易: 交易楼盘表的房屋户室 (one room of a filing's building)
 */
@Table(name = "gx_jy_lpb_fw_hs")
public class GxJyLpbFwHs implements Serializable {
    /**
     * wlcs, sxh and ch are boxed Integers: they are null when absent, and unboxing a null throws
     * NullPointerException.
     */
    private Integer wlcs;
    /**
     * dycs, fjh and dyh are text, so a value written 01 keeps its leading zero, where the Integer
     * fields would hold 1.
     */
    private String dycs;
    private Integer sxh;
    private String fjh;
    private String dyh;
    private String bz;
    private Integer ch;
    private String fwlx;
    /**
     * Both areas are Doubles and are null when absent; adding them is binary arithmetic, so 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    private Double scjzmj;
    private Double sctnjzmj;
    private String zl;
    private String ghyt;
    /**
     * Stored as text, like zl and ghyt, without trimming or checks.
     */
    private String fcdah;

    public Integer getWlcs() {
        return wlcs;
    }

    public void setWlcs(Integer wlcs) {
        this.wlcs = wlcs;
    }

    public String getDycs() {
        return dycs;
    }

    public void setDycs(String dycs) {
        this.dycs = dycs;
    }

    public Integer getSxh() {
        return sxh;
    }

    public void setSxh(Integer sxh) {
        this.sxh = sxh;
    }

    public String getFjh() {
        return fjh;
    }

    public void setFjh(String fjh) {
        this.fjh = fjh;
    }

    public String getDyh() {
        return dyh;
    }

    public void setDyh(String dyh) {
        this.dyh = dyh;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public Integer getCh() {
        return ch;
    }

    public void setCh(Integer ch) {
        this.ch = ch;
    }

    public String getFwlx() {
        return fwlx;
    }

    public void setFwlx(String fwlx) {
        this.fwlx = fwlx;
    }

    public Double getScjzmj() {
        return scjzmj;
    }

    public void setScjzmj(Double scjzmj) {
        this.scjzmj = scjzmj;
    }

    public Double getSctnjzmj() {
        return sctnjzmj;
    }

    public void setSctnjzmj(Double sctnjzmj) {
        this.sctnjzmj = sctnjzmj;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getGhyt() {
        return ghyt;
    }

    public void setGhyt(String ghyt) {
        this.ghyt = ghyt;
    }

    public String getFcdah() {
        return fcdah;
    }

    public void setFcdah(String fcdah) {
        this.fcdah = fcdah;
    }
}
