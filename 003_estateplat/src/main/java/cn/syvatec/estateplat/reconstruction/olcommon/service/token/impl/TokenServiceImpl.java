/*
 * Supplies the provincial supervise-exchange token. It reuses a copy cached in Redis and asks the
 * platform for a new one only when none is cached. The region code, user name and password are
 * read from AppConfig once, when the class loads; if any of them is blank, no request is made. A
 * fetched token is logged only through its response head and is cached for 1500 in RedisUtils'
 * unit, so calls inside that window share it.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.token.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.token.TokenService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TokenServiceImpl implements TokenService {

    @Autowired
    PublicModelService publicModelService;
    @Autowired
    RedisUtils redisUtils;

    Logger logger = Logger.getLogger(TokenServiceImpl.class);

    /**
     * These values are read once when the class loads, so a change to the configuration takes
     * effect only after a restart.
     */
    static final String supervise_exchange_xzqdm = AppConfig.getProperty("supervise.exchange.xzqdm");
    static final String supervise_exchange_username = AppConfig.getProperty("supervise.exchange.username");
    static final String supervise_exchange_password = AppConfig.getProperty("supervise.exchange.password");
    /**
     * Description  获取省级平台的token
     *
     * @return java.lang.String
     */
    @Override
    public String getTokenFromRealestateSuperviseExchange() {
        // The cached value is the fast path; a blank result here is what triggers the remote
        // request below.
        String token = CommonUtil.formatEmptyValue(redisUtils.get("supervise:exchange:token"));
        if(StringUtils.isBlank(token)&& StringUtils.isNoneBlank(supervise_exchange_xzqdm,supervise_exchange_username,supervise_exchange_password)){
            Map requestMap = new HashMap();
            Map head = new HashMap();
            Map data = new HashMap();
            head.put("xzqdm",supervise_exchange_xzqdm);
            data.put("username",supervise_exchange_username);
            data.put("password",supervise_exchange_password);
            requestMap.put("head",head);
            requestMap.put("data",data);
            Map queryMap = new HashMap();
            // The platform expects the whole body as one JSON string in the gxData form field,
            // shaped as {head:{xzqdm}, data:{username, password}}.
            queryMap.put("gxData", JSON.toJSONString(requestMap));
            String responseContent = publicModelService.httpClientPost(queryMap, null, AppConfig.getProperty("supervise.exchange.url") + "bdc/token", null);
            // 只记录响应头，避免token写入日志
            logger.info("获取省级平台的token结果："+(PublicUtil.isJson(responseContent) ? JSON.parseObject(responseContent).getString("head") : responseContent));
            if(PublicUtil.isJson(responseContent)){
                JSONObject tokenObject = JSON.parseObject(responseContent);
                if(tokenObject.containsKey("head")&& null!=tokenObject.get("head")){
                    JSONObject headObject = tokenObject.getJSONObject("head");
                    // Only head.code "0000" counts as success; any other code, a missing head or a
                    // non-JSON reply leaves token as the blank cached value.
                    if(headObject.containsKey("code")&& StringUtils.equals("0000",headObject.getString("code"))){
                        JSONObject dataObject = tokenObject.getJSONObject("data");
                        token = dataObject.getString("token");
                        if(StringUtils.isNotBlank(token)){
                            // Blank tokens are not cached, so the next call sends the request
                            // again.
                            redisUtils.set("supervise:exchange:token", token, 1500L);
                        }
                    }
                }
            }
        }
        return token;
    }

}
