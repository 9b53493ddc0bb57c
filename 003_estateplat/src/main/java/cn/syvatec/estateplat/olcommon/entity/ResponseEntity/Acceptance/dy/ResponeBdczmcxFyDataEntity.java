package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy;

import java.io.Serializable;

public class ResponeBdczmcxFyDataEntity implements Serializable {

}
