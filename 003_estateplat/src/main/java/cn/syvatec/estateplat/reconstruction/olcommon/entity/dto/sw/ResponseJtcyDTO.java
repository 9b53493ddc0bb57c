/*
 * Eight strings with hand-written getters and setters that store and return values unchanged, null
 * included. It defines no equals, hashCode or toString, so instances compare by identity; xm and
 * gmsfhm share names with RequestJtcyDTO's two fields.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw;

import java.io.Serializable;

public class ResponseJtcyDTO implements Serializable {

    private String cxrq;
    private String gmsfhm;
    private String hh;
    private String xb;
    /**
     * xb and yhzgx each have a zw-suffixed partner, spelled xbzw and yhzgxZw with different case,
     * so their property names differ in case too.
     */
    private String xbzw;
    private String xm;
    private String yhzgx;
    private String yhzgxZw;

    public String getCxrq() {
        return cxrq;
    }

    public void setCxrq(String cxrq) {
        this.cxrq = cxrq;
    }

    public String getGmsfhm() {
        return gmsfhm;
    }

    public void setGmsfhm(String gmsfhm) {
        this.gmsfhm = gmsfhm;
    }

    public String getHh() {
        return hh;
    }

    public void setHh(String hh) {
        this.hh = hh;
    }

    public String getXb() {
        return xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public String getXbzw() {
        return xbzw;
    }

    public void setXbzw(String xbzw) {
        this.xbzw = xbzw;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getYhzgx() {
        return yhzgx;
    }

    public void setYhzgx(String yhzgx) {
        this.yhzgx = yhzgx;
    }

    /**
     * The property name taken from getYhzgxZw is yhzgxZw, matching the field's mixed case.
     */
    public String getYhzgxZw() {
        return yhzgxZw;
    }

    public void setYhzgxZw(String yhzgxZw) {
        this.yhzgxZw = yhzgxZw;
    }
}
