package cn.syvatec.estateplat.register.common.service;

import java.util.*;

public interface InterfaceCodeBeanFactory {

    List<Object> getBeans(List<Object> arg0, String arg1);

    Object getBean(List<Object> arg0, String arg1);

}
