package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;

public class Sm4Util implements Serializable {

}
