package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.newV2;

import java.io.Serializable;

public class RequestInitSqxxNewV2Entity implements Serializable {

}
