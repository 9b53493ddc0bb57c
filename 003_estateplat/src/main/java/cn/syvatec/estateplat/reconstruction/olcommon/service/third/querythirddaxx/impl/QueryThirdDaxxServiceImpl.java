package cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirddaxx.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirddaxx.QueryThirdDaxxService;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Holds every QueryThirdDaxxService bean, keyed by Spring bean name (the interface's jksxlmc names the one to use).
 */
@Component
public class QueryThirdDaxxServiceImpl {

    @Autowired
    private Map<String, QueryThirdDaxxService> queryThirdDaxxServiceMap;

    /** A blank type falls back to the bean registered under the empty name; an unknown type returns null. */
    public QueryThirdDaxxService getQueryThirdDaxxServiceMap(String type) {
        return queryThirdDaxxServiceMap.get(StringUtils.defaultString(type));
    }
}
