package cn.syvatec.estateplat.reconstruction.olcommon.manager.event.token.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jkgl.params.JkglParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.event.token.TokenEventManager;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.XtjrTokenService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ClassUtils;

/**
 * Registered as a Spring bean, so TokenEventManagerImpl can pick it from its map by bean name
 * ("tokenDj3EventManagerImpl").
 * The token is asked of the system by its own token service (系统接入, XtjrTokenService): the one named by the system's
 * code (jkzddz "DZZZ:" gives DzzzTokenServiceImpl), with the token interface's address, the system's account and its
 * other parameters (jrqtcs, a JSON object, with the region xzqydm); null when the system has none.
 */
@Service("tokenDj3EventManagerImpl")
public class TokenDj3EventManagerImpl implements TokenEventManager {
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    List<XtjrTokenService> xtjrTokenServices;

    @Override
    public String getToken(JkglParamsBO paramsBO) {
        if (StringUtils.isBlank(paramsBO.getJkdz())) {
            return null;
        }
        String name = StringUtils.removeEnd(paramsBO.getJkzddz(), ":") + "TokenServiceImpl";
        Map jrqtcsMap = PublicUtil.isJson(paramsBO.getJrqtcs()) ? JSON.parseObject(paramsBO.getJrqtcs(), HashMap.class) : new HashMap();
        jrqtcsMap.putIfAbsent("xzqydm", paramsBO.getXzqydm());
        for (XtjrTokenService service : xtjrTokenServices) {
            if (StringUtils.equalsIgnoreCase(ClassUtils.getUserClass(service).getSimpleName(), name)) {
                return service.getXtjrToken(paramsBO.getJkdz(), paramsBO.getJryhmc(), paramsBO.getJryhmm(), jrqtcsMap);
            }
        }
        return null;
    }
}
