/*
 * Holds ywsldh, jyuuid and htbh with plain accessors, the same three fields as the Lombok-based
 * RequestJssysDataEntity; unlike that class, equal contents do not make two instances equal.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx;

import java.io.Serializable;

public class RequestSwcxBody implements Serializable {
    private String ywsldh;
    private String jyuuid;
    private String htbh;

    public String getYwsldh() {
        return ywsldh;
    }

    public void setYwsldh(String ywsldh) {
        this.ywsldh = ywsldh;
    }

    public String getJyuuid() {
        return jyuuid;
    }

    public void setJyuuid(String jyuuid) {
        this.jyuuid = jyuuid;
    }

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }
}
