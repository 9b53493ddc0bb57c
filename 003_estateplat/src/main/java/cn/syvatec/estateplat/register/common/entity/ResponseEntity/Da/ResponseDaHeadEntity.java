package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da;

import java.io.Serializable;

public class ResponseDaHeadEntity implements Serializable {

}
