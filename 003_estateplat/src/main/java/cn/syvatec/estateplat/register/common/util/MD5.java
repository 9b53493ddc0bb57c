package cn.syvatec.estateplat.register.common.util;

import java.io.Serializable;

public class MD5 implements Serializable {

}
