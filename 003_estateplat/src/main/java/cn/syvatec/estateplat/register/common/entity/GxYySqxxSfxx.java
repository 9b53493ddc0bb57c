package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;

public class GxYySqxxSfxx implements Serializable {

}
