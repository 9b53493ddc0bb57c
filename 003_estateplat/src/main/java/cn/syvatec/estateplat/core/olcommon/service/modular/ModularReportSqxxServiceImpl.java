/*
 * Module service for the code report-sqxx. It delegates the flow DTO, all ReportSqxxService beans
 * and that interface class to InterfaceCodeBeanFactory, and returns null.
 */
package cn.syvatec.estateplat.core.olcommon.service.modular;

import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.register.core.common.service.modular.ModularService;
import cn.syvatec.estateplat.register.core.common.service.modular.push.ReportSqxxService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 上报申请信息
 * @packagename: cn.syvatec.estateplat.core.olcommon.service.modular
 */
@Service
public class ModularReportSqxxServiceImpl implements ModularService {
    /**
     * Spring injects every ReportSqxxService bean into this list.
     */
    @Autowired
    private List<ReportSqxxService> reportSqxxServiceList;
    @Override
    public LcgcDto modularDoWork(LcgcDto lcgcDTO) {
        InterfaceCodeBeanFactory.modularDoWork(reportSqxxServiceList, ReportSqxxService.class, lcgcDTO);
        // Returns null, so results travel only through the caller's DTO.
        return null;
    }

    public String getIntetfacaCode() {
        return "report-sqxx";
    }
}
