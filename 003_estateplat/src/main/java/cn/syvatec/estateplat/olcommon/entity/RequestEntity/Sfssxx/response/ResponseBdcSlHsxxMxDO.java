package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response;

import java.io.Serializable;

public class ResponseBdcSlHsxxMxDO implements Serializable {

}
