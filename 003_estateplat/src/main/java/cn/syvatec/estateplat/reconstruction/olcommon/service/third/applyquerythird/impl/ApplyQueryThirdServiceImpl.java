package cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.ApplyQueryThirdService;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Holds every ApplyQueryThirdService bean, keyed by Spring bean name (the interface's jksxlmc names the one to use).
 */
@Component
public class ApplyQueryThirdServiceImpl {

    @Autowired
    private Map<String, ApplyQueryThirdService> applyQueryThirdServiceMap;

    /**
     * A blank type falls back to the bean registered under the empty name; an unknown type returns null. The beans are
     * named here by their full class names, so a type naming the bean's short name (its class name, uncapitalized) finds
     * it too.
     */
    public ApplyQueryThirdService getApplyQueryThirdService(String type) {
        String name = StringUtils.defaultString(type);
        ApplyQueryThirdService service = applyQueryThirdServiceMap.get(name);
        if (service == null) {
            service = applyQueryThirdServiceMap.entrySet().stream().filter(bean -> StringUtils.uncapitalize(StringUtils.substringAfterLast(bean.getKey(), ".")).equals(name))
                    .map(Map.Entry::getValue).findFirst().orElse(null);
        }
        return service;
    }
}
