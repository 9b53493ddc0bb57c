/*
 * Envelope carrying only a RequestWwsqTrqlxxDataEntity body, and getData returns null until
 * setData is called.
 */
package cn.syvatec.estateplat.olcommon.entity.Currency;

import java.io.Serializable;

public class RequestWwsqTrqlxxEntity implements Serializable {
    private RequestWwsqTrqlxxDataEntity data;

    public RequestWwsqTrqlxxDataEntity getData() {
        return data;
    }

    public void setData(RequestWwsqTrqlxxDataEntity data) {
        this.data = data;
    }
}
