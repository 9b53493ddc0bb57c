package cn.syvatec.estateplat.olcommon.service.userIntegrated.impl;

import cn.syvatec.estateplat.olcommon.service.userIntegrated.ZjyAppService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the sign-in of the Zhijiayun app (智家云): an outside sign-in service, not rebuilt. This plain stand-in
 * gives no service signature (an empty one) and signs nobody in (zjylogin: code 1022, no such user).
 */
@Service
public class ZjyAppServiceImpl implements ZjyAppService {

    @Override
    public Map getSign() {
        return new HashMap();
    }

    @Override
    public Map zjylogin(Map<String, String> infoMap) {
        Map result = new HashMap();
        result.put("code", "1022");
        return result;
    }
}
