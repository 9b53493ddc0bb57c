package cn.syvatec.estateplat.olcommon.service.userIntegrated.impl;

import cn.syvatec.estateplat.olcommon.entity.userIntegrated.JszwfwUser;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.JszwfwService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.ZjyAppService;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The sign-in through the Zhijiayun app (智家云): the service's signature (the app zjy.app.id, a nonce and a timestamp,
 * signed with the app's secret zjy.app.secret) opens the app's page; the code the app hands it (code) is sent with a
 * fresh signature to the platform (zjy.user.url), whose person (uuid, cardid, mobile, name) is found or made here and
 * signed in as the province's sign-in does (JszwfwService.saveAndLogin). The answer: its code (0000 signed in; no code
 * 0001; no person 12003), the access_token and the user signed in (user).
 */
@Service
public class ZjyAppServiceImpl implements ZjyAppService {
    Logger logger = Logger.getLogger(ZjyAppServiceImpl.class);

    @Autowired
    PublicModelService publicModelService;
    @Autowired
    JszwfwService jszwfwService;
    @Autowired
    UserService userService;
    @Autowired
    JwtUtils jwtUtils;

    @Override
    public Map getSign() {
        String appId = AppConfig.getProperty("zjy.app.id");
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map signMap = new HashMap();
        signMap.put("appId", appId);
        signMap.put("nonce", nonce);
        signMap.put("timestamp", timestamp);
        signMap.put("signature", DigestUtils.sha256Hex("appId=" + appId + "&nonce=" + nonce + "&timestamp=" + timestamp
                + "&secret=" + AppConfig.getProperty("zjy.app.secret")));
        return signMap;
    }

    @Override
    public Map zjylogin(Map<String, String> infoMap) {
        String code = infoMap == null ? null : CommonUtil.formatEmptyValue(infoMap.get("code"));
        String url = AppConfig.getProperty("zjy.user.url");
        Map result = new HashMap();
        if (StringUtils.isAnyBlank(code, url)) {
            result.put("code", "0001");
            return result;
        }
        JSONObject query = new JSONObject(getSign());
        query.put("code", code);
        String answer = publicModelService.httpClientPost(query.toJSONString(), null, url, "zjy.user.url", null);
        logger.info("zjy.user.url：" + answer);
        JszwfwUser zjyUser = null;
        try {
            zjyUser = JSON.parseObject(answer, JszwfwUser.class);
        } catch (Exception e) {
            logger.error("zjy.user.url：not a user", e);
        }
        result.putAll(jszwfwService.saveAndLogin(zjyUser));
        if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(result.get("code")))) {
            String userGuid = jwtUtils.analysisAccessToken(CommonUtil.formatEmptyValue(result.get("access_token"))).get("userGuid");
            result.put("user", userService.getUserByOption(userGuid));
        }
        return result;
    }
}
