/*
 * Handles sign-in hand-offs from an external government-service platform and sends the user on to
 * pages of the register site. Two browser-facing endpoints take a code or the user's details as
 * query parameters, ask HarbinZwfwService to log the user in, then send a redirect. The redirect
 * target is built by getUrlFromType from a numeric "type" parameter. The JSON endpoints look a
 * user up by token, build a platform URL, log in a configured admin account for callers holding
 * role "1", and fetch platform codes, tokens and user info. Nearly every branch reads the
 * service's "code" entry, where "0000" means success.
 */
package cn.syvatec.estateplat.olcommon.controller.userIntegrated;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.HarbinZwfwService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.CodeUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @description 哈尔滨政务服务模块接口
 */
@Controller
@RequestMapping("/api")
@Api(value = "harbinZwfwModel", description = "哈尔滨政务服务模块", produces = "application/json")
public class HarbinZwfwController {

    /**
     * Matched with matches(), so the whole string must be digits: "12345" passes and "12a45"
     * fails.
     */
    private final static Pattern PATTERN = Pattern.compile("[0-9]*");

    Logger logger = Logger.getLogger(HarbinZwfwController.class);

    @Autowired
    HarbinZwfwService harbinZwfwService;

    @Autowired
    TokenModelService tokenModelService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    JwtUtils jwtUtils;

    @Autowired
    RedisUtils redisUtils;

    /**
     * Path of the redirectToRegister endpoint, used by getUserByToken as the callback the platform
     * returns to.
     */
    final String getCodeUrl="/api/v2/harbinZwfwModel/getredirectcode";

    @ResponseBody
    @RequestMapping("/v2/harbinZwfwModel/getredirectcode")
    public void redirectToRegister(HttpServletRequest request, HttpServletResponse response){
        String code=request.getParameter("code");
        String type=request.getParameter("type");
        // The target is worked out before the code check, so it is logged even when the login
        // later fails.
        String url =getUrlFromType(type);
        logger.info("跳转类型："+type+"\n"+"跳转url："+url);
        Map map=new HashMap<>();
        if (StringUtils.isNotBlank(code)){
            String accessToken=harbinZwfwService.getAccessTokenByCode(code,type,request);
            if (StringUtils.isNotBlank(accessToken)){
                if(StringUtils.equals(type,"11")){
                    // For type "11" this gives register.url +
                    // "/page/v2.1/role_select_register?redirect=" + register.url +
                    // "/page/v2.1/new_user_index". The "&sessionId=" appended later relies on the
                    // "?" added here.
                    url=url+"?redirect="+AppConfig.getProperty("register.url")+"/page/v2.1/new_user_index";
                    // Type "11" uses the role-select lookup, which supplies the "onemapId"
                    // appended as sessionId below.
                    map=harbinZwfwService.getUserByTokenIdInRoleSelect(accessToken);
                }else{
                    map=harbinZwfwService.getUserByTokenId(accessToken);
                }
                logger.info("/v2/harbinZwfwModel/getredirectcode,跳转类型："+type+"\n"+"跳转url："+url);
                if(StringUtils.equals("0000",CommonUtil.formatEmptyValue(map.get("code")))){
                    try {
                        if(StringUtils.equals(type,"11")){
                            logger.info("redirectToRegister,map:"+map.get("onemapId"));
                            url=url+"&sessionId="+map.get("onemapId");
                        }
                        // An IOException from the redirect is only logged, so the request ends
                        // without a redirect or an error reply.
                        response.sendRedirect(url);
                    } catch (IOException e) {
                        logger.error(e);
                    }
                }else{
                    // A failing service code becomes an AppException whose message is looked up in
                    // CodeUtil.RESP_INFO.
                    throw new AppException((String) CodeUtil.RESP_INFO.get(CommonUtil.formatEmptyValue(map.get("code"))));
                }
            }else{
                throw new AppException("未获取到哈尔滨政务服务的accessToken");
            }
        }else{
            throw new AppException("未获取到哈尔滨政务服务的code");
        }
    }

    /*
     * 按请求参数登陆并跳转
     * @param [request, response]
     * @return void
    */
    @ResponseBody
    @RequestMapping("/v2/harbinZwfwModel/szwzzsbLogin")
    @Rzgl(czlx = "100002", czlxmc = "用户登陆")
    public void szwzzsbLogin(HttpServletRequest request, HttpServletResponse response){
        Map map = new HashMap<>();
        String userId = request.getParameter("userId");
        String userMobile = request.getParameter("userMobile");
        String userIdcard = request.getParameter("userIdcard");
        String userName = request.getParameter("userName");
        // All four parameters are required. If any is blank the call fails with the message stored
        // for "0001", before the service is reached.
        if(StringUtils.isAnyBlank(userId,userMobile,userIdcard,userName)){
            logger.info("存在数据为空："+userId+","+userMobile+","+userIdcard+","+userName);
            throw new AppException((String) CodeUtil.RESP_INFO.get("0001"));
        }
        if(!isNumber(userMobile)){
            throw new AppException("存在非数字");
        }
        // A trailing "X" is removed, ignoring case, before the digit check, so "12345X" is tested
        // as "12345".
        if(!isNumber(StringUtils.removeEndIgnoreCase(userIdcard,"X"))){
            throw new AppException("存在非数字");
        }
        map.put("userId",userId);
        map.put("userMobile",userMobile);
        map.put("userIdcard",userIdcard);
        try {
            // Reinterprets the parameter's ISO-8859-1 bytes as UTF-8, which recovers non-Latin
            // names when the container decoded the query string as ISO-8859-1. If the encoding is
            // unsupported, "userName" is left out of the map.
            userName = new String(userName.getBytes("ISO8859-1"),"UTF-8");
            map.put("userName",userName);
        }catch (UnsupportedEncodingException e){
            logger.error("转码异常"+e);
        }

        String type = CommonUtil.formatEmptyValue(request.getParameter("type"));
        String url = getUrlFromType(type);
        logger.info("跳转类型："+type+"\n"+"跳转url："+url);


        // The map is replaced by the service's result, and only its "code" is read afterwards.
        map = harbinZwfwService.szwzzsbLogin(map);
        if(StringUtils.equals("0000",CommonUtil.formatEmptyValue(map.get("code")))){
            try {
                response.sendRedirect(url);
            } catch (IOException e) {
                logger.error(e);
            }
        }else{
            throw new AppException((String) CodeUtil.RESP_INFO.get(CommonUtil.formatEmptyValue(map.get("code"))));
        }
    }

    private boolean isNumber(Object str){
        return PATTERN.matcher(String.valueOf(str)).matches();
    }


    /**
     * Maps each type from "0" to "11" to a page under register.url + "/page/v2.1". Any other
     * value, including blank, gets new_user_index. For example, type "1" gives register.url +
     * "/page/v2.1/my_reservation_harbin". Type "0" nests the index page as the redirect parameter
     * of the transit page.
     */
    private String getUrlFromType(String type){
        String url = AppConfig.getProperty("register.url");
        // A switch on a null String throws NullPointerException, so null is turned into "" and
        // reaches the default branch.
        if(type==null){
            type = "";
        }
        String pageUrl="/page/v2.1";
        switch (type){
            case "0":
                url=url + pageUrl + "/transit?redirect=" + url + pageUrl + "/new_user_index";
                break;
            case "1":
                url=url + pageUrl + "/my_reservation_harbin";
                break;
            case "2":
                url=url + pageUrl + "/start_application_process?sqlx=15";
                break;
            case "3":
                url=url + pageUrl + "/my_archive";
                break;
            case "4":
                url=url + pageUrl + "/public/pay/pay_by_slbh";
                break;
            case "5":
                url=url + pageUrl + "/others_estate_query";
                break;
            case "6":
                url=url + pageUrl + "/process_query";
                break;
            case "7":
                url=url + pageUrl + "/start_application_process?sqlx=63";
                break;
            case "8":
                url=url + pageUrl + "/start_application_process?sqlx=641445";
                break;
            case "9":
                url=url + pageUrl + "/start_application_process?sqlx=90004001";
                break;
            case "10":
                url=url + pageUrl + "/start_application_process?sqlx=70004001";
                break;
            case "11":
                url=url + pageUrl + "/role_select_register";
                break;
            default:
                url=url + pageUrl + "/new_user_index";
                break;
        }
        return url;
    }

    @ResponseBody
    @RequestMapping(value = "/v2/harbinZwfwModel/getuserbytoken")
    @Rzgl(czlx = "200013", czlxmc = "获取第三方用户信息")
    @ApiOperation(value = "获取哈尔滨政务服务用户信息", httpMethod = "POST", response = ResponseMainEntity.class, notes = "获取哈尔滨政务服务用户信息")
    public ResponseMainEntity getUserByToken(@RequestBody RequestMainEntity requestMainEntity) {
        String code =null;
        Map resultMap = new HashMap();
        Map requestMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String tokenID = CommonUtil.formatEmptyValue(requestMap.get("tokenID"));
        String redirectUrl =CommonUtil.formatEmptyValue(requestMap.get("redirectUrl"));
        // With no redirectUrl in the body, the caller's Referer header is used as the return
        // address.
        if(StringUtils.isBlank(redirectUrl)){
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            redirectUrl = request.getHeader("Referer");
        }
        // The return address is passed as the "url" parameter of this controller's own code
        // callback.
        String url = UrlUtils.OLCOMMON_URL+getCodeUrl+"?url="+redirectUrl;
        if(StringUtils.isNotBlank(tokenID)){
            resultMap = harbinZwfwService.getUserByTokenId(tokenID);
            code=CommonUtil.formatEmptyValue(resultMap.get("code"));
        }else{
            // A missing token is given the same code as a service reply of "12001", so both take
            // the redirect branch below.
            code="12001";
        }
        // Instead of a 3xx status, the redirect is signalled by the REDIRECT and CONTEXTPATH
        // headers with status 202. CONTEXTPATH holds the URL returned by montageRedirectUrl.
        if(StringUtils.equals("12001",code)){
            url = harbinZwfwService.montageRedirectUrl(url);
            HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
            response.addHeader("REDIRECT", "REDIRECT");
            response.addHeader("CONTEXTPATH", url);
            response.setStatus(HttpServletResponse.SC_ACCEPTED);
        }
        // The code is returned in every case. The data is the service map, or an empty map when no
        // token was sent.
        return new ResponseMainEntity(code, resultMap);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/harbinModel/getUrl")
    @Rzgl(czlx = "200013", czlxmc = "获取第三方用户信息")
    @ApiOperation(value = "获取哈尔滨政务服务用户信息", httpMethod = "POST", response = ResponseMainEntity.class, notes = "获取哈尔滨政务服务用户信息")
    public String getUrl(@RequestBody RequestMainEntity requestMainEntity ) {
        String url = "";
        Map requestMap =PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        // Returns the service's string directly as the response body rather than wrapping it in
        // ResponseMainEntity.
        url = harbinZwfwService.getHarbinUrl(requestMap);

        return url;
    }

    @ResponseBody
    @RequestMapping("/v2/harbinModel/getAdminInfo")
    @CheckAccessToken
    public ResponseMainEntity getAdminInfo(HttpServletRequest request, HttpServletResponse response) {
        // The "role" claim of the access_token parameter must equal "1". Otherwise "2333" is
        // returned with an empty map and no login is tried.
        if (!StringUtils.equals("1", jwtUtils.validAccessToken(request.getParameter("access_token")).get("role"))) {
            return new ResponseMainEntity("2333", new HashMap());
        }
        HashMap paramMap = new HashMap();
        paramMap.put("lxDh",AppConfig.getProperty("harbin.admin.lxdh"));
        String pwd = AppConfig.getProperty("harbin.admin.password");
        // The configured admin password is AES-encrypted with Constants.AES_KEY before it is
        // passed to newUserLogin with the configured phone number.
        paramMap.put("userPwd",AESEncrypterUtil.Encrypt(pwd,Constants.AES_KEY));
        Map map = loginModelService.newUserLogin(paramMap,request,response);
        User loginUser = (User) map.get("user");
        // A login result without a "user" entry returns the login's own code with an empty map.
        if (loginUser == null) {
            return new ResponseMainEntity(CommonUtil.formatEmptyValue(map.get("code")), new HashMap());
        }
        // Issues a JWT for the admin user and returns it together with the user's GUID under code
        // "0000".
        String accessToken = jwtUtils.getAccessToken(loginUser, null);
        Map reusltMap = new HashMap();
        reusltMap.put("accessToken", accessToken);
        reusltMap.put("userGuid", loginUser.getUserGuid());

        return new ResponseMainEntity("0000", reusltMap);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/harbinModel/getEbcInitCode")
    public  ResponseMainEntity getEbcInitCode(){
        // Asks the service for the "initCode" variant, and the reply takes its code from the
        // service map.
        Map resultMap = harbinZwfwService.getEbcInitCodeOrAuthCode("initCode");
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        return new ResponseMainEntity(code,resultMap);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/harbinModel/getEbcAccessToken")
    public  ResponseMainEntity getEbcAccessToken(){
        Map resultMap = new HashMap();
        String code = "28003";
        // A token cached in Redis under "ebcAppAccessToken" is returned directly with "0000" and
        // no service call.
        String accessToken=CommonUtil.formatEmptyValue(redisUtils.get("ebcAppAccessToken"));
        if (StringUtils.isNotBlank(accessToken)){
            resultMap.put("accessToken",accessToken);
            code ="0000";
        }else{
            // On a cache miss both the map and the code come from the service.
            resultMap = harbinZwfwService.getEbcAccessToken();
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        }
        return new ResponseMainEntity(code,resultMap);
    }

    @ResponseBody
    @Rzgl(czlx = "100002", czlxmc = "用户登陆")
    @RequestMapping(value = "/v2/harbinModel/getEbcUserInfo")
    public  ResponseMainEntity getEbcUserInfo(@RequestBody RequestMainEntity requestMainEntity){
        Map requestMap=PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);

        String requestCode=CommonUtil.formatEmptyValue(requestMap.get("requestCode"));

        // Stays "0001" with an empty map when requestCode is blank, because the service is only
        // called when one is present.
        String code = "0001";
        Map resultMap = new HashMap();
        if(StringUtils.isNotBlank(requestCode)){
            resultMap = harbinZwfwService.getEbcUserInfo(requestCode);
            code  = CommonUtil.formatEmptyValue(resultMap.get("code"));
        }
        return new ResponseMainEntity(code,resultMap);
    }
}
