package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Sqxx;

import java.io.Serializable;

public class ResponseBjjdEntity implements Serializable {

}
