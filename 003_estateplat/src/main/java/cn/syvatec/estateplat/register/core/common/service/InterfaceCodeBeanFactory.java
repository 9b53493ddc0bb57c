package cn.syvatec.estateplat.register.core.common.service;

import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.service.modular.ModularService;
import cn.syvatec.estateplat.register.core.common.service.modular.push.PushSqxxService;
import cn.syvatec.estateplat.register.core.common.service.modular.push.ReportSqxxService;
import cn.syvatec.estateplat.register.core.common.service.modular.query.QueryCqzxxService;
import cn.syvatec.estateplat.register.core.common.service.modular.sjcl.ChangeHyZtService;
import cn.syvatec.estateplat.register.core.common.service.modular.sjcl.InitDyqrService;
import cn.syvatec.estateplat.register.core.common.service.modular.sjcl.InitFjxxService;
import cn.syvatec.estateplat.register.core.common.service.modular.sjcl.InitYybmService;
import cn.syvatec.estateplat.register.core.common.service.modular.sjcl.SavaSqxxService;
import java.util.*;

public interface InterfaceCodeBeanFactory {

    String getBeans(List<Object> arg0, String arg1);

    Object getBean(List arg0, String arg1);

    <T> T modularDoWork(List arg0, Class<T> arg1, LcgcDto arg2);

}
