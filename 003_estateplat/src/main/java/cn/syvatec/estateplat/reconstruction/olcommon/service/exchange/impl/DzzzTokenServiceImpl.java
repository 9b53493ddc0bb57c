/*
 * Fetches a certificate-service token by posting {"data":{"yymc":...}} to a token URL and reading
 * data.token from the JSON reply. The application name comes from the extra parameter map, falling
 * back to the dzzz.token.yymc property, and a blank URL falls back to dzzz.token.url. Success is
 * judged by head.message being "success"; otherwise, or on a blank reply, null is returned.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.XtjrTokenService;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DzzzTokenServiceImpl implements XtjrTokenService {

    private static final Logger logger = LoggerFactory.getLogger(DzzzTokenServiceImpl.class);

    @Autowired
    PublicModelService publicModelService;

    @Override
    public String getXtjrToken(String url, String xtjrmc, String xtjrmm,Map jrqtcsMap) {
        String token = null;
        Map dataMap = new HashMap();
        Map paramMap = new HashMap();
        // The application name is taken from the "xtjrmc" entry of jrqtcsMap, not from the xtjrmc
        // argument; a null map or a blank entry uses the configured name.
        if (jrqtcsMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(jrqtcsMap.get("xtjrmc")))) {
            paramMap.put("yymc", CommonUtil.formatEmptyValue(jrqtcsMap.get("xtjrmc")));
        } else {
            paramMap.put("yymc", AppConfig.getProperty("dzzz.token.yymc"));
        }
        dataMap.put("data", paramMap);
        if (StringUtils.isBlank(url)) {
            url = AppConfig.getPlaceholderValue(AppConfig.getProperty("dzzz.token.url"));
        }
        String result = publicModelService.getPostData(JSON.toJSONString(dataMap), url,String.class,null,null);
        logger.info("电子证照的token是否返回:{}", StringUtils.isNotBlank(result));
        // A blank reply skips parsing entirely and leaves the token null.
        if(StringUtils.isNotBlank(result)){
            JSONObject object = JSON.parseObject(result);
            JSONObject head = object.getJSONObject("head");
            // Here data is a single object rather than an array, so
            // {"head":{"message":"success"},"data":{"token":"t1"}} yields "t1".
            if(StringUtils.equals("success",head.getString("message"))){
                JSONObject tokenObject = object.getJSONObject("data");
                token = tokenObject.getString("token");
            }
        }

        return token;
    }

}
