package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Sqxx;

import java.io.Serializable;

public class RequestBjjdDataEntity implements Serializable {

}
