package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.scdjzm;

import java.io.Serializable;

public class ResponseScdjzmDataEntity implements Serializable {

}
