/*
 * Holds bjzt and success as strings rather than a boolean, so callers compare success by string
 * equality and get null when it was never set.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;

public class ResponseBjztDataEntity implements Serializable {
    private String bjzt;

    public String getBjzt() {
        return bjzt;
    }

    public void setBjzt(String bjzt) {
        this.bjzt = bjzt;
    }

    private String success;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
