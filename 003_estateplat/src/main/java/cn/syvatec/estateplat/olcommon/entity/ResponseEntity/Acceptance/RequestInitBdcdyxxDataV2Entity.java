package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestInitBdcdyxxDataV2Entity implements Serializable {

    private String fczh;
    private String bdcqzh;
    private RequestInitBdcdyxxCqxxDataV2Entity cqxx;

}
