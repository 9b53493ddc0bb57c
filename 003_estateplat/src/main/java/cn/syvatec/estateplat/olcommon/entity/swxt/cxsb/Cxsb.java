package cn.syvatec.estateplat.olcommon.entity.swxt.cxsb;

import java.io.Serializable;

public class Cxsb implements Serializable {

}
