/*
 * Obtains a registration-system token by posting {"data":{"userid":...}} through
 * PublicModelService.getPostData. The URL and user id come from the arguments, or from the
 * bdcdj.token.url and bdcdj.token.userid properties when the arguments are blank. The token is
 * read only from a reply whose head.returncode equals MSG_70001; in every other case, including a
 * blank reply, the result is null.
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
public class DbbdcdjTokenServiceImpl implements XtjrTokenService {
    private static final Logger logger = LoggerFactory.getLogger(DbbdcdjTokenServiceImpl.class);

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
        // The request body wraps the user id, e.g. {"data":{"userid":"u1"}}.
        dataMap.put("data", paramMap);

        String result = publicModelService.getPostData(JSON.toJSONString(dataMap), url,String.class,null,null);
        logger.info("东北登记2.0的token是否返回:{}", StringUtils.isNotBlank(result));
        // Returning here skips the JSON parse, so a blank reply yields null.
        if(StringUtils.isBlank(result)){
            return token;
        }
        JSONObject object = JSON.parseObject(result);
        JSONObject head = object.getJSONObject("head");
        // The token comes from index 0 of the data array, so {"data":[{"token":"t1"}]} returns
        // "t1"; any other return code leaves the result null.
        if(StringUtils.equals("MSG_70001",head.getString("returncode"))){
            JSONArray data = object.getJSONArray("data");
            JSONObject tokenObject = (JSONObject)data.get(0);
            token = tokenObject.getString("token");
        }
        return token;
    }

}
