/*
 * Asks a remote interface for the ancillary facilities of one unit, using the address in the
 * JkglModel the caller passes. It builds a request with the acceptance head and the unit number,
 * posts it through PublicModelService.postByJkglModel, and binds the answer's data array to
 * entities.
 */
package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.bdcdj.fsss.ResponseFsxxDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The ancillary facilities (附属设施) of a unit (bdcdyh) asked of the interface handed in (QueryFsssServiceImpl's
 * wwsq.query.fsssbybdcdyh.url): {"head", "data": {"bdcdyh"}}, the answer's data list; empty when the interface is not
 * set up or answers none.
 */
@Service
public class QueryFsssApplyServiceImpl implements QueryFsssApplyService {

    @Autowired
    private PublicModelService publicModelService;

    @Override
    public List<ResponseFsxxDataEntity> queryFsssModel(String bdcdyh, JkglModel jkglmodel) {
        // A blank unit or a model without an address answers an empty list without any remote
        // call.
        if (StringUtils.isBlank(bdcdyh) || jkglmodel == null || StringUtils.isBlank(jkglmodel.getJkdz())) {
            return new ArrayList<>();
        }
        Map<String, Object> data = new HashMap<>();
        data.put("bdcdyh", bdcdyh);
        // A LinkedHashMap keeps head before data in the serialized body.
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("head", PublicUtil.putAcceptanceHead());
        request.put("data", data);
        String result = publicModelService.postByJkglModel(JSON.toJSONString(request), null, jkglmodel);
        // A non-JSON answer, or data that is not an array (for example an object or null), gives
        // an empty list rather than an error.
        Object answer = PublicUtil.isJson(result) ? JSON.parseObject(result).get("data") : null;
        return answer instanceof JSONArray ? ((JSONArray) answer).toJavaList(ResponseFsxxDataEntity.class) : new ArrayList<>();
    }
}
