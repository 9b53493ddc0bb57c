package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseYgxxQlrEntity implements Serializable {

    private String qlrlx;
    private String gyfsmc;
    private String qlrmc;

}
