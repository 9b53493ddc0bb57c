/*
 * Wraps one lookup as a task for AbstractCallableTemplate: the constructor captures the request
 * map, the interface model and the chosen service, and process runs the lookup and returns its
 * result in a one-entry map.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirdxzql.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.common.thread.AbstractCallableTemplate;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirdxzql.QueryThirdXzqlService;

import java.util.HashMap;
import java.util.Map;

public class QueryThirdXzqlMessageHander extends AbstractCallableTemplate<Map<String,Object>> {

    private Map requestCsxx;

    private JkglModel jkglModel;

    private QueryThirdXzqlService queryThirdXzqlService;

    public QueryThirdXzqlMessageHander(Map requestCsxx,JkglModel jkglModel,QueryThirdXzqlService queryThirdXzqlService){
        this.requestCsxx = requestCsxx;
        this.jkglModel = jkglModel;
        this.queryThirdXzqlService = queryThirdXzqlService;
    }

    @Override
    public Map<String, Object> process() {
        ResponseXzqlMainEntity xzqlMainEntity = queryThirdXzqlService.queryXzqlModel(requestCsxx,jkglModel);
        Map<String,Object> map = new HashMap<>(1);
        // The entry is written even when the service returns null, so a reader finds "resultKey"
        // present with a null value.
        map.put("resultKey",xzqlMainEntity);
        return map;
    }
}
