package cn.syvatec.estateplat.bank.entity.dzzz;

import java.io.Serializable;

/**
 * 电子证照接口报文: ResponseDzzzxxFileEntity
 */
public class ResponseDzzzxxFileEntity implements Serializable {
    private ResponseDzzzxxFileDataEntity data;

    public ResponseDzzzxxFileDataEntity getData() {
        return data;
    }

    public void setData(ResponseDzzzxxFileDataEntity data) {
        this.data = data;
    }
}
