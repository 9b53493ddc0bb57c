/*
 * Wraps one queryFsssModel call as a task for the AbstractCallableTemplate thread framework, so
 * several bdcdyh values can be queried at once. The values are fixed at construction and the task
 * keeps no other state.
 */
package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.bdcdj.fsss.ResponseFsxxDataEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.common.thread.AbstractCallableTemplate;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryFsssMessageHander extends AbstractCallableTemplate<Map<String, Object>> {

    private String bdcdyh;
    private JkglModel jkglModel;
    private QueryFsssApplyService queryFsssApplyService;

    public QueryFsssMessageHander(String bdcdyh, JkglModel jkglModel, QueryFsssApplyService queryFsssApplyService) {
        this.bdcdyh = bdcdyh;
        this.jkglModel = jkglModel;
        this.queryFsssApplyService = queryFsssApplyService;
    }

    /**
     * Runs the query with the constructor's values and returns its list under the single key
     * "resultKey", which QueryFsssServiceImpl reads back. A null list is stored as it is.
     */
    @Override
    public Map<String, Object> process() {
        List<ResponseFsxxDataEntity> FsssMainEntity = queryFsssApplyService.queryFsssModel(bdcdyh,jkglModel);
        Map<String, Object> map = new HashMap<>(1);
        map.put("resultKey", FsssMainEntity);
        return map;
    }

}
