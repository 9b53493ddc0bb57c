/*
 * Maps one bdc_zjmx row, keyed by zjmxid, to six String fields with bare getters and setters.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 质检明细
 */
@Table(name = "bdc_zjmx")
public class BdcZjmx implements Serializable {
    @Id
    private String zjmxid;
    private String zjid;
    private String proid;
    private String zjnr;
    private String zjjg;
    private String bz;

    public String getZjmxid() {
        return zjmxid;
    }

    public void setZjmxid(String zjmxid) {
        this.zjmxid = zjmxid;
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

    public String getZjnr() {
        return zjnr;
    }

    public void setZjnr(String zjnr) {
        this.zjnr = zjnr;
    }

    public String getZjjg() {
        return zjjg;
    }

    public void setZjjg(String zjjg) {
        this.zjjg = zjjg;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }
}
