/*
 * Spring service implementing ChangeHyZtService under the interface code "default"; changeHyZt
 * ignores both of its arguments and returns null, so a caller gets null rather than the LcgcDto it
 * passed in.
 */
package cn.syvatec.estateplat.core.olcommon.service.modular.hlw;

import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.MkfwDto;
import cn.syvatec.estateplat.register.core.common.service.modular.sjcl.ChangeHyZtService;

import org.springframework.stereotype.Service;

@Service
public class ChangeHyZtServiceImpl implements ChangeHyZtService {
    public LcgcDto changeHyZt(LcgcDto lcgcDTO, MkfwDto mkfwDto) {
        return null;
    }

    public String getIntetfacaCode() {
        return "default";
    }
}
