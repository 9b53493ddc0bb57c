package cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity;

import java.io.Serializable;

public class ResponseYkqHqdjkqdData implements Serializable {

}
