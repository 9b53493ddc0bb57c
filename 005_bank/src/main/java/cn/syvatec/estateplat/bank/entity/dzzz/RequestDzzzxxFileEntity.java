/*
 * Wraps one RequestDzzzxxFileDataEntity in its data field, so zzbs sits one level down, under
 * data.
 */
package cn.syvatec.estateplat.bank.entity.dzzz;

import java.io.Serializable;

/**
 * 电子证照接口报文: RequestDzzzxxFileEntity
 */
public class RequestDzzzxxFileEntity implements Serializable {
    private RequestDzzzxxFileDataEntity data;

    public RequestDzzzxxFileDataEntity getData() {
        return data;
    }

    public void setData(RequestDzzzxxFileDataEntity data) {
        this.data = data;
    }
}
