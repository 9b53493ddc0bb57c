package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.sdqgh;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity;
import java.io.Serializable;
import lombok.Data;

/** The answer of the registration system's water, power and gas projects' sync: a head (its code) and the failures. */
@Data
public class ResponseBdcV3toHlwSdqxmEntity implements Serializable {

    private ResponseMainHeadEntity head;
    private ResponseSdqxmEntity data;

    public ResponseBdcV3toHlwSdqxmEntity() {
    }

    public ResponseBdcV3toHlwSdqxmEntity(String arg0, ResponseSdqxmEntity arg1) {
        this.head = new ResponseMainHeadEntity(arg0, null);
        this.data = arg1;
    }

}
