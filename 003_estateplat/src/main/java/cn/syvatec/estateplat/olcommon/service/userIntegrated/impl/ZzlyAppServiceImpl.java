package cn.syvatec.estateplat.olcommon.service.userIntegrated.impl;

import cn.syvatec.estateplat.olcommon.entity.userIntegrated.JszwfwUser;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.JszwfwService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.ZzlyAppService;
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

/**
 * The sign-in and face check through the zzly app's platform ("Myly"), as the app zzly.appid with its secret
 * zzly.app.sercet: the code the platform handed back is exchanged for its access token (zzly.token.url), which gives the
 * person signed in there (zzly.user.url: uuid, cardid, mobile, name), found or made here and signed in as the province's
 * sign-in does (JszwfwService.saveAndLogin): code 0000 and this program's accessToken, no person 12003. The face check's
 * result is the platform's status of its number (zzly.face.url, bizno): code 0000 and the status, none 0056.
 */
@Service
public class ZzlyAppServiceImpl implements ZzlyAppService {
    Logger logger = Logger.getLogger(ZzlyAppServiceImpl.class);

    @Autowired
    PublicModelService publicModelService;
    @Autowired
    JszwfwService jszwfwService;

    @Override
    public Map getAccessTokenFromMyly(String code) {
        JszwfwUser mylyUser = null;
        String mylyToken = ask("zzly.token.url", "code", code).getString("access_token");
        if (StringUtils.isNotBlank(mylyToken)) {
            try {
                mylyUser = ask("zzly.user.url", "access_token", mylyToken).toJavaObject(JszwfwUser.class);
            } catch (Exception e) {
                logger.error("zzly.user.url：not a user", e);
            }
        }
        Map login = jszwfwService.saveAndLogin(mylyUser);
        Map result = new HashMap();
        result.put("code", login.get("code"));
        result.put("accessToken", CommonUtil.formatEmptyValue(login.get("access_token")));
        return result;
    }

    @Override
    public Map getCheckFaceResultFromMyly(String bizno) {
        String status = ask("zzly.face.url", "bizno", bizno).getString("status");
        Map result = new HashMap();
        result.put("code", StringUtils.isBlank(status) ? "0056" : "0000");
        result.put("status", CommonUtil.formatEmptyValue(status));
        return result;
    }

    /** The platform's answer at the setting's address to the app's request with the value given (empty when none). */
    private JSONObject ask(String urlKey, String name, String value) {
        String url = AppConfig.getProperty(urlKey);
        if (StringUtils.isAnyBlank(url, value)) {
            return new JSONObject();
        }
        JSONObject query = new JSONObject();
        query.put("appid", AppConfig.getProperty("zzly.appid"));
        query.put("secret", AppConfig.getProperty("zzly.app.sercet"));
        query.put(name, value);
        String answer = publicModelService.httpClientPost(query.toJSONString(), null, url, urlKey, null);
        logger.info(urlKey + "：" + StringUtils.isNotBlank(answer));
        try {
            JSONObject parsed = JSON.parseObject(answer);
            return parsed == null ? new JSONObject() : parsed;
        } catch (Exception e) {
            logger.error(urlKey + "：not JSON", e);
            return new JSONObject();
        }
    }
}
