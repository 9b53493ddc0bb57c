/*
 * Wraps one ResponseZdtDataEntity, which is null until set and stored by reference.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.io.Serializable;

public class ResponseZdtData implements Serializable {
    private ResponseZdtDataEntity data;

    public ResponseZdtDataEntity getData() {
        return data;
    }

    public void setData(ResponseZdtDataEntity data) {
        this.data = data;
    }
}
