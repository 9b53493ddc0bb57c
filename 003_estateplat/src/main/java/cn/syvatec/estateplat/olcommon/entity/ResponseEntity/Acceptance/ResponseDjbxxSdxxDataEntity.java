package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDjbxxSdxxDataEntity implements Serializable {

    private String sdr;
    private String sdsj;
    private String jssj;
    private String sdyy;

}
