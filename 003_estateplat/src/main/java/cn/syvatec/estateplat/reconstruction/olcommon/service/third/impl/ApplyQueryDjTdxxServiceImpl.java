/*
 * Looks the interface up under the program's own unit code (Constants.register_dwdm) rather than a
 * caller's region. It sets the caller's map as data beside a standard acceptance head, posts the
 * request, and maps the answer's data to one land entity. Every failure returns null rather than
 * throwing: no interface, a non-JSON answer, or data that is empty or not an object.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.ApplyQueryDjTdxxService;
import cn.syvatec.estateplat.register.common.entity.djtz.response.ResponseTzTdxxDataEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 泰州登记系统的土地信息: the request ({"ZDDM": ...}) posted as {"head", "data"} to the land query of this registry
 * (接口管理, wwsq.query.tdcx.url), the land read from the answer's data (an object, or the first of a list).
 */
@Service
public class ApplyQueryDjTdxxServiceImpl implements ApplyQueryDjTdxxService {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApplyQueryDjTdxxServiceImpl.class);

    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    PublicModelService publicModelService;

    @Override
    public ResponseTzTdxxDataEntity getTzTdxxListByZddm(Map<String, String> requestTdxx) {
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "wwsq.query.tdcx.url");
        // A blank address counts as no interface. This case is logged at info level, not as an
        // error.
        if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
            LOGGER.info("getTzTdxxListByZddm: 接口wwsq.query.tdcx.url未配置");
            return null;
        }
        // Capacity 2 for the two keys, head and data.
        Map<String, Object> request = new HashMap<>(2);
        request.put("head", PublicUtil.putAcceptanceHead());
        request.put("data", requestTdxx);
        String result = publicModelService.postByJkglModel(JSON.toJSONString(request), null, jkglModel);
        if (!PublicUtil.isJson(result)) {
            return null;
        }
        Object data = JSON.parseObject(result).get("data");
        if (data instanceof JSONArray) {
            // Only the first element is kept: a list of three parcels returns the first one, and
            // an empty list becomes null.
            data = ((JSONArray) data).isEmpty() ? null : ((JSONArray) data).get(0);
        }
        // Anything that is not an object at this point gives null. That includes missing data and
        // a first list element that is a plain value.
        return data instanceof JSONObject ? ((JSONObject) data).toJavaObject(ResponseTzTdxxDataEntity.class) : null;
    }
}
