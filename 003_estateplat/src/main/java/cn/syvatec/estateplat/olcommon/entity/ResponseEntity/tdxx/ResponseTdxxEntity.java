package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.tdxx;

import java.io.Serializable;

public class ResponseTdxxEntity implements Serializable {

}
