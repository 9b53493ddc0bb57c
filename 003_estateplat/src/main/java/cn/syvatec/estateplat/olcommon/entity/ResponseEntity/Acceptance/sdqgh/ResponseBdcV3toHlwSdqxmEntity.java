package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.sdqgh;

import java.io.Serializable;

public class ResponseBdcV3toHlwSdqxmEntity implements Serializable {

    public ResponseBdcV3toHlwSdqxmEntity() {
    }

    public ResponseBdcV3toHlwSdqxmEntity(String arg0, ResponseSdqxmEntity arg1) {
    }

}
