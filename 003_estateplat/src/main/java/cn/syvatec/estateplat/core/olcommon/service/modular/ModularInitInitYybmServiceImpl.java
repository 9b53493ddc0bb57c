/*
 * Module service registered under the code change-yybm, which differs from the InitYybm in the
 * class name. It delegates to InterfaceCodeBeanFactory with every InitYybmService bean and that
 * interface class.
 */
package cn.syvatec.estateplat.core.olcommon.service.modular;

import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.register.core.common.service.modular.ModularService;
import cn.syvatec.estateplat.register.core.common.service.modular.sjcl.InitYybmService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 变更义务人模块 - modu
 * @packagename: cn.syvatec.estateplat.core.olcommon.service.modular
 */
@Service
public class ModularInitInitYybmServiceImpl implements ModularService {
    /**
     * Holds all InitYybmService beans; Spring injects them as a list.
     */
    @Autowired
    private List<InitYybmService> initYybmServiceList;

    @Override
    public LcgcDto modularDoWork(LcgcDto lcgcDTO) {
        InterfaceCodeBeanFactory.modularDoWork(initYybmServiceList, InitYybmService.class, lcgcDTO);
        // Returns null; any effect of the chosen implementation shows only in the passed-in DTO.
        return null;
    }

    public String getIntetfacaCode() {
        // The code is change-yybm; it matches neither the class name nor the InitYybmService type.
        return "change-yybm";
    }
}
