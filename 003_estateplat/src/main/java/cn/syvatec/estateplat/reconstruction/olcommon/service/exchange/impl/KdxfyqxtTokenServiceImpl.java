/*
 * Fetches an access token for a signing service by sending the app code and password as a GET
 * query, then caches it in Redis under a key built from the app code. A cache hit is returned
 * before any argument check or HTTP call. On a miss, blank credentials, a non-JSON reply or a code
 * other than 200 each yield an empty string and write nothing to the cache. Only the data field of
 * a successful reply is stored and returned. jrqtcsMap is never read.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.XtjrTokenService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class KdxfyqxtTokenServiceImpl implements XtjrTokenService {

    private static final Logger logger  = LoggerFactory.getLogger(KdxfyqxtTokenServiceImpl.class);

    @Autowired
    PublicModelService publicModelService;
    @Autowired
    RedisUtils redisUtils;

    @Override
    public String getXtjrToken(String url, String xtjrmc, String xtjrmm,  Map jrqtcsMap) {
        String token = "";

        // Hyphens are stripped from appCode to build the key, so codes that differ only by hyphens
        // share one cached token. A null xtjrmc is tolerated here because this runs before the blank
        // check.
        String tokenKey = "accessToken:kdxfyq" + ":" + StringUtils.replace(xtjrmc, "-", "");
        if (redisUtils.hasKey(tokenKey)) {
            // Whatever is cached, even a blank value, is returned as is until the key expires.
            token = CommonUtil.formatEmptyValue(redisUtils.get(tokenKey));
            return token;
        }
        if (StringUtils.isAnyBlank(xtjrmc, xtjrmm)) {
            // The ternary prints the password only when it is blank, so a non-blank password is
            // logged as asterisks.
            logger.error("获取科大讯飞云签Token接口失败，缺少参数：appCode=" + xtjrmc + "   appPass" + (StringUtils.isBlank(xtjrmm) ? xtjrmm : "******"));
            return token;
        }

        StringBuilder builder = new StringBuilder();
        // Gives appCode=<xtjrmc>&appPass=<xtjrmm>. The real password appears only in this request,
        // while the log lines use maskedParam.
        builder.append("appCode=").append(xtjrmc).append("&").append("appPass=").append(xtjrmm);
        // 日志中隐藏密码
        String maskedParam = "appCode=" + xtjrmc + "&appPass=******";

        String result = publicModelService.httpClientGet(builder.toString(), url, null, null);
        if (!PublicUtil.isJson(result)) {
            logger.error("获取科大讯飞云签Token接口失败，接口地址：" + url + "?" + maskedParam + "     返回数据：" + result);
            return token;
        }
        Map map = PublicUtil.getBeanByJsonObj(result, Map.class);
        String code = CommonUtil.formatEmptyValue(map.get("code"));
        // A missing code or any value other than 200 ends the call with an empty token and no
        // cache write.
        if (!StringUtils.equals("200", code)) {
            logger.error("获取科大讯飞云签Token接口失败，接口地址：" + url + "?" + maskedParam + "     返回数据：" + result);
            return token;
        }
        token = CommonUtil.formatEmptyValue(map.get("data"));
        // The TTL is session_expire times 50, so a session_expire of 30 gives 1500. A blank data
        // value is still cached here.
        redisUtils.set(tokenKey, token, Constants.session_expire * 50L);
        return token;
    }

}
