package cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx;

import java.io.Serializable;

public class RequestSwcxBody implements Serializable {

}
