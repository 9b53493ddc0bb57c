/*
 * Connects sign-in with an external login service configured by yangling.* properties. redirectUrl
 * sends the browser to the service's login URL with client_id, response_type=code and a
 * redirect_uri leading back to callBackUrl. callBackUrl trades a posted code for an access token
 * and saves and logs in the user through YangLingZwfwService, reporting a role from the result
 * code. getLoginOutInfo trades a code for a token and returns it with the client credentials,
 * after removing the current session from Redis.
 */
package cn.syvatec.estateplat.olcommon.controller.userIntegrated;

import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.YangLingZwfwService;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("api")
public class YangLingZwfwController {
    private static final Logger LOGGER = LoggerFactory.getLogger(YangLingZwfwController.class);
    private static final String REGISTER_URL = AppConfig.getProperty("register.url");
    private static final String HOME_PAGE = "/page/v2.1/new_user_index";
    /**
     * Ends in "flag=" so the encoded final target can be appended directly.
     */
    private static final String CALL_BACK_URL = "/api/v2/yangLingZwfwModel/callBackUrl?flag=";
    private static final String YANGLING_ZWFW_URL = AppConfig.getProperty("yangling.zwfw.url");
    private static final String YANGLING_LOGIN_URL = AppConfig.getProperty("yangling.login.url");
    private static final String YANGLING_CLIENT_ID = AppConfig.getProperty("yangling.client.id");
    private static final String YANGLING_CLIENT_SECRET = AppConfig.getProperty("yangling.client.secret");
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    YangLingZwfwService yangLingZwfwService;
    @Autowired
    LoginModelServiceImpl loginModelServiceImpl;

    @RequestMapping("/v2/yangLingZwfwModel/redirecturl")
    @ResponseBody
    public void redirectUrl(HttpServletResponse response,String redirect){
        if(StringUtils.isBlank(redirect)){
            redirect = REGISTER_URL + HOME_PAGE;
        }
        try {
            // The target is encoded twice: once as the flag value, then again as part of
            // redirect_uri. For example, "/a?b=1" becomes flag=%2Fa%3Fb%3D1, and each "%" of that
            // turns into "%25" in the outer URL.
            String callBackUrl = UrlUtils.OLCOMMON_URL + CALL_BACK_URL + URLEncoder.encode(redirect, "UTF-8");
            String redirectUrl = YANGLING_ZWFW_URL + YANGLING_LOGIN_URL + "?" + "client_id=" + YANGLING_CLIENT_ID + "&redirect_uri=" + URLEncoder.encode(callBackUrl, "UTF-8") + "&response_type=code";
            response.sendRedirect(redirectUrl);
        } catch (IOException e) {
            LOGGER.error("重定向错误");
        }
    }

    @RequestMapping("/v2/yangLingZwfwModel/getLoginOutInfo")
    @ResponseBody
    public ResponseMainEntity getLoginOutInfo(@RequestBody RequestMainEntity requestMainEntity,HttpServletRequest request,HttpServletResponse response){
        Map<String,String> paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        String code = paramMap.get("code");
        String redirect = REGISTER_URL + HOME_PAGE;

        Map resultMap = new HashMap();
        // A blank code or blank client credentials end the call with null instead of a
        // ResponseMainEntity. In the log, the secret shows only when it is blank and is masked
        // otherwise.
        if(StringUtils.isAnyBlank(code,YANGLING_CLIENT_ID,YANGLING_CLIENT_SECRET)){
            LOGGER.error("参数为空：code="+code+",client_id="+YANGLING_CLIENT_ID+",client_secret="+(StringUtils.isBlank(YANGLING_CLIENT_SECRET) ? YANGLING_CLIENT_SECRET : "******"));
            return null;
        }
        // The token is fetched before the session is removed below, so a failing exchange stops
        // the call before any session change.
        String accessToken = yangLingZwfwService.getAccessToken(code);
        resultMap.put("access_token",accessToken);
        resultMap.put("client_id",YANGLING_CLIENT_ID);
        resultMap.put("client_secret",YANGLING_CLIENT_SECRET);
        /**
         * 删除已登录用户的会话信息
         */
        loginModelServiceImpl.delSessionFromRedis(request);

        return new ResponseMainEntity("0000",resultMap);
    }

    /**
     * @param request
     * @param response
     * @return
     */
    @SuppressWarnings("all")
    @RequestMapping(value = "/v2/yangLingZwfwModel/callBackUrl")
    @ResponseBody
    @Rzgl(czlx = "100002",czlxmc = "用户登陆")
    public ResponseMainEntity callBackUrl(@RequestBody RequestMainEntity requestMainEntity,HttpServletRequest request,HttpServletResponse response) {
        Map<String,String> paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        String code = paramMap.get("code");
        String redirect = REGISTER_URL + HOME_PAGE;
        Map resultMap = new HashMap();
        Map resultMap2 = new HashMap();
        // Same precondition as getLoginOutInfo: code, client id and secret must all be non-blank,
        // or null is returned.
        if(StringUtils.isAnyBlank(code,YANGLING_CLIENT_ID,YANGLING_CLIENT_SECRET)){
            LOGGER.error("参数为空：code="+code+",client_id="+YANGLING_CLIENT_ID+",client_secret="+(StringUtils.isBlank(YANGLING_CLIENT_SECRET) ? YANGLING_CLIENT_SECRET : "******"));
            return null;
        }
        //获取token
        String accessToken = yangLingZwfwService.getAccessToken(code);
        //保存用户信息并登录
        resultMap = yangLingZwfwService.saveCcUserAndLogin(request, response, accessToken);
        // "0000" maps to role "person" and "12004" to "organize", each copying access_token from
        // the service result. Any other code leaves resultMap2 empty, yet the envelope still says
        // "0000".
        if(StringUtils.equals("0000",CommonUtil.formatEmptyValue(resultMap.get("code")))){
            resultMap2.put("role","person");
            resultMap2.put("access_token",resultMap.get("access_token"));
        }else if(StringUtils.equals("12004", CommonUtil.formatEmptyValue(resultMap.get("code")))){
            resultMap2.put("role","organize");
            resultMap2.put("access_token",resultMap.get("access_token"));
        } else {
            LOGGER.error("未获取到用户信息");
        }
        return new ResponseMainEntity("0000",resultMap2);
    }
}
