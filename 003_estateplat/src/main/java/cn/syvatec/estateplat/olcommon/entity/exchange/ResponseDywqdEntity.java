/*
 * Eight string fields, each declared right above its own hand-written getter and setter. The
 * accessors store and return values with no check or conversion, so every field is null until it
 * is set, and jzmj stays text.
 */
package cn.syvatec.estateplat.olcommon.entity.exchange;

import java.io.Serializable;

public class ResponseDywqdEntity implements Serializable {
    /**
     * Placing each field beside its accessors is only layout. Java initializes all eight fields
     * together when an instance is created, whatever their position in the class.
     */
    private String slbh;

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }
    private String dyqr;

    public String getDyqr() {
        return dyqr;
    }

    public void setDyqr(String dyqr) {
        this.dyqr = dyqr;
    }
    private String jzmj;

    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }
    private String dyr;

    public String getDyr() {
        return dyr;
    }

    public void setDyr(String dyr) {
        this.dyr = dyr;
    }
    private String bdcdyh;

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }
    private String zl;

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }
    private String zdzhyt;

    public String getZdzhyt() {
        return zdzhyt;
    }

    public void setZdzhyt(String zdzhyt) {
        this.zdzhyt = zdzhyt;
    }
    private String bdcqzh;

    public String getBdcqzh() {
        return bdcqzh;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
    }
}
