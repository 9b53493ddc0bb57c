/*
 * Picks a QueryThirdXzqlService by bean name from a map that Spring fills with every bean of that
 * type, keyed by bean name.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirdxzql.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirdxzql.QueryThirdXzqlService;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class QueryThirdXzqlServiceImpl {
    @Autowired
    private Map<String, QueryThirdXzqlService> queryThirdXzqlServiceMap;

    public Map<String, QueryThirdXzqlService> getQueryThirdXzqlServiceMap() {
        return queryThirdXzqlServiceMap;
    }

    public void setQueryThirdXzqlServiceMap(Map<String, QueryThirdXzqlService> queryThirdXzqlServiceMap) {
        this.queryThirdXzqlServiceMap = queryThirdXzqlServiceMap;
    }

    /**
     * A blank type falls back to the default bean; a non-blank type with no matching bean gives
     * null, because the map lookup finds nothing.
     */
    public  QueryThirdXzqlService getQueryThirdXzqlServiceMap(String type){
        if (StringUtils.isNotBlank(type)){
            return  queryThirdXzqlServiceMap.get(type);
        }
        return  queryThirdXzqlServiceMap.get("queryThirdXzqlCurrencyServiceImpl");
    }

}
