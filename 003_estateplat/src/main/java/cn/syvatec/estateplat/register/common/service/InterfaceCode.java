package cn.syvatec.estateplat.register.common.service;


public interface InterfaceCode {

    String getIntetfacaCode();

}
