package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Bdcqz;

import java.io.Serializable;

public class ResponseFcxxPdfDataEntity implements Serializable {

}
