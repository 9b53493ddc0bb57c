package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;

public class Md5 implements Serializable {

}
