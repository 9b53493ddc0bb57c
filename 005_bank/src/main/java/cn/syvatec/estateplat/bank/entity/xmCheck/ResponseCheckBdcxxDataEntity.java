/*
 * Wraps the list of ResponseCheckBdcxxDataInfoEntity results under checkInfoList.
 */
package cn.syvatec.estateplat.bank.entity.xmCheck;

import java.io.Serializable;
import java.util.List;

/**
 * 项目验证接口报文: ResponseCheckBdcxxDataEntity
 */
public class ResponseCheckBdcxxDataEntity implements Serializable {
    private List<ResponseCheckBdcxxDataInfoEntity> checkInfoList;

    public List<ResponseCheckBdcxxDataInfoEntity> getCheckInfoList() {
        return checkInfoList;
    }

    public void setCheckInfoList(List<ResponseCheckBdcxxDataInfoEntity> checkInfoList) {
        this.checkInfoList = checkInfoList;
    }
}
