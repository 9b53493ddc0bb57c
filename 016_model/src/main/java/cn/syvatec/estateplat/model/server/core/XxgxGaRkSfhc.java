/*
 * Holds one row of xxgx_ga_rk_sfhc as a plain bean of String fields, each read and written only
 * through its own getter and setter with no checks. sfhcid is the @Id key, and proid and qlrid are
 * plain strings with no relation mapping.
 */
package cn.syvatec.estateplat.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "xxgx_ga_rk_sfhc")
public class XxgxGaRkSfhc {

    @Id
    private String sfhcid;
    private String gmxm;
    private String gmsfzh;
    private String sfzhppd;
    private String xmppd;
    private String swbs;
    private String proid;
    private String qlrid;

    public String getSfhcid() {
        return sfhcid;
    }

    public void setSfhcid(String sfhcid) {
        this.sfhcid = sfhcid;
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

    public String getSwbs() {
        return swbs;
    }

    public void setSwbs(String swbs) {
        this.swbs = swbs;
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
