package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query;

import java.io.Serializable;

public class ResponseFwzmxxEntity implements Serializable {

}
