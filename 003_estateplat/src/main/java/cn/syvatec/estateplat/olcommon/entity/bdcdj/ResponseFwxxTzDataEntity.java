package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.util.List;
import java.io.Serializable;

public class ResponseFwxxTzDataEntity implements Serializable {
    private List<ResponseFwxxTzDataDetailEntity> data;

    public List<ResponseFwxxTzDataDetailEntity> getData() {
        return data;
    }

    public void setData(List<ResponseFwxxTzDataDetailEntity> data) {
        this.data = data;
    }
}
