package cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxxclf;

import java.io.Serializable;

public class RequestBdcjySqxxClfFyxxEntity implements Serializable {

}
