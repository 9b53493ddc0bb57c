package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponeDyCqxxEntity implements Serializable {

    private String tdsyjsqx;
    private String tdsyksqx;

}
