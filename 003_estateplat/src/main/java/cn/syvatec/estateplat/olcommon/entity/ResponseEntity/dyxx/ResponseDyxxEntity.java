/*
 * Wraps an answer as a code string and a data object of type ResponseDyxxDataEntity, whose fields
 * come from its parent class. Both have plain accessors, and a part that was never set reads back
 * as null.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.dyxx;

import java.io.Serializable;

public class ResponseDyxxEntity implements Serializable {
    private String code;
    private cn.syvatec.estateplat.olcommon.entity.ResponseEntity.dyxx.ResponseDyxxDataEntity data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public cn.syvatec.estateplat.olcommon.entity.ResponseEntity.dyxx.ResponseDyxxDataEntity getData() {
        return data;
    }

    public void setData(cn.syvatec.estateplat.olcommon.entity.ResponseEntity.dyxx.ResponseDyxxDataEntity data) {
        this.data = data;
    }
}
