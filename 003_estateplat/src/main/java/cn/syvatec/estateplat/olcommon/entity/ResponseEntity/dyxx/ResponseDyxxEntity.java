package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.dyxx;

import java.io.Serializable;

public class ResponseDyxxEntity implements Serializable {

}
