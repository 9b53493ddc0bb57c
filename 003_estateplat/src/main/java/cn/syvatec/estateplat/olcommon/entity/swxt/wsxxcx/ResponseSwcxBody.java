package cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx;

import java.io.Serializable;

public class ResponseSwcxBody implements Serializable {

}
