/*
 * Logs in to a generic internet-service token endpoint by posting
 * {"head":{"regionCode":"","orgid":""},"data":{"username":...,"password":...}} to the caller's
 * URL. The reply is read as a Map, and a code of "0" marks success. The token is then read from
 * data.access_token, and an empty string is returned otherwise.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.XtjrTokenService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HlwcurrencyTokenServiceImpl implements XtjrTokenService {
    private static final Logger LOGGER = LoggerFactory.getLogger(HlwcurrencyTokenServiceImpl.class);

    @Autowired
    PublicModelService publicModelService;

    @Override
    public String getXtjrToken(String url, String xtjrmc, String xtjrmm, Map jrqtcsMap) {
        String token = "";
        Map paramMap = new HashMap();
        Map headMap = new HashMap();
        headMap.put("regionCode", "");//地区码
        headMap.put("orgid", "");//网点号
        Map dataMap = new HashMap();
        dataMap.put("username", xtjrmc);
        dataMap.put("password", xtjrmm);
        paramMap.put("data", dataMap);
        paramMap.put("head", headMap);
        Map result = publicModelService.getPostData(JSON.toJSONString(paramMap),url, Map.class,null, null);
        if (result != null) {
            String successCodee = "0";
            // MapUtils.getString turns the value into a string, so both {"code":0} and
            // {"code":"0"} count as success.
            if (StringUtils.equals(successCodee, MapUtils.getString(result, "code"))) {
                // The data value is converted to a JSONObject through PublicUtil, and a null
                // conversion leaves the token as an empty string.
                JSONObject data = PublicUtil.getBeanByJsonObj(result.get("data"), JSONObject.class);
                if (data != null) {
                    token = data.getString("access_token");
                }
            }
        }
        return token;

    }
}
