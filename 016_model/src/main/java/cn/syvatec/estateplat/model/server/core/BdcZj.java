/*
 * Maps one bdc_zj row, keyed by zjid, to three Strings and a Date with bare accessors.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 质检
 */
@Table(name = "bdc_zj")
public class BdcZj implements Serializable {
    /**
     * BdcZjmx.zjid repeats this value as a plain String. No relation is declared between the two
     * classes, so their callers must keep the rows in step.
     */
    @Id
    private String zjid;
    private String proid;
    private String zjzt;
    private String zjr;

    private Date zjrq;

    public Date getZjrq() {
        return zjrq;
    }

    public void setZjrq(Date zjrq) {
        this.zjrq = zjrq;
    }

    public String getZjid() {
        return zjid;
    }

    public void setZjid(String zjid) {
        this.zjid = zjid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getZjzt() {
        return zjzt;
    }

    public void setZjzt(String zjzt) {
        this.zjzt = zjzt;
    }

    public String getZjr() {
        return zjr;
    }

    public void setZjr(String zjr) {
        this.zjr = zjr;
    }
}
