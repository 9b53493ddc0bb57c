package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;

public class SqxxBgQlr implements Serializable {

}
