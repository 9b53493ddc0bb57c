/*
 * A serializable holder of five string fields, each with a hand-written getter and setter that
 * store and return the value unchanged. No field is checked, so each stays null until it is set.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.tz;

import java.io.Serializable;

public class ResponseTzWwsqSlztDataEntity implements Serializable {
    private String sqjzt;

    public String getSqjzt() {
        return sqjzt;
    }

    public void setSqjzt(String sqjzt) {
        this.sqjzt = sqjzt;
    }
    /**
     * These fields sit after the first accessor pair, but their position in the class has no
     * runtime effect: all five belong to each instance alike.
     */
    private String wwywh;
    private String slzt;
    private String slztmc;
    private String ywh;

    public String getWwywh() {
        return wwywh;
    }

    public void setWwywh(String wwywh) {
        this.wwywh = wwywh;
    }

    public String getSlzt() {
        return slzt;
    }

    public void setSlzt(String slzt) {
        this.slzt = slzt;
    }

    public String getSlztmc() {
        return slztmc;
    }

    public void setSlztmc(String slztmc) {
        this.slztmc = slztmc;
    }

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }
}
