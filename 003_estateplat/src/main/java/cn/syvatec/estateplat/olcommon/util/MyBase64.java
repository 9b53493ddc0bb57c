package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;

public class MyBase64 implements Serializable {

}
