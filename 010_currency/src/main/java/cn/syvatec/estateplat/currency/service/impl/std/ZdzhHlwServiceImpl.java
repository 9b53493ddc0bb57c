/*
 * Maps the code "0" to DyfsEnum.YBDY and "1" to DyfsEnum.ZGEDY, and reports "hlw" as its interface
 * code.
 */
package cn.syvatec.estateplat.currency.service.impl.std;

import cn.syvatec.estateplat.currency.service.ZdzhService;
import cn.syvatec.estateplat.currency.util.enums.DyfsEnum;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class ZdzhHlwServiceImpl implements ZdzhService {

    @Override
    public DyfsEnum getDyfs(String dm) {
        if (StringUtils.equals(dm, "0")) {
            return DyfsEnum.YBDY;
        } else if (StringUtils.equals(dm, "1")) {
            return DyfsEnum.ZGEDY;
        }

        // Any other code, null included, falls through to null, so callers must handle a missing
        // mapping.
        return null;
    }

    @Override
    public String getIntetfacaCode() {
        return "hlw";
    }
}
