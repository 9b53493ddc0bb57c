package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance;

import java.io.Serializable;

public class AcceptanceHeadEntity implements Serializable {

}
