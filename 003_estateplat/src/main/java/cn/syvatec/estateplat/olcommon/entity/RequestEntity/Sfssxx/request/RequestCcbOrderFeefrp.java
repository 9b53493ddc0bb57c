package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.request;

import java.io.Serializable;

public class RequestCcbOrderFeefrp implements Serializable {

}
