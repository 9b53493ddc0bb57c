package cn.syvatec.estateplat.register.common.util;

import java.io.Serializable;

public class Sm2Utils implements Serializable {

}
