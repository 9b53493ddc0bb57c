package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;

public class GxYyMljb implements Serializable {

}
