package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;

public class Rsa2SignUtil implements Serializable {

}
