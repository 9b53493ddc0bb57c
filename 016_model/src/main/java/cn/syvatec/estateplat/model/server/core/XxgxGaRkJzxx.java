/*
 * Holds one row of xxgx_ga_rk_jzxx as a plain mutable bean. Each field is read and written only
 * through its own getter and setter, with no checks or conversions. jzxxid is the @Id key. proid
 * and qlrid are ordinary string columns with no relation mapping, so nothing here ensures they
 * match an existing row. Unlike the gd_ classes, this class is not Serializable and marks no field
 * with Crypt.
 */
package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "xxgx_ga_rk_jzxx")
public class XxgxGaRkJzxx {

    /**
     * jzxxid has no generation annotation, so it stays null until a caller sets it.
     */
    @Id
    private String jzxxid;
    private String gmxm;
    private String gmsfzh;
    private String sfzhppd;
    private String xmppd;
    private String gjdqm;
    private String ssxdqm;
    /**
     * csrq is the only Date field. Its accessors share the reference, so editing the returned Date
     * in place changes the bean, and it reads as null until set.
     */
    private Date csrq;
    private String mzdm;
    private String swbs;
    private String xbdm;
    private String proid;
    private String qlrid;

    public String getJzxxid() {
        return jzxxid;
    }

    public void setJzxxid(String jzxxid) {
        this.jzxxid = jzxxid;
    }

    public String getGmxm() {
        return gmxm;
    }

    public void setGmxm(String gmxm) {
        this.gmxm = gmxm;
    }

    public String getGmsfzh() {
        return gmsfzh;
    }

    public void setGmsfzh(String gmsfzh) {
        this.gmsfzh = gmsfzh;
    }

    public String getSfzhppd() {
        return sfzhppd;
    }

    public void setSfzhppd(String sfzhppd) {
        this.sfzhppd = sfzhppd;
    }

    public String getXmppd() {
        return xmppd;
    }

    public void setXmppd(String xmppd) {
        this.xmppd = xmppd;
    }

    public String getGjdqm() {
        return gjdqm;
    }

    public void setGjdqm(String gjdqm) {
        this.gjdqm = gjdqm;
    }

    public String getSsxdqm() {
        return ssxdqm;
    }

    public void setSsxdqm(String ssxdqm) {
        this.ssxdqm = ssxdqm;
    }

    public Date getCsrq() {
        return csrq;
    }

    public void setCsrq(Date csrq) {
        this.csrq = csrq;
    }

    public String getMzdm() {
        return mzdm;
    }

    public void setMzdm(String mzdm) {
        this.mzdm = mzdm;
    }

    public String getSwbs() {
        return swbs;
    }

    public void setSwbs(String swbs) {
        this.swbs = swbs;
    }

    public String getXbdm() {
        return xbdm;
    }

    public void setXbdm(String xbdm) {
        this.xbdm = xbdm;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getQlrid() {
        return qlrid;
    }

    public void setQlrid(String qlrid) {
        this.qlrid = qlrid;
    }
}
