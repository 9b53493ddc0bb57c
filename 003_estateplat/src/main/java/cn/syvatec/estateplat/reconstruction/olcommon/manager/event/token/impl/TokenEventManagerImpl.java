/*
 * Picks the token manager bean whose Spring bean name equals jksxlmc and returns that bean's
 * token, so a new token source is added by registering a bean under a new name.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.event.token.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jkgl.params.JkglParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.event.token.TokenEventManager;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TokenEventManagerImpl implements TokenEventManager {
    @Autowired
    private Map<String, TokenEventManager> tokenEventManagerMap;

    @Override
    public String getToken(JkglParamsBO paramsBO) {
        if (StringUtils.isAnyBlank(paramsBO.getJksxlmc(), paramsBO.getJkdz())) {
            return null;
        }
        // Spring fills the map with every TokenEventManager bean keyed by bean name, this class
        // included; a jksxlmc with no matching bean makes get return null and this call throw.
        String token = tokenEventManagerMap.get(paramsBO.getJksxlmc()).getToken(paramsBO);
        return token;

    }
}
