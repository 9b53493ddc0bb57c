/*
 * Holds one row of BDC_WT keyed by proid, with a String bh, String fields wtzl, wtyy, wtsx and
 * wtjzr, and two Date fields wtksqx and wtjsqx, exposed through plain getters and setters.
 */
package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name="BDC_WT")
public class BdcWt {

    @Id
    private String proid;

    private String bh;

    private String wtzl;

    private String wtyy;

    private String wtsx;

    /**
     * wtksqx and wtjsqx are set separately; nothing here checks that one comes before the other.
     */
    private Date wtksqx;

    private Date wtjsqx;

    private String wtjzr;

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getWtzl() {
        return wtzl;
    }

    public void setWtzl(String wtzl) {
        this.wtzl = wtzl;
    }

    public String getWtyy() {
        return wtyy;
    }

    public void setWtyy(String wtyy) {
        this.wtyy = wtyy;
    }

    public String getWtsx() {
        return wtsx;
    }

    public void setWtsx(String wtsx) {
        this.wtsx = wtsx;
    }

    /**
     * Returns the stored Date reference itself, so mutating it changes this object.
     */
    public Date getWtksqx() {
        return wtksqx;
    }

    public void setWtksqx(Date wtksqx) {
        this.wtksqx = wtksqx;
    }

    public Date getWtjsqx() {
        return wtjsqx;
    }

    public void setWtjsqx(Date wtjsqx) {
        this.wtjsqx = wtjsqx;
    }

    public String getWtjzr() {
        return wtjzr;
    }

    public void setWtjzr(String wtjzr) {
        this.wtjzr = wtjzr;
    }
}
