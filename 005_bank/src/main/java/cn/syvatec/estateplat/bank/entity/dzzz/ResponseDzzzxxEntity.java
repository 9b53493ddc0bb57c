package cn.syvatec.estateplat.bank.entity.dzzz;

import java.io.Serializable;
import java.util.List;

/**
 * 电子证照接口报文: ResponseDzzzxxEntity
 */
public class ResponseDzzzxxEntity implements Serializable {
    private List<ResponseDzzzxxDataEntity> data;

    public List<ResponseDzzzxxDataEntity> getData() {
        return data;
    }

    public void setData(List<ResponseDzzzxxDataEntity> data) {
        this.data = data;
    }
}
