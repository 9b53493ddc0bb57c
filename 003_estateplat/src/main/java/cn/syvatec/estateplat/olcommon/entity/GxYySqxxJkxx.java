/*
 * Holds four strings behind plain hand-written getters and setters, with no checks, so a field
 * stays null until set. equals and hashCode are not overridden, so two instances are equal only
 * when they are the same object.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;

public class GxYySqxxJkxx implements Serializable {
    private String slbh;
    private String jkzt;
    private String jksbm;

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public String getJkzt() {
        return jkzt;
    }

    public void setJkzt(String jkzt) {
        this.jkzt = jkzt;
    }

    public String getJksbm() {
        return jksbm;
    }

    public void setJksbm(String jksbm) {
        this.jksbm = jksbm;
    }

    /**
     * jkid is declared after the other accessors but is an ordinary field like the rest.
     */
    private String jkid;

    public String getJkid() {
        return jkid;
    }

    public void setJkid(String jkid) {
        this.jkid = jkid;
    }
}
