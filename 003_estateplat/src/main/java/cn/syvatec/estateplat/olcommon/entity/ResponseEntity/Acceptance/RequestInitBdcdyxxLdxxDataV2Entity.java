package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;

public class RequestInitBdcdyxxLdxxDataV2Entity implements Serializable {

}
