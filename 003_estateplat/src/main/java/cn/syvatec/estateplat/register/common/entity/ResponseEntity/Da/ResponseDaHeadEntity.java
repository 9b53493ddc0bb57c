/*
 * A serializable bean with one string, returncode, and hand-written accessors. It has no equals
 * override, so instances compare by identity.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da;

import java.io.Serializable;

public class ResponseDaHeadEntity implements Serializable {
    private String returncode;

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }
}
