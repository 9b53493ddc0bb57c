/*
 * Serializable record for one row of table fcjy_xjspf_htmbbz, holding seven String fields with
 * mbid marked by @Id as the row key. Each field is read and replaced only through its own getter
 * and setter. Nothing is checked or derived, so any field, the key included, stays null until a
 * caller sets it.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_xjspf_htmbbz")
public class FcjyXjspfHtmbbz implements Serializable {
    @Id
    private String mbid;
    private  String mbmc;
    private String mbbb;
    private String xslj;
    private String dylj;
    private String bz;
    private String yxs;

    public String getMbid() {
        return mbid;
    }

    public void setMbid(String mbid) {
        this.mbid = mbid;
    }

    public String getMbmc() {
        return mbmc;
    }

    public void setMbmc(String mbmc) {
        this.mbmc = mbmc;
    }

    public String getMbbb() {
        return mbbb;
    }

    public void setMbbb(String mbbb) {
        this.mbbb = mbbb;
    }

    public String getXslj() {
        return xslj;
    }

    public void setXslj(String xslj) {
        this.xslj = xslj;
    }

    public String getDylj() {
        return dylj;
    }

    public void setDylj(String dylj) {
        this.dylj = dylj;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getYxs() {
        return yxs;
    }

    public void setYxs(String yxs) {
        this.yxs = yxs;
    }
}
