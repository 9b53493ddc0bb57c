/*
 * Plain mutable holder of eleven strings with a getter and setter each; every value is stored and
 * returned as given, null until set.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.ww;

/**
 * No equals, hashCode or toString is declared, so instances compare by identity and print as the
 * class name plus a hash code.
 */
public class FwchData {
    private String slid;
    private String shrq;
    private String sqrlxdh;
    private String sqr;
    private String zdzl;
    /**
     * sszje is text, not a numeric type, so "12.50" and "12.5" are different values to equals, and
     * no rounding or range check happens here.
     */
    private String sszje;
    private String sfr;
    private String pincode;
    private String billno;
    private String ewm;
    /**
     * paymentstatus is free text; no set of allowed values is enforced, so any string the setter
     * receives is stored.
     */
    private String paymentstatus;

    public String getSlid() {
        return slid;
    }

    public void setSlid(String slid) {
        this.slid = slid;
    }

    public String getShrq() {
        return shrq;
    }

    public void setShrq(String shrq) {
        this.shrq = shrq;
    }

    public String getSqrlxdh() {
        return sqrlxdh;
    }

    public void setSqrlxdh(String sqrlxdh) {
        this.sqrlxdh = sqrlxdh;
    }

    public String getSqr() {
        return sqr;
    }

    public void setSqr(String sqr) {
        this.sqr = sqr;
    }

    public String getZdzl() {
        return zdzl;
    }

    public void setZdzl(String zdzl) {
        this.zdzl = zdzl;
    }

    public String getSszje() {
        return sszje;
    }

    public void setSszje(String sszje) {
        this.sszje = sszje;
    }

    public String getSfr() {
        return sfr;
    }

    public void setSfr(String sfr) {
        this.sfr = sfr;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getEwm() {
        return ewm;
    }

    public void setEwm(String ewm) {
        this.ewm = ewm;
    }

    public String getPaymentstatus() {
        return paymentstatus;
    }

    public void setPaymentstatus(String paymentstatus) {
        this.paymentstatus = paymentstatus;
    }
}
