/*
 * Wraps one call to QueryThirdFwtcService.queryFwtcModelList as a task run through
 * AbstractCallableTemplate. The request map, endpoint model and service are fixed at construction.
 * process passes them to the service and returns its ResponseTzJtzfDataEntity under the single key
 * resultKey. A null result, which the currency implementation gives when no rows come back, is
 * stored as is.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirdfwtc.impl;

import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfDataEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.common.thread.AbstractCallableTemplate;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirdfwtc.QueryThirdFwtcService;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 获取第三方房屋套次线程类
 */
public class QueryThirdFwtcMessageHander extends AbstractCallableTemplate<Map<String, Object>> {
    private Map requestSqxx;
    private JkglModel jkglModel;
    private QueryThirdFwtcService queryThirdFwtcServiceMap;

    public QueryThirdFwtcMessageHander(Map requestSqxx, JkglModel jkglModel, QueryThirdFwtcService queryThirdFwtcServiceMap) {
        this.requestSqxx = requestSqxx;
        this.jkglModel = jkglModel;
        this.queryThirdFwtcServiceMap = queryThirdFwtcServiceMap;
    }

    @Override
    public Map<String, Object> process() {
        ResponseTzJtzfDataEntity tzJtzfDataEntity = queryThirdFwtcServiceMap.queryFwtcModelList(requestSqxx, jkglModel);
        Map<String, Object> map = new HashMap<>(1);
        map.put("resultKey", tzJtzfDataEntity);
        return map;
    }

}
