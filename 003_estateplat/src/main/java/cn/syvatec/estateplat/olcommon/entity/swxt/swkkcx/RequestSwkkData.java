/*
 * Three String fields with hand-written accessors. With no equals or hashCode override, two
 * instances holding equal values still compare unequal.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.swkkcx;

import java.io.Serializable;

public class RequestSwkkData implements Serializable {
    private String htbh;
    private String csfsfzjhm;
    /**
     * The camel-case name gives accessors getXzqhszDm and setXzqhszDm, with no underscore form.
     */
    private String xzqhszDm;

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public String getCsfsfzjhm() {
        return csfsfzjhm;
    }

    public void setCsfsfzjhm(String csfsfzjhm) {
        this.csfsfzjhm = csfsfzjhm;
    }

    public String getXzqhszDm() {
        return xzqhszDm;
    }

    public void setXzqhszDm(String xzqhszDm) {
        this.xzqhszDm = xzqhszDm;
    }
}
