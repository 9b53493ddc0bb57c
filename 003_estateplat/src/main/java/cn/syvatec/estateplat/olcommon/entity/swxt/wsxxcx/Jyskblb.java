/*
 * One jyskblb row with hand-written accessors: se and sl are boxed Doubles, while jsje stays a
 * String.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx;

import java.io.Serializable;

public class Jyskblb implements Serializable {
    private String zsxmDm;
    private String zsxmmc;
    /**
     * As a boxed Double it is null when unset, and assigning that to a double, e.g. double x =
     * getSe(), throws NullPointerException.
     */
    private Double se;
    private String jsje;
    private java.lang.Double sl;

    public String getZsxmDm() {
        return zsxmDm;
    }

    public void setZsxmDm(String zsxmDm) {
        this.zsxmDm = zsxmDm;
    }

    public String getZsxmmc() {
        return zsxmmc;
    }

    public void setZsxmmc(String zsxmmc) {
        this.zsxmmc = zsxmmc;
    }

    public Double getSe() {
        return se;
    }

    public void setSe(Double se) {
        this.se = se;
    }

    public String getJsje() {
        return jsje;
    }

    public void setJsje(String jsje) {
        this.jsje = jsje;
    }

    public java.lang.Double getSl() {
        return sl;
    }

    public void setSl(java.lang.Double sl) {
        this.sl = sl;
    }
}
