package cn.syvatec.estateplat.olcommon.entity.bdcdj.tz;

import java.io.Serializable;

public class ResponseTzDjzlCfxxDataEntity implements Serializable {

}
