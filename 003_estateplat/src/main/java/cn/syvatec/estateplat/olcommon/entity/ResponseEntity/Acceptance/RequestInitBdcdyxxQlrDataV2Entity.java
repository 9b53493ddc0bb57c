package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestInitBdcdyxxQlrDataV2Entity implements Serializable {

    private String fczh;
    private String qlrlx;
    private String qlrlxdh;
    private String qlrmc;
    private String qlrtxdz;

}
