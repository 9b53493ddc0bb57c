/*
 * Queries a third-party endpoint for the people listed under jtcyxx and reduces the reply to a
 * count. queryFwtcModelList parses jtcyxx and calls getFwtcByQlr only when the list is non-empty
 * and a JkglModel is given. getFwtcByQlr maps each person to a request row, posts head plus data
 * as JSON, and reads back the data.jtcyxx array. Under the whole.test.data flag, a fixed sample
 * reply replaces the HTTP call. The result is null unless at least one row comes back.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirdfwtc.impl;

import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseJtcyfwxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirdfwtc.QueryThirdFwtcService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

// named as QueryThirdFwtcServiceImpl looks it up (the part's beans are named by full class name)
@Service("queryThirdFwtcCurrencyServiceImpl")
public class QueryThirdFwtcCurrencyServiceImpl implements QueryThirdFwtcService{
    public static final Logger LOGGER = LoggerFactory.getLogger(QueryThirdFwtcCurrencyServiceImpl.class);
    @Autowired
    PublicModelService publicModelService;

    @Override
    public ResponseTzJtzfDataEntity queryFwtcModelList(Map<String, Object> requestFwtc, JkglModel jkglModel) {
        // Returns null, with no request made, when jtcyxx is missing or empty or jkglModel is
        // null.
        List<Map> requestJtcyxx = PublicUtil.getBeanListByJsonArray(requestFwtc.get("jtcyxx"), Map.class);
        if (CollectionUtils.isNotEmpty(requestJtcyxx) && jkglModel != null) {
            return getFwtcByQlr(requestJtcyxx, jkglModel);
        }
        return null;
    }
    public ResponseTzJtzfDataEntity getFwtcByQlr(List<Map> requestFwtc, JkglModel jkglModel) {
        ResponseTzJtzfDataEntity responseTzJtzfDataEntity = null;
        String result = "";
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";
        // Without a model, the address fields stay empty, the send step is skipped and the method
        // returns null.
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = StringUtils.defaultString(jkglModel.getJktoken());
        }

        List<Map> requestJtcyFwxx = new ArrayList<Map>();
        Map<String,String> jtcyFwxx;
        List<ResponseJtcyfwxxDataEntity>  jtcyfwxxDataEntities;
        // Each row carries the person's qlrmc and qlrzjh, and jtcysfzjzl is always "1".
        for(Map<String,String> map:requestFwtc){
            jtcyFwxx = new HashMap<String,String>();
            jtcyFwxx.put("jtcymc", map.get("qlrmc"));
            jtcyFwxx.put("jtcysfzjzl", "1");
            jtcyFwxx.put("jtcyzjh", map.get("qlrzjh"));
            requestJtcyFwxx.add(jtcyFwxx);
        }
        //构造请求参数
        Map requestmap = new HashMap();
        Map headtmap = new HashMap();
        headtmap.put("regionCode", "");
        headtmap.put("orgid", "");
        Map datatmap = new HashMap();
        datatmap.put("jtcyxx", requestJtcyFwxx);
        requestmap.put("head", headtmap);
        requestmap.put("data", datatmap);
        // Both jkdz and jkzddz must be non-blank; jkzddz is only checked here and never sent. When
        // either is blank, result stays "" and null is returned.
        if (StringUtils.isNoneBlank(queryUrl, jkzddz)) {
            if (!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                String xucs = AppConfig.getProperty("wwsq.query.fwtc.url.xhcs");
                if (StringUtils.isNotBlank(xucs)) {
                    // wwsq.query.fwtc.url.xhcs caps the attempts, and a post repeats only while
                    // the previous result is not JSON. For example, with xhcs=3, a non-JSON first
                    // reply and a valid second reply, two posts are made. A value of zero or less
                    // sends nothing, and a non-numeric value throws NumberFormatException.
                    for (int i = 0; i < Integer.parseInt(xucs); i++) {
                        if (!PublicUtil.isJson(result)) {
                            result = publicModelService.httpClientPost(JSON.toJSONString(requestmap), null, queryUrl.trim() + accessToken, "wwsq.query.fwtc.url", null);
                        }
                    }
                } else {
                    // Without a retry setting, exactly one post is made.
                    result = publicModelService.httpClientPost(JSON.toJSONString(requestmap), null, queryUrl.trim() + accessToken, "wwsq.query.fwtc.url", null);
                }


            }

            // Because the HTTP step is skipped under the same flag, this fixed one-row sample is
            // the only reply in test mode.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"head\":{\"regionCode\":\"\",\"orgid \":\"\"},\"data\":{\"jtcyxx\":[{\"jtcyid\":\"1AR90909BU6HY01W\",\"gxrid\":\"1AR90909BU6HY01V\",\"jtcymc\":\"测试人\",\"jtcysfzjzl\":\"2\",\"jtcyzjh\":\"000000000000000000\",\"cqzh\":\"苏(2017)汉中市不动产权第0000010号\",\"fwzl\":\"测试路1幢101室\",\"fwzt\":\"\"}]}}";
            }
        }
        jtcyfwxxDataEntities = new ArrayList<ResponseJtcyfwxxDataEntity>();
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // Rows are read only when the reply has a data object holding a jtcyxx array;
            // otherwise the list stays empty.
            boolean existed = jsonObject != null && jsonObject.get("data") != null && null != jsonObject.getJSONObject("data").getJSONArray("jtcyxx");
            if (existed) {
                jtcyfwxxDataEntities = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("jtcyxx").toJSONString(), ResponseJtcyfwxxDataEntity.class);
            }
        }
        // An empty or unusable reply leaves the result null rather than a zero count.
        if (CollectionUtils.isNotEmpty(jtcyfwxxDataEntities)) {
            responseTzJtzfDataEntity = new ResponseTzJtzfDataEntity();
            // fzts is the number of returned rows as text, e.g. 2 rows gives "2"; fzfwlist is set
            // to an empty list.
            responseTzJtzfDataEntity.setFzts(String.valueOf(jtcyfwxxDataEntities.size()));
            responseTzJtzfDataEntity.setFzfwlist(new ArrayList<>());
        }

        return responseTzJtzfDataEntity;
    }




}
