package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponeDyTsMainEntity implements Serializable {

    private String head;
    private String data;

}
