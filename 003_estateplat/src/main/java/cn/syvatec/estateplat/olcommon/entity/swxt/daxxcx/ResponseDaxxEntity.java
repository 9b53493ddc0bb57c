/*
 * Describes one element of ResponseSqxxEntity.sqxx: three Strings and a ygxx list typed
 * List<Object>.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.daxxcx;

import java.io.Serializable;

public class ResponseDaxxEntity implements Serializable {
    private String fwytmc;
    private String fwytdm;
    private String bdcdyh;
    /**
     * Because entries are Object, a caller must check each entry's runtime type before casting.
     * The getter returns the stored list itself, so changes made through it alter this object.
     */
    private java.util.List<Object> ygxx;

    public String getFwytmc() {
        return fwytmc;
    }

    public void setFwytmc(String fwytmc) {
        this.fwytmc = fwytmc;
    }

    public String getFwytdm() {
        return fwytdm;
    }

    public void setFwytdm(String fwytdm) {
        this.fwytdm = fwytdm;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public java.util.List<Object> getYgxx() {
        return ygxx;
    }

    public void setYgxx(java.util.List<Object> ygxx) {
        this.ygxx = ygxx;
    }
}
