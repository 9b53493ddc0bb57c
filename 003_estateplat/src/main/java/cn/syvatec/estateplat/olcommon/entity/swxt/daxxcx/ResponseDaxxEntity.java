package cn.syvatec.estateplat.olcommon.entity.swxt.daxxcx;

import java.io.Serializable;

public class ResponseDaxxEntity implements Serializable {

}
