/*
 * Serializable holder of six String values and the element type of the jtcy list in
 * RequestInitBdcdyxxQlrDataZhEntity. Each accessor only reads or writes its own field. As a
 * result, jtgx and jtgxmc, or jtcyzjh and jtcyzjzl, can disagree or be half filled unless the code
 * that populates them keeps them consistent.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm;

import java.io.Serializable;

public class RequestInitBdcdyxxQlrJtcyDataZhEntity implements Serializable {
    private String jtcymc;
    private String jtcyzjh;
    private String gxbs;
    private String jtcyzjzl;
    private String jtgx;
    private String jtgxmc;

    public String getJtcymc() {
        return jtcymc;
    }

    public void setJtcymc(String jtcymc) {
        this.jtcymc = jtcymc;
    }

    public String getJtcyzjh() {
        return jtcyzjh;
    }

    public void setJtcyzjh(String jtcyzjh) {
        this.jtcyzjh = jtcyzjh;
    }

    public String getGxbs() {
        return gxbs;
    }

    public void setGxbs(String gxbs) {
        this.gxbs = gxbs;
    }

    public String getJtcyzjzl() {
        return jtcyzjzl;
    }

    public void setJtcyzjzl(String jtcyzjzl) {
        this.jtcyzjzl = jtcyzjzl;
    }

    public String getJtgx() {
        return jtgx;
    }

    public void setJtgx(String jtgx) {
        this.jtgx = jtgx;
    }

    public String getJtgxmc() {
        return jtgxmc;
    }

    public void setJtgxmc(String jtgxmc) {
        this.jtgxmc = jtgxmc;
    }
}
