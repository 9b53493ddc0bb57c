/*
 * Wraps one call to QueryThirdDaxxService.queryDaxxModelList as a task run through
 * AbstractCallableTemplate. The request map, endpoint model and service are fixed at construction.
 * process passes them to the service and returns the resulting list under the single key
 * resultKey, which is where callers must read it. A null list is stored as is.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirddaxx.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.common.thread.AbstractCallableTemplate;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirddaxx.QueryThirdDaxxService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 获取第三方档案信息线程类
 */
public class QueryThirdDaxxMessageHander extends AbstractCallableTemplate<Map<String, Object>> {
    private Map requestSqxx;
    private JkglModel jkglModel;
    private QueryThirdDaxxService queryThirdDaxxServiceMap;

    public QueryThirdDaxxMessageHander(Map requestSqxx, JkglModel jkglModel, QueryThirdDaxxService queryThirdDaxxServiceMap) {
        this.requestSqxx = requestSqxx;
        this.jkglModel = jkglModel;
        this.queryThirdDaxxServiceMap = queryThirdDaxxServiceMap;
    }

    @Override
    public Map<String, Object> process() {
        List<ResponseDaDataEntity> daDataEntityList = queryThirdDaxxServiceMap.queryDaxxModelList(requestSqxx, jkglModel);
        Map<String, Object> map = new HashMap<>(1);
        map.put("resultKey", daDataEntityList);
        return map;
    }
}
