package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;

public class Base64Util implements Serializable {

}
