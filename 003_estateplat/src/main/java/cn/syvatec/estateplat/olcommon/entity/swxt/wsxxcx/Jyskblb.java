package cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx;

import java.io.Serializable;

public class Jyskblb implements Serializable {

}
