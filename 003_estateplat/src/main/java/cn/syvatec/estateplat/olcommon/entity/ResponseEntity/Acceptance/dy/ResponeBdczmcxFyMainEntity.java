package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy;

import java.io.Serializable;

public class ResponeBdczmcxFyMainEntity implements Serializable {

}
