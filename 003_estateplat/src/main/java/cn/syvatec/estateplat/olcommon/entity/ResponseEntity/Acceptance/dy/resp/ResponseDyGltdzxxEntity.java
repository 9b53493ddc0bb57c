package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp;

import java.io.Serializable;

public class ResponseDyGltdzxxEntity implements Serializable {

}
