/*
 * Holds three Strings, cdzmqx, jzqzlsh and qlr, for one entry of Bdcdjxx.jzqInfo. There is no
 * equals override, so entries compare by reference. This qlr field is stored separately from
 * Bdcdjxx.qlr.
 */
package cn.syvatec.estateplat.olcommon.entity.sdsj.bdcdjxxcx;

import java.io.Serializable;

public class JzqInfo implements Serializable {
    private String cdzmqx;

    public String getCdzmqx() {
        return cdzmqx;
    }

    public void setCdzmqx(String cdzmqx) {
        this.cdzmqx = cdzmqx;
    }
    private String jzqzlsh;
    private String qlr;

    public String getJzqzlsh() {
        return jzqzlsh;
    }

    public void setJzqzlsh(String jzqzlsh) {
        this.jzqzlsh = jzqzlsh;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }
}
