/*
 * Requests an access token from a notary platform using an endpoint, appid and token read from
 * AppConfig, and ignores all four method arguments. It sends a POST with appid and token in the
 * query string. When the JSON reply has a non-blank access_token, that token is returned. It is
 * stored in Redis under a fixed key only if expires_in is also present. Every call makes a fresh
 * request, because the stored key is written here but never read.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.XtjrTokenService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 获取泰州公证大数据平台公证书返回的accessToken,缓存于redis
 *
 */
@Service
public class NotaryTokenServiceImpl implements XtjrTokenService {
    public static Logger LOGGER = LoggerFactory.getLogger(NotaryTokenServiceImpl.class);
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    RedisUtils redisUtils;
    @Override
    public String getXtjrToken(String paramUrl,String xtjrmc,String xtjrmm,  Map jrqtcsMap) {
        String accessToken = "";
        String appid = AppConfig.getProperty("notary.token.appid");
        String token = AppConfig.getProperty("notary.token.token");
        String url = AppConfig.getProperty("notary.token.url");
        // If any of the three properties is blank, no request is made and an empty string is
        // returned.
        if (StringUtils.isNoneBlank(url,appid,token)){
            String result  = publicModelService.httpClientPost(null,null, url+"?appid="+appid+"&token="+token,null);
            if (PublicUtil.isJson(result)){
                Map resultMap = JSON.parseObject(result,HashMap.class);
                // A JSON reply without access_token returns an empty string and writes no log
                // entry. Only non-JSON replies reach the log below.
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultMap.get("access_token"))) ){
                    accessToken = resultMap.get("access_token").toString();
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultMap.get("expires_in")))){
                        // expires_in becomes the Redis TTL directly, so 7200 sets a TTL of 7200. A
                        // non-numeric value makes parseLong throw NumberFormatException, and the
                        // method then returns nothing.
                        long time = Long.parseLong(resultMap.get("expires_in").toString());
                        redisUtils.set("NOTARY_ACCESS_TOKEN",accessToken,time);
                    }
                }
            }else
            {
                LOGGER.info("泰州公证大数据平台公证书获取accessToken异常:{}",result);
            }
        }else{
            LOGGER.info("notary.token. 未配置");
        }

        return accessToken;
    }
}
