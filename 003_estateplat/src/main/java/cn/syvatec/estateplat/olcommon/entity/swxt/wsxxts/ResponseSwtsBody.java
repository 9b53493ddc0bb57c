/*
 * Wraps a single String, jyuuid, with a plain getter and setter; it is null until set.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.wsxxts;

import java.io.Serializable;

public class ResponseSwtsBody implements Serializable {
    private String jyuuid;

    public String getJyuuid() {
        return jyuuid;
    }

    public void setJyuuid(String jyuuid) {
        this.jyuuid = jyuuid;
    }
}
