/*
 * Registers a person with a remote user service whose base address, token and secret come from
 * configuration, and returns the service's reply code and message. ChexkUser builds signed headers
 * from the token, secret, a millisecond timestamp and a random UUID nonce. It maps the local
 * document-type code through getPaperType, posts the JSON body through
 * PublicModelService.httpHeaderPost, and parses the reply. getResponseResult turns an HttpResponse
 * body into text.
 */
package cn.syvatec.estateplat.olcommon.service.userIntegrated.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.DqZjService;
import cn.syvatec.estateplat.olcommon.util.Md5;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DqZjServiceImpl implements DqZjService {
    public static final Logger LOGGER = LoggerFactory.getLogger(DqZjServiceImpl.class);
    @Autowired
    PublicModelService publicModelService;


    /**
     * Read once per instance when the bean is constructed, so configuration changes need a new
     * instance.
     */
    private final String SERVER_URL = AppConfig.getProperty("dq.zj.url");
    private final String AppToken = AppConfig.getProperty("dq.zj.AppToken");
    private final String AppSecret = AppConfig.getProperty("dq.zj.AppSecret");

    @Override
    public Map<String, String> ChexkUser(String name, String mobile, String cardNo, String zjlx) {
        String url = SERVER_URL + "/user/add";
        Map<String, String> header = new HashMap<>();
        Map param = new HashMap<>();
        String noncestr = UUID.randomUUID().toString();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signature is the MD5 of token, secret, timestamp and nonce joined in exactly that
        // order and lowercased, so it differs on every call because both timestamp and nonce
        // change.
        String signature = Md5.MD5(AppToken+AppSecret+timestamp+noncestr).toLowerCase();
        header.put("x-qys-accesstoken",AppToken);
        header.put("x-qys-timestamp",timestamp);
        header.put("x-qys-nonce",noncestr);
        header.put("x-qys-signature",signature);

        param.put("name",name);
        param.put("mobile",mobile);
        param.put("cardNo",cardNo);
        // The identity number is also sent as openUserId.
        param.put("openUserId",cardNo);
        param.put("paperType",getPaperType(zjlx));

        String responseStr = publicModelService.httpHeaderPost(JSON.toJSONString(param), "", url, header);
        // An empty or non-JSON reply returns null.
        if(StringUtils.isEmpty(responseStr) || !PublicUtil.isJson(responseStr)){
            return null;
        }
        JSONObject resultJson = JSONObject.parseObject(responseStr);
        String code = resultJson.getString("code");
        // Only a non-blank code produces a result map; a JSON reply without a code returns null,
        // the same as a failed call.
        if(StringUtils.isNotBlank(code)){
            Map returnMsg = new HashMap<>();
            returnMsg.put("code",code);
            returnMsg.put("message",resultJson.getString("message"));
            return returnMsg;
        }
        return null;
    }

    /**
     * A null response or entity yields "", and an IOException while reading also yields "".
     */
    private String  getResponseResult (HttpResponse response){
        //获取请求返回结果
        String result = "";
        if (response != null){
            HttpEntity resEntity = response.getEntity();
            if (resEntity != null){
                try {
                    result = EntityUtils.toString(resEntity,"UTF-8");
                } catch (IOException e) {
                    return "";
                }
            }
        }
        return result;
    }

    /**
     * "1" maps to IDCARD, "2" to HKMP and "3" to PASSPORT; anything else, including null or "4",
     * falls back to IDCARD.
     */
    private String getPaperType (String zjlx){
        if(StringUtils.equals(zjlx,"1")){
            return "IDCARD";
        }else if(StringUtils.equals(zjlx,"3")){
            return "PASSPORT";
        }else if(StringUtils.equals(zjlx,"2")){
            return "HKMP";
        }
        return "IDCARD";
    }
}
