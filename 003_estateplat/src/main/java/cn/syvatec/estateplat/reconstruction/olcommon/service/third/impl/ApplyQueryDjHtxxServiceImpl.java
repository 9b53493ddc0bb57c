/*
 * Every public method funnels into the private query. query posts the request map as JSON to the
 * interface it is given and reads the answer's data as the entity class asked for. Six methods
 * take the interface model from their caller. getSpfBahtxxAllByQlr instead looks a model up for
 * each region code under one key and joins the results in region order. A missing configuration
 * logs an error and yields an empty list rather than null.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDwHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.ResponseSpfwqDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.ApplyQueryDjHtxxService;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3ClfHtxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3SpfHtxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.jytz.response.ResponseJytzSpfHtxxDataEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The filed contracts of a holder, asked of the transaction systems' interfaces (gx_yy_jkgl): each answer's data
 * (a list, or one contract) read as the caller's type; an interface not set up or an answer not JSON gives none.
 */
@Service
public class ApplyQueryDjHtxxServiceImpl implements ApplyQueryDjHtxxService {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApplyQueryDjHtxxServiceImpl.class);

    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    PublicModelService publicModelService;

    @Override
    public List<ResponseDwHtxxDataEntity> getSpfBahtxxAllByQlr(HashMap<String, String> map, String jkgjz, List<String> xzqydmList) {
        List<ResponseDwHtxxDataEntity> htxxList = new ArrayList<>();
        // An empty region list gives an empty result, and a null list would throw. A region whose
        // interface is not set only logs and adds nothing, so the other regions still contribute.
        for (String xzqydm : xzqydmList) {
            htxxList.addAll(query(map, jkglModelService.getJkglModel(xzqydm, jkgjz), ResponseDwHtxxDataEntity.class));
        }
        return htxxList;
    }

    @Override
    public List<ResponseJytzSpfHtxxDataEntity> getTzHtxxListByUser(Map<String, String> map, JkglModel jkglModel) {
        return query(map, jkglModel, ResponseJytzSpfHtxxDataEntity.class);
    }

    @Override
    public List<ResponseJytzSpfHtxxDataEntity> getTzClfHtxxListByHtbh(Map<String, String> map, JkglModel jkglModel) {
        return query(map, jkglModel, ResponseJytzSpfHtxxDataEntity.class);
    }

    @Override
    public List<ResponseJytzSpfHtxxDataEntity> getTzSpfHtxxListByHtbh(Map<String, String> map, JkglModel jkglModel) {
        return query(map, jkglModel, ResponseJytzSpfHtxxDataEntity.class);
    }

    @Override
    public List<ResponseDj3ClfHtxxDataEntity> getNjgtDjClfHtxxListByHtbh(Map<String, String> map, JkglModel jkglModel) {
        return query(map, jkglModel, ResponseDj3ClfHtxxDataEntity.class);
    }

    @Override
    public List<ResponseDj3SpfHtxxDataEntity> getNjgtDjSpfHtxxListByHtbh(Map<String, String> map, JkglModel jkglModel) {
        return query(map, jkglModel, ResponseDj3SpfHtxxDataEntity.class);
    }

    @Override
    public List<ResponseSpfwqDataEntity> getJySpfHtxxListByHtbh(Map<String, String> map, JkglModel jkglModel) {
        return query(map, jkglModel, ResponseSpfwqDataEntity.class);
    }

    private <T> List<T> query(Map<String, String> map, JkglModel jkglModel, Class<T> type) {
        // A blank address counts as no configuration, and it is caught before any call goes out.
        if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
            LOGGER.error("备案合同查询,配置有误,请检查!");
            return new ArrayList<>();
        }
        String answer = publicModelService.postByJkglModel(JSON.toJSONString(map), null, jkglModel);
        // An answer that PublicUtil.isJson rejects leaves data null, and so does a JSON answer
        // without data. Either way the method falls through to an empty list.
        Object data = PublicUtil.isJson(answer) ? JSON.parseObject(answer).get("data") : null;
        // A JSON array is mapped element by element: [{...},{...}] gives two entities of the
        // requested type.
        if (data instanceof JSONArray) {
            return ((JSONArray) data).toJavaList(type);
        }
        // A single object is wrapped into a one-element list. Any other data, such as a string or
        // a number, gives an empty list.
        List<T> htxxList = new ArrayList<>();
        if (data instanceof JSONObject) {
            htxxList.add(((JSONObject) data).toJavaObject(type));
        }
        return htxxList;
    }
}
