/*
 * One sbmxcxlb entry: two Strings, a Double ynse and a nested jyskblb list of Jyskblb rows, with
 * plain accessors and identity equality.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx;

import java.io.Serializable;

public class Sbmxcxlb implements Serializable {
    private String mmfbz;
    private String nsrsbh;
    private Double ynse;
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx.Jyskblb> jyskblb;

    public String getMmfbz() {
        return mmfbz;
    }

    public void setMmfbz(String mmfbz) {
        this.mmfbz = mmfbz;
    }

    public String getNsrsbh() {
        return nsrsbh;
    }

    public void setNsrsbh(String nsrsbh) {
        this.nsrsbh = nsrsbh;
    }

    public Double getYnse() {
        return ynse;
    }

    public void setYnse(Double ynse) {
        this.ynse = ynse;
    }

    /**
     * Hands back the stored list itself, so adding to it changes this entry; it stays null until
     * setJyskblb runs.
     */
    public java.util.List<cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx.Jyskblb> getJyskblb() {
        return jyskblb;
    }

    public void setJyskblb(java.util.List<cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx.Jyskblb> jyskblb) {
        this.jyskblb = jyskblb;
    }
}
