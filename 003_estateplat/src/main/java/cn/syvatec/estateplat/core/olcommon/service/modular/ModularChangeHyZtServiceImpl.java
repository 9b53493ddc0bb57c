/*
 * Spring module service registered under the code change-hyzt. It hands the flow DTO to
 * InterfaceCodeBeanFactory along with every injected ChangeHyZtService bean and that interface
 * class, so the factory picks the implementation.
 */
package cn.syvatec.estateplat.core.olcommon.service.modular;

import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.register.core.common.service.modular.ModularService;
import cn.syvatec.estateplat.register.core.common.service.modular.sjcl.ChangeHyZtService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ModularChangeHyZtServiceImpl implements ModularService {

    /**
     * Spring fills this with all ChangeHyZtService beans in the context.
     */
    @Autowired
    private List<ChangeHyZtService> changeHyZtServiceList;
    @Override
    public LcgcDto modularDoWork(LcgcDto lcgcDTO) {
        InterfaceCodeBeanFactory.modularDoWork(changeHyZtServiceList, ChangeHyZtService.class, lcgcDTO);
        // Returns null, so any changes to lcgcDTO reach the caller only through the reference it
        // passed in.
        return null;
    }

    public String getIntetfacaCode() {
        return "change-hyzt";
    }
}
