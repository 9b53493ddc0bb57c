package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;

public class RequestInitBdcdyxxGzxxDataV2Entity implements Serializable {

}
