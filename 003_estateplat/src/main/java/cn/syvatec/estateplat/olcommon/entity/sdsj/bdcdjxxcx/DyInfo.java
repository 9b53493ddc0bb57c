/*
 * Holds five Strings for one entry of Bdcdjxx.dyInfo; dyje and dydjrq remain text. Without equals
 * or hashCode overrides, two DyInfo objects with equal values are still unequal, so a Set or
 * contains check compares references.
 */
package cn.syvatec.estateplat.olcommon.entity.sdsj.bdcdjxxcx;

import java.io.Serializable;

public class DyInfo implements Serializable {
    private String bdczmh;
    private String dyqr;
    private String dyje;
    private String dyqx;
    private String dydjrq;

    public String getBdczmh() {
        return bdczmh;
    }

    public void setBdczmh(String bdczmh) {
        this.bdczmh = bdczmh;
    }

    public String getDyqr() {
        return dyqr;
    }

    public void setDyqr(String dyqr) {
        this.dyqr = dyqr;
    }

    public String getDyje() {
        return dyje;
    }

    public void setDyje(String dyje) {
        this.dyje = dyje;
    }

    public String getDyqx() {
        return dyqx;
    }

    public void setDyqx(String dyqx) {
        this.dyqx = dyqx;
    }

    public String getDydjrq() {
        return dydjrq;
    }

    public void setDydjrq(String dydjrq) {
        this.dydjrq = dydjrq;
    }
}
