/*
 * Registers a Spring service for the token interface whose getXtjrToken ignores all four arguments
 * and returns null rather than a token string.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.XtjrTokenService;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class JssgaxtTokenServiceImpl implements XtjrTokenService {

    @Override
    public String getXtjrToken(String url, String xtjrmc, String xtjrmm,  Map jrqtcsMap) {
        return null;
    }
}
