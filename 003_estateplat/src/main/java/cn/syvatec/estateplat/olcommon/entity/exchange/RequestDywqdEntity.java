/*
 * Two string fields, dyzmh and dyzmhmhlx, each declared just before its hand-written getter and
 * setter, which store and return the value unchanged.
 */
package cn.syvatec.estateplat.olcommon.entity.exchange;

import java.io.Serializable;

public class RequestDywqdEntity implements Serializable {
    private String dyzmh;

    public String getDyzmh() {
        return dyzmh;
    }

    public void setDyzmh(String dyzmh) {
        this.dyzmh = dyzmh;
    }
    private String dyzmhmhlx;

    public String getDyzmhmhlx() {
        return dyzmhmhlx;
    }

    public void setDyzmhmhlx(String dyzmhmhlx) {
        this.dyzmhmhlx = dyzmhmhlx;
    }
}
