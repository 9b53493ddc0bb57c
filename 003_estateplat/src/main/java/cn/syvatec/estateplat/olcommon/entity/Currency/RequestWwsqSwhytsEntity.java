/*
 * Envelope with only a RequestWwsqSwhytsDataEntity body and, unlike RequestWwsqRyzfxxEntity, no
 * head field.
 */
package cn.syvatec.estateplat.olcommon.entity.Currency;

import java.io.Serializable;

public class RequestWwsqSwhytsEntity implements Serializable {
    private RequestWwsqSwhytsDataEntity data;

    public RequestWwsqSwhytsDataEntity getData() {
        return data;
    }

    public void setData(RequestWwsqSwhytsDataEntity data) {
        this.data = data;
    }
}
