/*
 * Requests a registration-system token by posting {"data":{"userid":...}} as JSON through
 * PublicModelService.getPostData and reading the token out of the JSON reply. When the caller
 * passes a blank URL or blank user id, the bdcdj.token.url and bdcdj.token.userid properties are
 * used instead. The method returns null when the reply is blank or its head.returncode is anything
 * other than MSG_70001.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.XtjrTokenService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
public class DbbdcdjApiTokenServiceImpl implements XtjrTokenService {

    private static final Logger logger = LoggerFactory.getLogger(DbbdcdjApiTokenServiceImpl.class);

    @Autowired
    PublicModelService publicModelService;

    @Override
    public String getXtjrToken(String url, String xtjrmc, String xtjrmm,Map jrqtcsMap) {
        String token = null;
        Map dataMap = new HashMap();
        Map paramMap = new HashMap();
        if (StringUtils.isBlank(url)) {
            url = AppConfig.getPlaceholderValue(AppConfig.getProperty("bdcdj.token.url"));
        }
        if (StringUtils.isNotBlank(xtjrmc)) {
            paramMap.put("userid", xtjrmc);
        } else {
            paramMap.put("userid", AppConfig.getProperty("bdcdj.token.userid"));
        }
        // The user id is nested under "data", giving a request body such as
        // {"data":{"userid":"u1"}}.
        dataMap.put("data", paramMap);

        String result = publicModelService.getPostData(JSON.toJSONString(dataMap), url,String.class,null,null);
        logger.info("东北登记2.0的token是否返回:{}", StringUtils.isNotBlank(result));
        // A blank reply returns early, so null reaches the caller without any parsing.
        if(StringUtils.isBlank(result)){
            return token;
        }
        JSONObject object = JSON.parseObject(result);
        JSONObject head = object.getJSONObject("head");
        // Only the return code MSG_70001 counts as success, and the token sits in the first
        // element of the data array, e.g.
        // {"head":{"returncode":"MSG_70001"},"data":[{"token":"t1"}]} yields "t1".
        if(StringUtils.equals("MSG_70001",head.getString("returncode"))){
            JSONArray data = object.getJSONArray("data");
            JSONObject tokenObject = (JSONObject)data.get(0);
            token = tokenObject.getString("token");
        }
        return token;
    }

}
