/*
 * Logs in to a customised token interface by posting a head/data JSON body, with an empty region
 * code and outlet number in head and the caller's account, password and a fixed login type
 * "organize" in data. The reply is deserialised into a Map, and the token is read from
 * head.access_token. Nothing falls back to configuration, so url must be supplied. An empty
 * string, rather than null, signals failure.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.XtjrTokenService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 定制化接口获取token
 */
@Service
public class ExchangeTokenServiceImpl implements XtjrTokenService {


    private static final Logger log = LoggerFactory.getLogger(ExchangeTokenServiceImpl.class);
    @Autowired
    PublicModelService publicModelService;

    /**
     *
     * @param url 一体化token 地址
     * @param xtjrmc 用户名
     * @param xtjrmm 密码
     * @param jrqtcsMap 请求数据除了token其他外部系统token请求部分参数
     * @return 返回token
     */
    @Override
    public String getXtjrToken(String url, String xtjrmc, String xtjrmm, Map jrqtcsMap) {
        // Starting from an empty string means every failure path returns "" instead of null.
        String token = "";
        Map paramMap = new HashMap();
        Map headMap = new HashMap();
        headMap.put("regionCode", "");//地区码
        headMap.put("orgid", "");//网点号
        Map dataMap = new HashMap();
        dataMap.put("lxDh", xtjrmc);
        dataMap.put("userPwd", xtjrmm);
        dataMap.put("loginType", "organize");//登录类型
        paramMap.put("data", dataMap);
        paramMap.put("head", headMap);
        // Because the reply is requested as a Map, head arrives as an untyped value and must be
        // converted to a JSONObject before access_token can be read.
        Map result = publicModelService.getPostData(JSON.toJSONString(paramMap), url, Map.class, null, null);
        if (result != null) {
            if (result.containsKey("head") && result.get("head") != null) {
                JSONObject head = PublicUtil.getBeanByJsonObj(result.get("head"), JSONObject.class);
                // A head without access_token leaves the token as an empty string.
                if (head != null && head.containsKey("access_token")) {
                    token = head.getString("access_token");
                }
            }
        }
        return token;
    }
}
