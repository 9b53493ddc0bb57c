/*
 * Wraps one String, wszt, with a plain getter and setter; it is null until set.
 */
package cn.syvatec.estateplat.olcommon.entity.wwquery;

import java.io.Serializable;

public class ResponseJsxx implements Serializable {
    private String wszt;

    public String getWszt() {
        return wszt;
    }

    public void setWszt(String wszt) {
        this.wszt = wszt;
    }
}
