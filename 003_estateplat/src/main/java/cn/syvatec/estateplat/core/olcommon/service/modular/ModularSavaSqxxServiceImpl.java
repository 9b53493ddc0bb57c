/*
 * Module service for the code sava-sqxx. It hands the flow DTO, all SavaSqxxService beans and that
 * interface class to InterfaceCodeBeanFactory. It returns null instead of the DTO.
 */
package cn.syvatec.estateplat.core.olcommon.service.modular;

import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.register.core.common.service.modular.ModularService;
import cn.syvatec.estateplat.register.core.common.service.modular.sjcl.SavaSqxxService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 保存申请信息模块 - modu
 * @packagename: cn.syvatec.estateplat.core.olcommon.service.modular
 */
@Service
public class ModularSavaSqxxServiceImpl implements ModularService {
    /**
     * Spring fills this with all SavaSqxxService beans for the factory to choose from.
     */
    @Autowired
    private List<SavaSqxxService> savaSqxxServiceList;

    @Override
    public LcgcDto modularDoWork(LcgcDto lcgcDTO) {
        InterfaceCodeBeanFactory.modularDoWork(savaSqxxServiceList, SavaSqxxService.class, lcgcDTO);
        // Null return; any saved state must be read back from the passed-in DTO.
        return null;
    }

    public String getIntetfacaCode() {
        return "sava-sqxx";
    }
}
