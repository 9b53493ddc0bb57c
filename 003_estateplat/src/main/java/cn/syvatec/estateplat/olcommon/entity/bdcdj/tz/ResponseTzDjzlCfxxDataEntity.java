/*
 * Element type of cfxx in ResponseTzDjzlDataEntity. It holds the same two values as
 * ResponseTzCqzsCfxxDataEntity, but its accessors yield the property names cflx and cflxdm.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.tz;

import java.io.Serializable;

public class ResponseTzDjzlCfxxDataEntity implements Serializable {
    private String cflx;
    private String cflxdm;

    public String getCflx() {
        return cflx;
    }

    public void setCflx(String cflx) {
        this.cflx = cflx;
    }

    public String getCflxdm() {
        return cflxdm;
    }

    public void setCflxdm(String cflxdm) {
        this.cflxdm = cflxdm;
    }
}
