/*
 * Supplies a password-grant access token for the exchange service and caches it in Redis under a
 * key specific to each region. A cached token is first re-checked by a GET to a per-region check
 * address, built from JkglModelService with the key realestate.exchange.check.token.url, and is
 * kept only if that reply carries a non-blank exp. Otherwise a new token is requested by a POST
 * whose query string holds the grant type, client id, client secret, username and password, and
 * the token is cached with the lifetime from expires_in. When the whole.test.data property is
 * "true", both calls use a fixed JSON reply instead of contacting the server. An empty string
 * means no token could be obtained.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.XtjrTokenService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GtdyyhqxTokenServiceImpl implements XtjrTokenService {
    private static final Logger logger = LoggerFactory.getLogger(GtdyyhqxTokenServiceImpl.class);

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    RedisUtils redisUtils;

    /**
     * Read once when the class loads, so changing the property later has no effect until a
     * restart.
     */
    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    @Override
    public String getXtjrToken(String gtdyyhqxTokenKeyUrl, String xtjrmc, String xtjrmm,  Map jrqtcsMap) {
        String accessToken = "";
        // Tokens are cached per region: for region code 320100 the key becomes
        // REALESTATE_EXCHANGE_ACCESS_TOKEN_320100, while a blank code uses the bare prefix.
        String redisKey = "REALESTATE_EXCHANGE_ACCESS_TOKEN";
        // jrqtcsMap must be non-null, since the region code and all client credentials are read
        // from it.
        String xzqydm = CommonUtil.formatEmptyValue(jrqtcsMap.get("xzqydm"));
        if(StringUtils.isNotBlank(xzqydm)){
            redisKey=redisKey+"_"+xzqydm;
        }
        String jkgjz;
        Object token = redisUtils.get(redisKey);//redis中是否存在access_token
        if (token != null && StringUtils.isNotBlank(String.valueOf(token))) {
            accessToken = String.valueOf(token);
            logger.info("{},获取时间:{},过期时间(秒):{}", redisKey, DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT), redisUtils.getExpire(redisKey));

            jkgjz="realestate.exchange.check.token.url";
            JkglModel jkglModel=jkglModelService.getJkglModel(xzqydm,jkgjz);
            String result="";
            String queryUrl="";
            if(jkglModel!=null){
                queryUrl=jkglModel.getJkdz();
                if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
                    result = "{\"access_token\":\"ACCESS_TOKEN_PLACEHOLDER\",\"token_type\":\"bearer\",\"expires_in\":26242,\"scope\":\"\"}";
                } else {
                    // The token is appended directly to the check address, so that address must
                    // already end where the token value belongs.
                    result = publicModelService.httpClientGet(null, queryUrl+accessToken, null, null);
                }
            }

            logger.info("realestate.exchange.check.token.url {}httpClientPost URL:{} result:{}", DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT), queryUrl, result);
            // The cached token is cleared before the check reply is examined, so it survives only
            // when that reply is JSON with a non-blank exp; any other outcome falls through to a
            // fresh fetch below.
            accessToken = "";
            if (PublicUtil.isJson(result)) {//是否返回json异常结果
                Map resultMap = JSON.parseObject(result, HashMap.class);
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultMap.get("exp")))) {//姑且认为报过期错，token存在且未过期
                    accessToken = String.valueOf(token);
                }
            }
        }

        if (StringUtils.isBlank(accessToken)) {//不存在则获取accessToken
            // Client id, secret and grant type come only from the map, while non-blank xtjrmc and
            // xtjrmm override the map's username and password.
            String grantType = CommonUtil.formatEmptyValue(jrqtcsMap.get("grantType"));
            String clientId = CommonUtil.formatEmptyValue(jrqtcsMap.get("clientId"));
            String clientSecret = CommonUtil.formatEmptyValue(jrqtcsMap.get("clientSecret"));
            String username = CommonUtil.formatEmptyValue(jrqtcsMap.get("username"));
            String password = CommonUtil.formatEmptyValue(jrqtcsMap.get("password"));
            if (StringUtils.isNotBlank(xtjrmc)) {
                username = xtjrmc;
            }
            if (StringUtils.isNotBlank(xtjrmm)) {
                password = xtjrmm;
            }
            // The URL, grant type, client id and client secret are all required; username and
            // password may be blank and are still appended.
            if (StringUtils.isNotBlank(gtdyyhqxTokenKeyUrl) && StringUtils.isNotBlank(grantType) && StringUtils.isNotBlank(clientId) && StringUtils.isNotBlank(clientSecret)) {
                // Every value is URL-encoded and appended as query parameters, e.g.
                // url?grant_type=password&client_id=c1&client_secret=s1&username=u&password=p.
                gtdyyhqxTokenKeyUrl += "?grant_type" + "=" + encodeParam(grantType) + "&" + "client_id" + "=" + encodeParam(clientId) + "&" + "client_secret" + "=" + encodeParam(clientSecret) + "&" + "username" + "=" + encodeParam(username) + "&" + "password" + "=" + encodeParam(password);
                String result = "";
                if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
                    result = "{\"access_token\":\"ACCESS_TOKEN_PLACEHOLDER\",\"token_type\":\"bearer\",\"expires_in\":26242,\"scope\":\"\"}";
                } else {
                    result = publicModelService.httpClientPost(null, null, gtdyyhqxTokenKeyUrl, null, null);
                }
                if (PublicUtil.isJson(result)) {//是否返回json异常结果
                    Map resultMap = JSON.parseObject(result, HashMap.class);
                    // A token without expires_in is still returned but not cached, so the next
                    // call fetches it again.
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultMap.get("access_token")))) {
                        accessToken = resultMap.get("access_token").toString();
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultMap.get("expires_in")))) {
                            // With the fixed reply, 26242 is passed as the lifetime to
                            // redisUtils.set; a non-integer expires_in makes Long.parseLong throw
                            // NumberFormatException out of this method.
                            long time = Long.parseLong(resultMap.get("expires_in").toString());
                            redisUtils.set(redisKey, accessToken, time);
                        }
                    }
                } else {
                    logger.debug("登记获取accessToken异常:{}", result);
                }
            } else {
                logger.info("grant_type、client_id、client_secret 未配置");
            }
        }
        return accessToken;
    }

    /**
     * Encodes a query value as UTF-8, so "a b&c" becomes "a+b%26c", and falls back to the raw
     * value if the charset is rejected.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
