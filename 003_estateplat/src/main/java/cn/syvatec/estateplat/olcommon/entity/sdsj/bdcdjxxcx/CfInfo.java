/*
 * Holds five Strings for one entry of Bdcdjxx.cfInfo, with hand-written accessors. There is no
 * equals or hashCode override, so entries compare by reference.
 */
package cn.syvatec.estateplat.olcommon.entity.sdsj.bdcdjxxcx;

import java.io.Serializable;

public class CfInfo implements Serializable {
    private String xzr;
    private String xzwh;
    private String xzqx;
    private String xzdjsj;

    public String getXzr() {
        return xzr;
    }

    public void setXzr(String xzr) {
        this.xzr = xzr;
    }

    public String getXzwh() {
        return xzwh;
    }

    public void setXzwh(String xzwh) {
        this.xzwh = xzwh;
    }

    public String getXzqx() {
        return xzqx;
    }

    public void setXzqx(String xzqx) {
        this.xzqx = xzqx;
    }

    public String getXzdjsj() {
        return xzdjsj;
    }

    public void setXzdjsj(String xzdjsj) {
        this.xzdjsj = xzdjsj;
    }
    /**
     * xzlb is declared after the other accessors, but field position has no effect on how its
     * getter and setter behave.
     */
    private String xzlb;

    public String getXzlb() {
        return xzlb;
    }

    public void setXzlb(String xzlb) {
        this.xzlb = xzlb;
    }
}
