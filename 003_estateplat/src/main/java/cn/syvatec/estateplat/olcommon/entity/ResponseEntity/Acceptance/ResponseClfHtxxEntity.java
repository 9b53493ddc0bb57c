/*
 * Wraps a single xmid string behind pass-through accessors; with no equals override, comparison is
 * by identity.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;

public class ResponseClfHtxxEntity implements Serializable {
    private String xmid;

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }
}
