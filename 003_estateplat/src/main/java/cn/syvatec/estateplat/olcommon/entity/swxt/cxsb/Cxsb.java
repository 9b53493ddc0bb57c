/*
 * Holds two Strings, jyuuid and ywsldh, with hand-written accessors. Neither value is generated or
 * checked here, and both stay null until set.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.cxsb;

import java.io.Serializable;

public class Cxsb implements Serializable {

    private String jyuuid;

    public String getJyuuid() {
        return jyuuid;
    }

    public void setJyuuid(String jyuuid) {
        this.jyuuid = jyuuid;
    }

    private String ywsldh;

    public String getYwsldh() {
        return ywsldh;
    }

    public void setYwsldh(String ywsldh) {
        this.ywsldh = ywsldh;
    }
}
