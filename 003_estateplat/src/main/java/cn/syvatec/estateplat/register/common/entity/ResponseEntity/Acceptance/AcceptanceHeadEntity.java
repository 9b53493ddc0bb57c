/*
 * A serializable bean of three strings, regionCode, returncode and statusCode, with hand-written
 * accessors. It has no equals or hashCode, so instances compare by identity.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance;

import java.io.Serializable;

public class AcceptanceHeadEntity implements Serializable {

    private String regionCode;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
    /**
     * returncode keeps a lowercase c, so its accessors are getReturncode and setReturncode, and
     * JavaBeans introspection derives the property name returncode from them.
     */
    private String returncode;
    private String statusCode;

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
