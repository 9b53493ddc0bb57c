package cn.syvatec.estateplat.olcommon.entity.jyxt.spf.tz;

import java.io.Serializable;

public class ResponseSpfHtxxQlrEntity implements Serializable {

}
