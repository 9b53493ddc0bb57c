/*
 * Serializable record for table bdc_sjxx keyed by sjxxid, with one Date, sjrq, and String fields
 * otherwise; it implements BdcProid and InsertVo. Setters and getters pass values through
 * untouched, nulls included, and the Date is shared by reference rather than copied.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape and any field
 * change alters it.
 */
@Table(name = "bdc_sjxx")
public class BdcSjxx implements Serializable, BdcProid, InsertVo {

    @Id
    private String sjxxid;
    private String proid;
    private Date sjrq;
    private String sjr;
    private String jjr;
    private String jjrdh;
    private String clqx;
    private String bz;
    private String wiid;
    private String dyzt;

    public String getWiid() {
        return wiid;
    }

    public void setWiid(String wiid) {
        this.wiid = wiid;
    }

    public String getSjxxid() {
        return sjxxid;
    }

    public void setSjxxid(String sjxxid) {
        this.sjxxid = sjxxid;
    }

    @Override
    public String getProid() {
        return proid;
    }

    @Override
    public void setProid(String proid) {
        this.proid = proid;
    }

    public Date getSjrq() {
        return sjrq;
    }

    public void setSjrq(Date sjrq) {
        this.sjrq = sjrq;
    }

    public String getSjr() {
        return sjr;
    }

    public void setSjr(String sjr) {
        this.sjr = sjr;
    }

    public String getJjr() {
        return jjr;
    }

    public void setJjr(String jjr) {
        this.jjr = jjr;
    }

    public String getJjrdh() {
        return jjrdh;
    }

    public void setJjrdh(String jjrdh) {
        this.jjrdh = jjrdh;
    }

    public String getClqx() {
        return clqx;
    }

    public void setClqx(String clqx) {
        this.clqx = clqx;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getDyzt() {
        return dyzt;
    }

    public void setDyzt(String dyzt) {
        this.dyzt = dyzt;
    }
}
