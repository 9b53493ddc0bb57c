package cn.syvatec.estateplat.olcommon.service.userIntegrated.impl;

import cn.syvatec.estateplat.olcommon.service.userIntegrated.ZzlyAppService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the sign-in and face check of the zzly app's platform ("Myly": its code exchange and its face-check result):
 * an outside sign-in service, not rebuilt. This plain stand-in exchanges no code for a token and knows no face check
 * (code 1022, an empty token and status).
 */
@Service
public class ZzlyAppServiceImpl implements ZzlyAppService {

    @Override
    public Map getAccessTokenFromMyly(String code) {
        Map result = new HashMap();
        result.put("code", "1022");
        result.put("accessToken", "");
        return result;
    }

    @Override
    public Map getCheckFaceResultFromMyly(String tokenMyly) {
        Map result = new HashMap();
        result.put("code", "1022");
        result.put("status", "");
        return result;
    }
}
