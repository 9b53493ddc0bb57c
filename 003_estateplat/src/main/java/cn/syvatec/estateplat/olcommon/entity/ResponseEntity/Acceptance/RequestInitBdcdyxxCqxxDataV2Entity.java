package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestInitBdcdyxxCqxxDataV2Entity implements Serializable {

    private List<RequestInitBdcdyxxQlrDataV2Entity> qlrxx;

}
