package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestFwzmxDataEntity implements Serializable {

    private String qlrmc;
    private String qlrzjh;
    private String xzqydm;
}
