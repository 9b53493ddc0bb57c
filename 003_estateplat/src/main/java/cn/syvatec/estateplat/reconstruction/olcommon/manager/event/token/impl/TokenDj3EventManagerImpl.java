package cn.syvatec.estateplat.reconstruction.olcommon.manager.event.token.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jkgl.params.JkglParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.event.token.TokenEventManager;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean, so TokenEventManagerImpl can pick it from its map by bean name
 * ("tokenDj3EventManagerImpl").
 */
@Service
public class TokenDj3EventManagerImpl implements TokenEventManager {
    @Autowired
    PublicModelService publicModelService;

    @Override
    public String getToken(JkglParamsBO paramsBO) {
        if (StringUtils.isBlank(paramsBO.getJkdz())) {
            return null;
        }
        return null;
    }
}
