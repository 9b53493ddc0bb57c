package cn.syvatec.estateplat.olcommon.entity.swxt.swkkcx;

import java.io.Serializable;

public class RequestSwkkData implements Serializable {

}
