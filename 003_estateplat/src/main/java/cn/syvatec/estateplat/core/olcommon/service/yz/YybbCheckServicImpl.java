/*
 * Spring CheckService under the code "yybb" whose doCheck returns false for any input, so it never
 * stops a module; its message and its check type are both null.
 */
package cn.syvatec.estateplat.core.olcommon.service.yz;

import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.service.check.CheckService;

import org.springframework.stereotype.Service;

@Service
public class YybbCheckServicImpl implements CheckService {
    @Override
    public boolean doCheck(LcgcDto lcgcDto) {
        return false;
    }

    @Override
    public String defaultCheckMsg() {
        return null;
    }

    @Override
    public String defaultCheckType() {
        return null;
    }

    public String getIntetfacaCode() {
        return "yybb";
    }
}
