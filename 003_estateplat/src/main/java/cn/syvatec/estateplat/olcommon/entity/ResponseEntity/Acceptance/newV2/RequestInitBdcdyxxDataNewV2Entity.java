package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.newV2;

import java.io.Serializable;

public class RequestInitBdcdyxxDataNewV2Entity implements Serializable {

}
