/*
 * Wraps a single RequestDzzzxxBdcqzhDataEntity in its data field, so the request's values sit one
 * level down, under data.
 */
package cn.syvatec.estateplat.bank.entity.dzzz;

import java.io.Serializable;

/**
 * 电子证照接口报文: RequestDzzzxxBdcqzhEntity
 */
public class RequestDzzzxxBdcqzhEntity implements Serializable {
    private RequestDzzzxxBdcqzhDataEntity data;

    public RequestDzzzxxBdcqzhDataEntity getData() {
        return data;
    }

    public void setData(RequestDzzzxxBdcqzhDataEntity data) {
        this.data = data;
    }
}
