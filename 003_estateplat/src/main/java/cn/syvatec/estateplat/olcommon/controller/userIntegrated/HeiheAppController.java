/*
 * Logs in a user who arrives with a token from an external government-service platform. The token
 * is checked and turned into a UserInfo by TokenValidator.validate.
 * MyHeiheAppService.saveUserAndLogin then persists the user and logs them in, and the reply
 * carries its "access_token" and "user". A blank token returns "0001", while an expired or badly
 * signed token returns "0005". The three configuration fields are read from AppConfig when the
 * controller is created.
 */
package cn.syvatec.estateplat.olcommon.controller.userIntegrated;

import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.MyHeiheAppService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.gsafety.heihe.auth.sdk.TokenExpiredException;
import com.gsafety.heihe.auth.sdk.TokenSignatureException;
import com.gsafety.heihe.auth.sdk.TokenValidator;
import com.gsafety.heihe.auth.sdk.UserInfo;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 获取黑河政务服务第三方用户信息
 */
@Controller
@RequestMapping("/api")
public class HeiheAppController {

    private static final Logger LOGGER = LoggerFactory.getLogger(HeiheAppController.class);

    /**
     * 政务服务地址
     */
    private final String HEIHE_ZWFW_HOST = AppConfig.getProperty("heihe.zwfw.host");

    /**
     * 政务服务部门id
     */
    private final String HEIHE_ZWFW_CLIENT_ID = AppConfig.getProperty("heihe.zwfw.client.id");

    /**
     * 政务部门密钥
     */
    private final String HEIHE_ZWFW_CLIENT_SECRET = AppConfig.getProperty("heihe.zwfw.client.secret");
    @Autowired
    MyHeiheAppService heiheAppService;

    /**
     * 黑河政务服务接口：用户登陆
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/myHeiheAppModel/getUserInfoAndLogin")
    @Rzgl(czlx = "100002", czlxmc = "用户登陆")
    public ResponseMainEntity getUserInfoAndLogin(@RequestBody RequestMainEntity requestMainEntity) {
        LOGGER.info("进入方法myHeiheAppModel");
        Map requestMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String token = (String) requestMap.get("token");
        LOGGER.info("myHeiheAppModel:token:" + token);

        // A blank or missing token stops here with "0001" and an empty map, before any validation.
        if (StringUtils.isBlank(token)) {
            LOGGER.info("myHeiheAppModel:token为空");
            return new ResponseMainEntity("0001", new HashMap());
        }

        // Stays "0005" only when one of the two token exceptions below is caught. Any other
        // exception propagates to the caller.
        String code = "0005";
        try {
            UserInfo userInfo = TokenValidator.validate(token);
            LOGGER.info("myHeiheAppModel:userInfo：" + JSON.toJSONString(userInfo));
            Map resultMap = heiheAppService.saveUserAndLogin(userInfo);
            LOGGER.info("myHeiheAppModel:resultMap：" + JSON.toJSONString(resultMap));
            code = "0000";
            // The three-argument response carries the service's access token separately from the
            // user object.
            return new ResponseMainEntity(code, (String) resultMap.get("access_token"), resultMap.get("user"));
        }catch (TokenExpiredException tokenExpiredExcetion){
            LOGGER.info("token已过期");
        }catch (TokenSignatureException e){
            LOGGER.info("token签名错误");
        }
        return new ResponseMainEntity(code, new HashMap());
    }
}
