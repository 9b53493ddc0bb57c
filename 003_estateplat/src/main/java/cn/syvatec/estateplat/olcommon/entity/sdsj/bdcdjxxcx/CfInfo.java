package cn.syvatec.estateplat.olcommon.entity.sdsj.bdcdjxxcx;

import java.io.Serializable;

public class CfInfo implements Serializable {

}
