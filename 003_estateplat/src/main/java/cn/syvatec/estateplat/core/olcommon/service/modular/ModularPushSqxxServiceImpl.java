/*
 * Module service for the code push-sqxx. It hands the flow DTO, every PushSqxxService bean and
 * that interface class to InterfaceCodeBeanFactory. It returns null rather than the DTO.
 */
package cn.syvatec.estateplat.core.olcommon.service.modular;

import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.register.core.common.service.modular.ModularService;
import cn.syvatec.estateplat.register.core.common.service.modular.push.PushSqxxService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 推送申请信息
 * @packagename: cn.syvatec.estateplat.core.olcommon.service.modular
 */
@Service
public class ModularPushSqxxServiceImpl implements ModularService {

    /**
     * Spring collects all PushSqxxService beans into this list for the factory.
     */
    @Autowired
    private List<PushSqxxService> pushSqxxServiceList;

    @Override
    public LcgcDto modularDoWork(LcgcDto lcgcDTO) {
        InterfaceCodeBeanFactory.modularDoWork(pushSqxxServiceList, PushSqxxService.class, lcgcDTO);
        // Null return; callers read outcomes from their own DTO reference.
        return null;
    }

    public String getIntetfacaCode() {
        return "push-sqxx";
    }
}
