package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestInitSqxxDataV2Entity implements Serializable {

    private String ywh;
    private String slly;
    private List<RequestInitBdcdyxxDataV2Entity> bdcdyxx;

}
