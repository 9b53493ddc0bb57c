/*
 * Holds one answer record as seven String values with hand-written getters and setters and no
 * Lombok. So it has no generated equals, hashCode or toString, and two instances compare by
 * identity.
 */
package cn.syvatec.estateplat.register.common.entity.jssBdcdjXxgx.response;

import java.io.Serializable;

public class ResponseTzdsjjJmhcyxxDataEntity implements Serializable {
    /**
     * Every field starts null until its setter runs; nothing here checks or trims the values.
     */
    private String czrkcsrq;
    private String czrkgmsfhm;
    private String czrkhh;
    private String czrkxm;
    private String yhzgx;
    private String yhzgx_zw;
    private String czrkqdz;

    public String getCzrkcsrq() {
        return czrkcsrq;
    }

    public void setCzrkcsrq(String czrkcsrq) {
        this.czrkcsrq = czrkcsrq;
    }

    public String getCzrkgmsfhm() {
        return czrkgmsfhm;
    }

    public void setCzrkgmsfhm(String czrkgmsfhm) {
        this.czrkgmsfhm = czrkgmsfhm;
    }

    public String getCzrkhh() {
        return czrkhh;
    }

    public void setCzrkhh(String czrkhh) {
        this.czrkhh = czrkhh;
    }

    public String getCzrkxm() {
        return czrkxm;
    }

    public void setCzrkxm(String czrkxm) {
        this.czrkxm = czrkxm;
    }

    public String getYhzgx() {
        return yhzgx;
    }

    public void setYhzgx(String yhzgx) {
        this.yhzgx = yhzgx;
    }

    /**
     * Bean introspection reads this getter as the property yhzgx_zw, which keeps the field's
     * underscore.
     */
    public String getYhzgx_zw() {
        return yhzgx_zw;
    }

    public void setYhzgx_zw(String yhzgx_zw) {
        this.yhzgx_zw = yhzgx_zw;
    }

    public String getCzrkqdz() {
        return czrkqdz;
    }

    public void setCzrkqdz(String czrkqdz) {
        this.czrkqdz = czrkqdz;
    }
}
