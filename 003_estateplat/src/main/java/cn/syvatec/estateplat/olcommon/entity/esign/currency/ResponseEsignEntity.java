/*
 * Wraps one ResponseEsignDataEntity behind hand-written accessors; data stays null until setData
 * runs.
 */
package cn.syvatec.estateplat.olcommon.entity.esign.currency;

import java.io.Serializable;

public class ResponseEsignEntity implements Serializable {
    private ResponseEsignDataEntity data;

    public ResponseEsignDataEntity getData() {
        return data;
    }

    public void setData(ResponseEsignDataEntity data) {
        this.data = data;
    }
}
