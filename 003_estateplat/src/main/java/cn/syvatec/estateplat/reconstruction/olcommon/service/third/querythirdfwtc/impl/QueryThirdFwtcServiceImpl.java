/*
 * Hands callers the QueryThirdFwtcService chosen by bean name from every such bean Spring finds.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirdfwtc.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirdfwtc.QueryThirdFwtcService;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class QueryThirdFwtcServiceImpl {


    /**
     * Spring fills this map with each QueryThirdFwtcService bean keyed by its bean name, e.g.
     * queryThirdFwtcCurrencyServiceImpl.
     */
    @Autowired
    private Map<String, QueryThirdFwtcService> queryThirdFwtcServiceMap;

    public Map<String, QueryThirdFwtcService> getQueryThirdFwtcServiceMap() {
        return queryThirdFwtcServiceMap;
    }

    public void setQueryThirdFwtcServiceMap(Map<String, QueryThirdFwtcService> queryThirdFwtcServiceMap) {
        this.queryThirdFwtcServiceMap = queryThirdFwtcServiceMap;
    }

    /**
     * A null or blank type looks up the empty-string key, and a name with no matching bean returns
     * null.
     */
    public QueryThirdFwtcService getQueryThirdFwtcServiceMap(String type) {
        if (StringUtils.isNotBlank(type)) {
            return queryThirdFwtcServiceMap.get(type);
        } else {
            return queryThirdFwtcServiceMap.get("");
        }
    }

}
