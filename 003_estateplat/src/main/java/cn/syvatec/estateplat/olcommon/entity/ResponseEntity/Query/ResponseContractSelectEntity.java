package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseContractSelectEntity implements Serializable {

    private String code;
    private String data;

}
