/*
 * Queries two outside systems and reports each answer as a small map with a "code" and, when there
 * is one, "data". Both supervision-exchange queries go through superviseExchange. It needs the
 * configured address and a fresh token, wraps the holders' id numbers in a head/data request,
 * posts that request as a single form field and copies back the reply's head code and raw data.
 * The two public exchange methods then turn the raw data into typed entities, but only when it has
 * the JSON shape they expect. getCqxxFromDj3 instead resolves the registration interface for the
 * caller's region, posts the query map and keeps only the number of entries returned.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.OtherSystemApplyQueryService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.token.TokenService;
import cn.syvatec.estateplat.register.common.entity.superviseExchange.response.CxywResponseDataDetailEntity;
import cn.syvatec.estateplat.register.common.entity.superviseExchange.response.ResponseHouseHoldResultEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The supervision exchange's queries, posted as its token call is (TokenServiceImpl: the form field gxData holding a
 * head with the region and the token, and the data) to supervise.exchange.url + bdc/hyxx (marriages) and bdc/hjxx
 * (households); its answer's head code and data are handed on. The houses of a holder are the entries of the
 * registration system's property rights (wwsq.query.cqzxx.url of the holder's region in gx_yy_jkgl).
 */
@Service
public class OtherSystemApplyQueryServiceImpl implements OtherSystemApplyQueryService {
    private static final Logger LOGGER = LoggerFactory.getLogger(OtherSystemApplyQueryServiceImpl.class);

    /**
     * Asked for a token on every exchange call; a blank token stops the call with code 0024 before
     * anything is sent.
     */
    @Autowired
    TokenService tokenService;
    @Autowired
    PublicModelService publicModelService;
    /**
     * Resolves the registration system's interface, by region and key, for getCqxxFromDj3.
     */
    @Autowired
    JkglModelService jkglModelService;

    @Override
    public Map getHyztFromRealestateSuperviseExchange(List<String> qlrzjhs) {
        Map result = superviseExchange("bdc/hyxx", qlrzjhs);
        // Only a JSON array is converted. When the call stopped before a reply was parsed there is
        // no data key at all, so the map keeps just its code.
        if (result.get("data") instanceof JSONArray) {
            result.put("data", ((JSONArray) result.get("data")).toJavaList(CxywResponseDataDetailEntity.class));
        }
        return result;
    }

    @Override
    public Map queryHouseHoldBySuperviseExchange(List<String> qlrzjhs) {
        Map result = superviseExchange("bdc/hjxx", qlrzjhs);
        // Converted only when the data is a single JSON object; anything else, including a missing
        // key, is handed on unchanged.
        if (result.get("data") instanceof JSONObject) {
            result.put("data", ((JSONObject) result.get("data")).toJavaObject(ResponseHouseHoldResultEntity.class));
        }
        return result;
    }

    @Override
    public Map getCqxxFromDj3(Map queryMap) {
        Map<String, Object> result = new HashMap<>(2);
        String xzqydm = CommonUtil.formatEmptyValue(queryMap.get("xzqydm"));
        // A blank region falls back to this program's own code Constants.register_dwdm.
        JkglModel jkglModel = jkglModelService.getJkglModel(StringUtils.isBlank(xzqydm) ? Constants.register_dwdm : xzqydm, "wwsq.query.cqzxx.url");
        // getJkglModel can answer an empty model instead of null. The blank-address test therefore
        // also catches an interface that is not set up, giving 0024 without posting.
        if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
            result.put("code", "0024");
            return result;
        }
        // The whole query map, region code included, is posted as the JSON body.
        String answer = publicModelService.postByJkglModel(JSON.toJSONString(queryMap), null, jkglModel);
        // A reply that is not JSON leaves data null and so ends as code 2001.
        Object data = PublicUtil.isJson(answer) ? JSON.parseObject(answer).get("data") : null;
        if (data instanceof JSONArray) {
            result.put("code", "0000");
            // Only the count survives, as a string: three entries give "3", and an empty array
            // gives "0" with code 0000.
            result.put("fwtc", String.valueOf(((JSONArray) data).size()));
        } else {
            result.put("code", "2001");
        }
        return result;
    }

    private Map superviseExchange(String path, List<String> qlrzjhs) {
        Map<String, Object> result = new HashMap<>(2);
        String url = AppConfig.getProperty("supervise.exchange.url");
        String token = tokenService.getTokenFromRealestateSuperviseExchange();
        // Either a missing address or a missing token returns code 0024 with no data key.
        if (StringUtils.isAnyBlank(url, token)) {
            result.put("code", "0024");
            return result;
        }
        Map<String, Object> head = new HashMap<>(2);
        // The region in the head comes from configuration, not from the caller.
        head.put("xzqdm", AppConfig.getProperty("supervise.exchange.xzqdm"));
        head.put("token", token);
        Map<String, Object> data = new HashMap<>(1);
        data.put("qlrzjhs", qlrzjhs);
        Map<String, Object> request = new HashMap<>(2);
        request.put("head", head);
        request.put("data", data);
        Map<String, String> form = new HashMap<>(1);
        // The serialized head/data request travels as the single form field gxData.
        form.put("gxData", JSON.toJSONString(request));
        String answer = publicModelService.httpClientPost(form, null, url + path, null);
        LOGGER.info("supervise exchange {} answered: {}", path, PublicUtil.isJson(answer) ? JSON.parseObject(answer).getString("head") : answer);
        // A reply that is not JSON gives code 2001 and no data key.
        if (!PublicUtil.isJson(answer)) {
            result.put("code", "2001");
            return result;
        }
        JSONObject json = JSON.parseObject(answer);
        JSONObject answerHead = json.getJSONObject("head");
        // The head's code is passed through unchanged. A JSON reply without a head gives 2001,
        // although its data is still copied on the next line.
        result.put("code", answerHead == null ? "2001" : answerHead.getString("code"));
        result.put("data", json.get("data"));
        return result;
    }
}
