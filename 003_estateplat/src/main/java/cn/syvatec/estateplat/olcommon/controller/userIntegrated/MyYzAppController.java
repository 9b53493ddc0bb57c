/*
 * Signs users in from an app callback and serves cached access tokens. getAuthCode checks the
 * target URL, then exchanges the code through MyYzAppService for an access token and user name. It
 * loads the app user, requires all four identity fields, saves and logs the user in, and redirects
 * with the resulting userGuid. Each failure along that chain throws AppException instead of
 * redirecting. getAccessToken looks up a token in Redis by userGuid.
 */
package cn.syvatec.estateplat.olcommon.controller.userIntegrated;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.userIntegrated.MyYzAppUser;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.MyYzAppService;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * describe:
 * 我的扬州App
 */
@Controller
@RequestMapping("/api")
@Api(value = "myYzAppModel", description = "我的扬州App", produces = "application/json")
public class MyYzAppController {

    @Autowired
    MyYzAppService myYzAppService;

    @Autowired
    RedisUtils redisUtils;

    Logger logger = Logger.getLogger(MyYzAppController.class);

    /**
     * 回调之后立即登录，并跳转到指定页面
     * @param request
     * @param response
     */
    @RequestMapping("/v2/myyzappmodel/getauthcode")
    @Rzgl(czlx = "100002",czlxmc = "用户登陆")
    public void getAuthCode(HttpServletRequest request,HttpServletResponse response){
        String code = request.getParameter("code");
        String url = request.getParameter("url");
        String baseUrl = AppConfig.getProperty("base.url");
        boolean localUrl = StringUtils.startsWith(url, baseUrl + "/")
                || (StringUtils.startsWith(url, "/") && !StringUtils.startsWithAny(url, "//", "/\\"));
        if(StringUtils.isBlank(url) || !localUrl){
            url = baseUrl+"/estateplat-wechat-page/html/begin.html";
        }
        // Because url was defaulted just above, this really tests code; a blank code leaves the
        // response untouched.
        if(StringUtils.isNoneBlank(url,code)){
            Map authCodeMap = myYzAppService.getAccessTokenByCode(code);
            String userName = CommonUtil.formatEmptyValue(authCodeMap.get("user"));
            String accessToken = CommonUtil.formatEmptyValue(authCodeMap.get("accessToken"));
            // Both the token and the user name from the exchange are needed, since getUserInfo
            // takes them together.
            if(StringUtils.isNoneBlank(accessToken,userName)){
                MyYzAppUser myYzAppUser = myYzAppService.getUserInfo(accessToken, userName);
                if(myYzAppUser!=null&&StringUtils.isNoneBlank(myYzAppUser.getIdcard(),myYzAppUser.getMobile(),myYzAppUser.getName(),myYzAppUser.getUserId())){
                    Map userInfoMap = myYzAppService.saveUserAndLogin(myYzAppUser);
                    // Login must return "0000"; otherwise AppException is thrown before any
                    // redirect is sent.
                    if(!StringUtils.equals("0000",CommonUtil.formatEmptyValue(userInfoMap.get("code")))){
                        throw new AppException("登录失败");
                    }
                    try {
                        // The login's userGuid is appended as a query parameter, e.g. "/page/a"
                        // becomes "/page/a?userGuid=<guid>".
                        response.sendRedirect(url+"?userGuid="+userInfoMap.get("userGuid"));
                    } catch (IOException e) {
                        logger.error("重定向错误",e);
                    }
                }else{
                    throw new AppException("获取用户信息失败");
                }
            }else{
                throw new AppException("获取accessToken失败");
            }
        }
    }

    /**
     * 通过userguid获取accesstoken
     * @param requestMainEntity
     * @return
     */
    @RequestMapping("/v2/myyzappmodel/getAccessToken")
    @ResponseBody
    public ResponseMainEntity getAccessToken(@RequestBody RequestMainEntity requestMainEntity){
        Map userInfoMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // Key format is "accessToken:" + userGuid. A missing entry gives a null token, yet the
        // response code is still "0000".
        String accessToken = (String) redisUtils.get("accessToken:" + userInfoMap.get("userGuid"));
        return new ResponseMainEntity("0000",accessToken);
    }

}
