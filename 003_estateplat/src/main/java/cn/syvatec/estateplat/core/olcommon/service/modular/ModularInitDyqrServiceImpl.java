/*
 * Module service for the code init-dyqr. It passes the flow DTO, every InitDyqrService bean and
 * that interface class to InterfaceCodeBeanFactory. Unlike the null-returning modules, it returns
 * the same DTO.
 */
package cn.syvatec.estateplat.core.olcommon.service.modular;

import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.register.core.common.service.modular.ModularService;
import cn.syvatec.estateplat.register.core.common.service.modular.sjcl.InitDyqrService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 初始化抵押权人模块 - modu
 * @packagename: cn.syvatec.estateplat.core.olcommon.service.modular
 */
@Service
public class ModularInitDyqrServiceImpl implements ModularService {
    /**
     * Spring injects every InitDyqrService bean found in the context into this list.
     */
    @Autowired
    private List<InitDyqrService> initDyqrServiceList;

    @Override
    public LcgcDto modularDoWork(LcgcDto lcgcDTO) {
        InterfaceCodeBeanFactory.modularDoWork(initDyqrServiceList, InitDyqrService.class, lcgcDTO);
        // Returns the same instance it received, so the caller can chain on whatever the chosen
        // implementation wrote into it.
        return lcgcDTO;
    }

    public String getIntetfacaCode() {
        return "init-dyqr";
    }
}
