/*
 * Wraps one String named data with hand-written accessors; any structure inside that text is not
 * parsed here.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.daxxcx;

import java.io.Serializable;

public class ResponseJtFwtcEntity implements Serializable {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
