package cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity;

import java.io.Serializable;

public class ResponseYkqHqdjkqdEntity implements Serializable {

}
