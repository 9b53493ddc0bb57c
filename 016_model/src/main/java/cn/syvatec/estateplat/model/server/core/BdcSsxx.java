/*
 * Carries one tax record for table bdc_ssxx as plain fields with getters and setters, tied to a
 * project through xmid, and implements Serializable so instances can be written out with Java
 * serialization.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Table;

/**
 * Every field is a String, Integer, Date or Double, all serializable types, so default
 * serialization covers the whole object.
 */
@Table(name = "bdc_ssxx")
public class BdcSsxx implements Serializable{

    /*
    *　税收信息id
    */
    private	String	ssxxid;

    /**
     * 项目id
     */
    private	String	xmid;

    /**
     * 计算单位
     */
    private	Integer	jedw;

    /**
     * 缴费人
     */
    private String ssr;

    /**
     * 缴费时间
     */
    private	Date sssj;

    /**
     * 缴费金额
     */
    private Double ssje;

    public String getSsxxid() {
        return ssxxid;
    }

    public void setSsxxid(String ssxxid) {
        this.ssxxid = ssxxid;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public Integer getJedw() {
        return jedw;
    }

    public void setJedw(Integer jedw) {
        this.jedw = jedw;
    }

    public String getSsr() {
        return ssr;
    }

    public void setSsr(String ssr) {
        this.ssr = ssr;
    }

    /**
     * Returns the stored Date object itself, so a caller who mutates it changes this record.
     */
    public Date getSssj() {
        return sssj;
    }

    public void setSssj(Date sssj) {
        this.sssj = sssj;
    }

    /**
     * ssje is a Double wrapper, so it is null when no amount was set, unlike a primitive.
     */
    public Double getSsje() {
        return ssje;
    }

    public void setSsje(Double ssje) {
        this.ssje = ssje;
    }
}
