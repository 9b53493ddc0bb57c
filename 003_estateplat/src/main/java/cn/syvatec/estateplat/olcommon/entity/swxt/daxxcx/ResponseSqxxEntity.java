package cn.syvatec.estateplat.olcommon.entity.swxt.daxxcx;

import java.io.Serializable;

public class ResponseSqxxEntity implements Serializable {

}
