package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.newV2;

import java.io.Serializable;

public class RequestInitSqxxDataNewV2Entity implements Serializable {

}
