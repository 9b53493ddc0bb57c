package cn.syvatec.estateplat.currency.core.model.sw.rd.jszt;

import java.util.Date;

/**
 * One tax payment of the tax system's answer (jsxx): the contract number, when it was paid, the tax receipt (by address or as Base64) and its name.
 */
public class Swxx {
    private String htbh;
    private Date jssj;
    private String fjurl;
    private String fjmc;
    private String fjbase64;

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public Date getJssj() {
        return jssj;
    }

    public void setJssj(Date jssj) {
        this.jssj = jssj;
    }

    public String getFjurl() {
        return fjurl;
    }

    public void setFjurl(String fjurl) {
        this.fjurl = fjurl;
    }

    public String getFjmc() {
        return fjmc;
    }

    public void setFjmc(String fjmc) {
        this.fjmc = fjmc;
    }

    public String getFjbase64() {
        return fjbase64;
    }

    public void setFjbase64(String fjbase64) {
        this.fjbase64 = fjbase64;
    }
}
