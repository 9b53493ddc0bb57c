/*
 * Wraps one region's third-party application query as a task for AbstractCallableTemplate. The
 * constructor fixes the request, the interface settings and the service to use. process then calls
 * that service once and returns the list it gives in a one-entry map.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.common.thread.AbstractCallableTemplate;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.SqxxModelNew;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.ApplyQueryThirdService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 获取第三方申请信息线程类: one region's query, its list under "resultKey" (as the archive and
 * housing-count handlers answer)
 */
public class ApplyQueryThirdMessageHander extends AbstractCallableTemplate<Map<String, Object>> {
    private Map requestSqxx;
    private JkglModel jkglModel;
    /**
     * Holds a single service, despite the field's name; process calls only this one.
     */
    private ApplyQueryThirdService applyQueryThirdServiceMap;

    public ApplyQueryThirdMessageHander(Map requestSqxx, JkglModel jkglModel, ApplyQueryThirdService applyQueryThirdServiceMap) {
        this.requestSqxx = requestSqxx;
        this.jkglModel = jkglModel;
        this.applyQueryThirdServiceMap = applyQueryThirdServiceMap;
    }

    @Override
    public Map<String, Object> process() {
        List<SqxxModelNew> sqxxModelNewList = applyQueryThirdServiceMap.queryApplySqxxModelList(requestSqxx, jkglModel);
        // Capacity 1 because only resultKey is put. A null list from the service is stored as it
        // is, since HashMap accepts null values.
        Map<String, Object> map = new HashMap<>(1);
        map.put("resultKey", sqxxModelNewList);
        return map;
    }
}
