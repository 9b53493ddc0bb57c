/*
 * Serializable holder of five String values behind plain accessors. Here hj is a String, whereas
 * RequestInitSfxxDataEntity holds hj as a Double, so copying between the two needs a conversion.
 * Note that String.valueOf(12345678.0) yields "1.2345678E7", not plain digits.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.tsJfxx;

import java.io.Serializable;

public class RequestTsJfxxDataBdcSlSfxx implements Serializable {
    private String sfxxid;
    private String jfrxm;
    private String sfzt;
    private String hj;
    private String qlrlb;

    public String getSfxxid() {
        return sfxxid;
    }

    public void setSfxxid(String sfxxid) {
        this.sfxxid = sfxxid;
    }

    public String getJfrxm() {
        return jfrxm;
    }

    public void setJfrxm(String jfrxm) {
        this.jfrxm = jfrxm;
    }

    public String getSfzt() {
        return sfzt;
    }

    public void setSfzt(String sfzt) {
        this.sfzt = sfzt;
    }

    public String getHj() {
        return hj;
    }

    public void setHj(String hj) {
        this.hj = hj;
    }

    public String getQlrlb() {
        return qlrlb;
    }

    public void setQlrlb(String qlrlb) {
        this.qlrlb = qlrlb;
    }
}
