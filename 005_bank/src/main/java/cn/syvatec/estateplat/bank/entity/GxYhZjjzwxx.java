/*
 * Maps one row of table gx_yh_zjjzwxx, keyed by zjwid through @Id, with a ywid column shared with
 * other gx_yh_* beans and an Integer xh.
 */
package cn.syvatec.estateplat.bank.entity;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 银行受理: 在建建筑物信息
 */
@Table(name = "gx_yh_zjjzwxx")
public class GxYhZjjzwxx implements Serializable {
    @Id
    private String zjwid;
    private String ywid;
    /**
     * Declared as Integer, so it can be null; unboxing it without a check throws
     * NullPointerException.
     */
    private Integer xh;

    public String getZjwid() {
        return zjwid;
    }

    public void setZjwid(String zjwid) {
        this.zjwid = zjwid;
    }

    public String getYwid() {
        return ywid;
    }

    public void setYwid(String ywid) {
        this.ywid = ywid;
    }

    public Integer getXh() {
        return xh;
    }

    public void setXh(Integer xh) {
        this.xh = xh;
    }
}
