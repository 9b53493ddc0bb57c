/*
 * Serializable record for table bdc_ssxx: Strings ssxxid, xmid and ssr, the Integer jedw, the Date
 * sssj and the Double ssje, each with a plain getter and setter.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Table;

@Table(name = "bdc_ssxx")
public class BdcSsxx implements Serializable {
    private String ssxxid;
    private String xmid;
    /**
     * jedw and ssje are boxed, so either may be null; unboxing a null one into int or double
     * throws NullPointerException.
     */
    private Integer jedw;
    private String ssr;
    private Date sssj;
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

    public Date getSssj() {
        return sssj;
    }

    public void setSssj(Date sssj) {
        // Keeps the caller's Date object itself, not a copy.
        this.sssj = sssj;
    }

    public Double getSsje() {
        return ssje;
    }

    public void setSsje(Double ssje) {
        this.ssje = ssje;
    }
}
