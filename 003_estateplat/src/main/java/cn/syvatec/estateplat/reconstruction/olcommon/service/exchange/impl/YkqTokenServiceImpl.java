/*
 * Logs in to a remote service by POSTing a JSON envelope. Its head holds an empty regionCode and
 * orgid, and its data block holds xtjrmc as username and xtjrmm as password. The token is then
 * read from the data block of the reply. When the whole.test.data property is true, a fixed
 * placeholder is returned and no request is made. A null or unsuccessful reply leaves the empty
 * string. jrqtcsMap is unused.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.XtjrTokenService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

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
public class YkqTokenServiceImpl implements XtjrTokenService {

    private static final Logger LOGGER = LoggerFactory.getLogger(YkqTokenServiceImpl.class);

    @Autowired
    PublicModelService publicModelService;

    @Override
    public String getXtjrToken(String url, String xtjrmc, String xtjrmm,  Map jrqtcsMap) {
        String token = "";
        Map paramMap = new HashMap<>();
        Map headMap = new HashMap<>();
        headMap.put("regionCode", "");
        headMap.put("orgid", "");
        Map dataMap = new HashMap<>();
        dataMap.put("username", xtjrmc);
        dataMap.put("password", xtjrmm);
        paramMap.put("data", dataMap);
        paramMap.put("head", headMap);

        // This check comes after the maps are built, so in test mode they are built and then
        // dropped.
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            return "测试token";
        }

        Map result = publicModelService.getPostData(JSON.toJSONString(paramMap), url, Map.class, null, null);
        if (result != null) {
            JSONObject head = PublicUtil.getBeanByJsonObj(result.get("head"), JSONObject.class);
            // Either field name is accepted, so 0000 in returncode or in statusCode counts as
            // success. A head that cannot be read gives false.
            boolean flag = head != null && (StringUtils.equals("0000", head.getString("returncode")) || StringUtils.equals("0000", head.getString("statusCode")));
            if (flag) {
                JSONObject data = PublicUtil.getBeanByJsonObj(result.get("data"), JSONObject.class);
                if (data != null) {
                    // If data has no token key, getString returns null, so this method can return
                    // null as well as an empty string.
                    token = data.getString("token");
                }
            }
        }


        return token;
    }

}
