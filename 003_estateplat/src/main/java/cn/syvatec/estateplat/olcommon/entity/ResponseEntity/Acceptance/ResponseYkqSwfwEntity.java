package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseRwzttsEntity;
import java.io.Serializable;

public class ResponseYkqSwfwEntity implements Serializable {

    public ResponseYkqSwfwEntity() {
    }

    public ResponseYkqSwfwEntity(String arg0, ResponseRwzttsEntity arg1) {
    }

}
