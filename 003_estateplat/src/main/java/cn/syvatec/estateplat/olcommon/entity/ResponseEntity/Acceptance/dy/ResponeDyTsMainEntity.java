package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponeDyTsMainEntity implements Serializable {

    private cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity head;
    private String data;

}
