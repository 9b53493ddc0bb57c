package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;

public class GxyyJjr implements Serializable {

}
