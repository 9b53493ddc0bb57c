/*
 * A serializable bean of three strings, sfsq, id and bdcdyh, with hand-written accessors. It has
 * no equals or hashCode override, so two instances with equal fields are still unequal.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;

public class GxYySqxxSqBdcdyh implements Serializable {
    private String sfsq;

    public String getSfsq() {
        return sfsq;
    }

    public void setSfsq(String sfsq) {
        this.sfsq = sfsq;
    }
    /**
     * Fields declared between methods are ordinary instance fields, and their placement has no
     * effect.
     */
    private String id;
    private String bdcdyh;

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
