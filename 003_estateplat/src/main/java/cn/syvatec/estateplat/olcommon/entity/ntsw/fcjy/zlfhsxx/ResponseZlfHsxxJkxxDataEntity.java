package cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.zlfhsxx;

import java.io.Serializable;

public class ResponseZlfHsxxJkxxDataEntity implements Serializable {

}
