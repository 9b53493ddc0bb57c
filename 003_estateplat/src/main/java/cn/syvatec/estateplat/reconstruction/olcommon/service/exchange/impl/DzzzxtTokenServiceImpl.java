/*
 * Fetches a certificate-service token for one region, posting {"data":{"yymc":...}} to an address
 * that JkglModelService resolves from the region code and the key dzzz.token.url. The url argument
 * plays no part; when no record matches the region, no request is sent and null is returned. The
 * application name comes from the map's "yymc" entry, or from the dzzz.token.yymc property when
 * that entry is blank. A token is returned only when head.message is "success".
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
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
public class DzzzxtTokenServiceImpl implements XtjrTokenService {
    private static final Logger logger = LoggerFactory.getLogger(DzzzxtTokenServiceImpl.class);

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    JkglModelService jkglModelService;

    @Override
    public String getXtjrToken(String url, String xtjrmc, String xtjrmm, Map jrqtcsMap) {
        String token = null;
        Map<String,Object> dataMap = new HashMap<>();
        // jrqtcsMap must be non-null, because both the region code and the application name are
        // read from it without a null check.
        String xzqydm = CommonUtil.formatEmptyValue(jrqtcsMap.get("xzqydm"));

        Map<String,String> paramMap = new HashMap<>();
        String yymc=CommonUtil.formatEmptyValue(jrqtcsMap.get("yymc"));
        if(StringUtils.isBlank(yymc)){
            yymc=AppConfig.getProperty("dzzz.token.yymc");
        }
        paramMap.put("yymc",yymc);
        dataMap.put("data",paramMap);
        String jkgjz="dzzz.token.url";
        // The endpoint is looked up per region from the interface-management record, so each
        // region can point to its own token address.
        JkglModel jkglModel=jkglModelService.getJkglModel(xzqydm,jkgjz);
        String result="";
        String queryUrl="";
        // Without a matching record, result stays empty, no call is made, and null is returned.
        if(jkglModel!=null){
            queryUrl=jkglModel.getJkdz();
            result=publicModelService.getPostData(JSON.toJSONString(dataMap), queryUrl, String.class,null, null);
            logger.info("电子证照的token是否返回:{}", StringUtils.isNotBlank(result));
            JSONObject object = JSON.parseObject(result);
            // The null checks on the parsed object and its head let an empty or head-less reply
            // fall through to a null token.
            JSONObject head = object != null ? object.getJSONObject("head") : null;
            if (head != null && StringUtils.equals("success", head.getString("message"))) {
                JSONObject tokenObject = object.getJSONObject("data");
                token = tokenObject.getString("token");
            }
        }
        return token;
    }
}
