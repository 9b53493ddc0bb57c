package cn.syvatec.estateplat.olcommon.entity.swxt.wsxxts;

import java.io.Serializable;

public class Crfxxlb implements Serializable {

}
