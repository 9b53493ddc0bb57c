package cn.syvatec.estateplat.register.common.util;

import java.io.Serializable;

public class StringUtilsTotal implements Serializable {

}
