package cn.syvatec.estateplat.olcommon.entity.swxt.fcjysb;

import java.io.Serializable;

public class ResponseFcjysbEntity implements Serializable {

}
