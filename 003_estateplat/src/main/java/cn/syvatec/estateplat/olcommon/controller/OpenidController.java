/*
 * Serves the WeChat endpoints under /api. They turn a WeChat OAuth code into an openid, bind that
 * openid to a platform user, push template messages, and run the web and in-app WeChat logins.
 * Three handlers build the code-exchange URL themselves from the GET_OAUTH_MESSAGE property and
 * fetch it through PublicModelService. The rest hand the work to WeChatService and pass on the
 * code it returns. The web login spans several calls: getWechatUrl builds the authorization link,
 * getWebWechatUser completes a login for a code and state, and roundRobinResult lets the page poll
 * by that state.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.service.business.LoginModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.sms.WeChatService;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.JsonUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import springfox.documentation.annotations.ApiIgnore;

@Controller
@RequestMapping(value = "/api")
@ApiIgnore
public class OpenidController {
    Logger logger= Logger.getLogger(OpenidController.class);

    @Autowired
    private PublicModelService publicModelService;

    @Qualifier("loginModelServiceImpl")
    @Autowired
    private LoginModelService loginModelService;
    @Autowired
    private UserService userService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    WeChatService weChatService;
    /**
     * 微信获取openid
     * @param response
     * @param url
     * @param code
     */
    @ResponseBody
    @RequestMapping(value = "/v1/openidModel/getOpenid")
    public void getOpenIdV1(HttpServletResponse response,String url,String code){
        String appId = AppConfig.getProperty("AppID");
        String appSecret = AppConfig.getProperty("AppSecret");
        // Builds the exchange URL by plain text replacement: every occurrence of AppID, AppSecret
        // and CODE in the configured template is replaced by the configured app id, the configured
        // app secret and the request's code.
        String requestUrl = AppConfig.getProperty("GET_OAUTH_MESSAGE")
                .replace("AppID", appId)
                .replace("AppSecret", appSecret)
                .replace("CODE", code);
        String jsonString = publicModelService.httpClientGet(null, requestUrl, null, null);
        try {
            Map<String,String> map = JsonUtil.fromJSON(jsonString, HashMap.class);
            // When the reply has no openid key, the method returns without redirecting and without
            // writing any body.
            if(map.containsKey("openid")) {
                String openid = map.get("openid").toString();
                // Redirects only when url starts with the configured base.url followed by a slash.
                // With base.url B, a url B/page gets ?openid= and the openid appended, while
                // Bx/page gets no redirect at all.
                if (StringUtils.startsWith(url, AppConfig.getProperty("base.url") + "/")) {
                    response.sendRedirect(url+"?openid="+openid);
                }
            }
        } catch (IOException e) {
            // An IOException from sendRedirect is only logged, so the caller sees an empty
            // response.
            logger.info(e);
        }
    }

    /**
     * 微信获取openid V2版，openid绑定于令牌的用户
     * @param response
     * @param url
     * @param code
     */
    @ResponseBody
    @RequestMapping(value = "/v2/openidModel/getOpenid")
    @CheckAccessToken
    public void getOpenId(HttpServletResponse response,String url,String code,String userId){
        String appId = AppConfig.getProperty("AppID");
        String appSecret = AppConfig.getProperty("AppSecret");
        String requestUrl = AppConfig.getProperty("GET_OAUTH_MESSAGE")
                .replace("AppID", appId)
                .replace("AppSecret", appSecret)
                .replace("CODE", code);
        String jsonString = publicModelService.httpClientGet(null, requestUrl, null, null);
        try {
            Map<String,String> map = JsonUtil.fromJSON(jsonString, HashMap.class);
            if(map.containsKey("openid")) {
                String openid = CommonUtil.formatEmptyValue(map.get("openid"));
                // Holds the outcome sent back to the page: fail when nothing was bound, binding
                // when the user already holds this openid, and success when a new openid was
                // stored.
                String bindiing = "fail";
                // Binding needs a non-blank userId and openid, and userId must equal the value
                // held by USER_ID in the aop CheckAccessToken class. Any other userId leaves the
                // outcome at fail.
                if(StringUtils.isNotBlank(userId)&&StringUtils.isNotBlank(openid)&&userId.equals(cn.syvatec.estateplat.olcommon.aop.CheckAccessToken.USER_ID.get())){
                    User user = userService.selectByPrimaryKey(userId);
                    if(user != null){
                        if(openid.equals(user.getUserCode())){
                            bindiing = "binding";
                        }else{
                            // The openid is kept in the user's userCode field and saved through
                            // updateUserOpenidByUserGuid, replacing any earlier openid.
                            user.setUserCode(openid);
                            userService.updateUserOpenidByUserGuid(user);
                            bindiing = "success";
                        }
                    }
                }
                // The redirect target is the fixed UrlUtils.WECHAT_GETOPENIDSUCC_TOURL, which
                // overwrites the url parameter. Both the outcome and the openid travel as query
                // parameters.
                url =   UrlUtils.WECHAT_GETOPENIDSUCC_TOURL;
                if(StringUtils.isNotBlank(url)){
                    String url2 = url +"?binding="+bindiing+"&openid="+openid;
                    response.sendRedirect(url2);
                }
            }
        } catch (IOException e) {
            logger.info(e);
        }
    }

    @ResponseBody
    @RequestMapping(value = "/v2/weChat/message/template/send")
    @ApiOperation(value = "微信消息通知推送接口v2版",
                notes = "微信消息通知推送接口v2版",
                response = ResponseMainEntity.class,
                httpMethod = "POST")
    public ResponseMainEntity<Map> sendWeChatTemplateMessage(@RequestBody RequestMainEntity requestData) {
        // code starts at the success value 0000, and each check below runs only while it is still
        // 0000, so the first failing check decides the returned code.
        String code = "0000";
        //获取jsonsObject，判断入参
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        // All four keys must be present, though their values may still be null. Otherwise the
        // reply is 0007.
        if (hashMap != null && hashMap.containsKey("template_id") && hashMap.containsKey("url") && hashMap.containsKey("wsqbh") && hashMap.containsKey("data") ) {
            //判断入参 templateId 模板ID是否为空
            if (hashMap.get("template_id") == null || StringUtils.isBlank(String.valueOf(hashMap.get("template_id"))))
                code = "220002";
            //判断内容不能为空
            if ("0000".equals(code) ) {
                if (hashMap.get("data") == null) {
                    code = "220003";
                }
            }
            String oppenId = "";
            // The recipient is found from the application number wsqbh. Its Sqxx rows give the
            // creating user's login name, and that user's userCode holds the openid.
            if("0000".equals(code) &&  hashMap.get("wsqbh")!=null && StringUtils.isNotBlank(String.valueOf(hashMap.get("wsqbh")))) {
                List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(String.valueOf(hashMap.get("wsqbh")));
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    String create_user = "";
                    // Only the last row's createUser survives the loop. With rows created by A and
                    // then B, B's openid is used.
                    for (Sqxx sqxx : sqxxList) {
                        create_user = sqxx.getCreateUser();
                    }
                    if (StringUtils.isNotBlank(create_user)) {
                        User user = userService.getUserByLoginName(create_user);
                        if (user != null && StringUtils.isNotBlank(user.getUserCode())) {
                            oppenId = user.getUserCode();
                            hashMap.put("touser", oppenId);
                        } else {
                            //找不到openid
                            code = user == null ? "20024" : "0009";
                        }
                    }else {
                        code = "20024";
                    }
                }else {
                    //申请信息为空
                    code = "200211";
                }
            }else if ("0000".equals(code)) {
                // Reached when wsqbh is null or blank and the earlier checks passed.
                code = "20021";
            }

            // The message is pushed only when an openid was found and stored in the map as touser.
            // The push result then replaces code.
            if (StringUtils.isNotBlank(oppenId)) {
                code = weChatService.pushMessage(hashMap);
            }
        } else {
            code = "0007";
        }
        // The reply data is an empty map in every case, so callers learn the outcome only from
        // code.
        return new ResponseMainEntity(code,new HashMap());
    }

    /**
     * 获取用户信息v2
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/openidModel/web/getwechatuser")
    @ApiOperation(value = "获取微信的用户信息",
                notes = "获取微信的用户信息",
                response = ResponseMainEntity.class,
                httpMethod = "POST")
    public ResponseMainEntity getWebWechatUser(@RequestBody RequestMainEntity requestMainEntity){
        // Stays 0001 with an empty map when code or state is missing or when the exchange returns
        // no openid.
        String code = "0001"; //去访问轮询的结果
        Map result = new HashMap<>();
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if(null != map.get("code") && null != map.get("state") ){
            Map wechatMap = weChatService.getWechatOpenidAndAccessToken(CommonUtil.formatEmptyValue(map.get("code")));
            if(null != wechatMap.get("openid")){
                // The openid is added to the request map, so webWechatQuickLogin receives code,
                // state and openid together. Its code field becomes the reply code.
                map.put("openid",wechatMap.get("openid"));
                result = weChatService.webWechatQuickLogin(map);
                code = CommonUtil.formatEmptyValue(result.get("code"));
            }
        }
        return new ResponseMainEntity(code,result);
    }

    /**
     * web轮询结果
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/openidModel/web/roundrobinresult")
    public ResponseMainEntity roundRobinResult(@RequestBody RequestMainEntity requestMainEntity){
        String code = null;
        Map result = new HashMap<>();
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String state = CommonUtil.formatEmptyValue(map.get("state"));
        // A blank state yields 0001 with an empty map. Otherwise both the code and the map come
        // from WeChatService.roundRobinResult for that state.
        if(StringUtils.isNotBlank(state)){
            result = weChatService.roundRobinResult(state);
            code = CommonUtil.formatEmptyValue(result.get("code"));
        }else {
            code = "0001";
        }
        return new ResponseMainEntity(code,result);
    }

    /**
     * 获取用户信息v2
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/openidModel/wechat/getwechatuser")
    @ApiOperation(value = "获取微信的用户信息",
            notes = "获取微信的用户信息",
            response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity getWechatUser(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // The reply is 0009 with an empty map when wechatCode is blank. Otherwise the code comes
        // from the user-info result.
        String code = "0009";
        String wechatCode = CommonUtil.formatEmptyValue(map.get("wechatCode"));
        Map result = new HashMap<>();
        logger.info("微信code:"+wechatCode);
        if(StringUtils.isNotBlank(wechatCode)){
            //code换取openid和accessToken
            Map wechatMap = weChatService.getWechatOpenidAndAccessToken(wechatCode);
            //根据openid和accessToken获取用户信息
            result = weChatService.getWechatUserInfoByAccessTokenAndOpenid(wechatMap);
            code = CommonUtil.formatEmptyValue(result.get("code"));
        }
        return new ResponseMainEntity(code,result);
    }

    /**
     * 微信快捷登录补充资料
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/openidModel/wechatquicklogin")
    @ApiOperation(value = "补充用户的身份信息，完成登录（微信的快捷登录）",
            notes = "补充用户的身份信息，完成登录（微信的快捷登录）",
            response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity wechatQuickLogin(@RequestBody RequestMainEntity requestMainEntity){
        String  code = "0001";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map result =new HashMap<>();
        String access_token = null;
        // All four of openid, lxdh, realName and userZjid must be non-null. Otherwise the reply is
        // 0001 with a null token and an empty map.
        if(null != map.get("openid") && null != map.get("lxdh") && null != map.get("realName") && null != map.get("userZjid")){
            result = weChatService.wechatQuickLoginInformationCompletion(map);
            code = CommonUtil.formatEmptyValue(result.get("code"));
            access_token = CommonUtil.formatEmptyValue(result.get("access_token"));
        }
        // This three-argument constructor also carries the access token produced by the completion
        // step.
        return  new ResponseMainEntity(code,access_token,result);
    }

    /**
     * 获取微信登录的然后路径
     * @param requestMainEntity
     * @return
     * 1.后端提供微信登录的Url，并进行urlencode编码
     * 2.前端进行访问
     * 3.微信跳转到回调地址（即界面）
     * 4.接口，后台进行访问（存在授权）
     * 5.获取code和state,再次去获取微信信息
     */
    @ResponseBody
    @RequestMapping(value = "/v2/openidModel/getWechatUrl")
    public ResponseMainEntity getWechatUrl(@RequestBody RequestMainEntity requestMainEntity){
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String redirectUrl = CommonUtil.formatEmptyValue(map.get("redirectUrl"));
        // Without a redirectUrl in the request, the begin.html page under base.url is used.
        if(StringUtils.isBlank(redirectUrl)){
            redirectUrl = AppConfig.getProperty("base.url")+"/estateplat-wechat-page/html/begin.html";
        }
        try {
            // The redirect address is percent-encoded so that its slashes, colons and query
            // characters do not break the outer OAuth URL. UTF-8 is always supported, so the catch
            // is not reached in practice.
            redirectUrl = URLEncoder.encode(redirectUrl,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            logger.info("url编码异常："+e);
        }
        String oauthUrl = AppConfig.getProperty("OAUTH_URL");
        // The AppID and REDIRECT_URI placeholders are filled in only when OAUTH_URL is configured.
        // A blank or missing property is returned unchanged with code 0000.
        if(StringUtils.isNotBlank(oauthUrl)){
            oauthUrl = oauthUrl.replace("AppID",AppConfig.getProperty("AppID")).replace("REDIRECT_URI",redirectUrl);
        }

        return new ResponseMainEntity("0000",oauthUrl);
    }


    @ResponseBody
    @RequestMapping(value = "/v2/openidModel/wechatLogin")
    public ResponseMainEntity wechatLogin(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String wechatCode = CommonUtil.formatEmptyValue(map.get("code"));
        Map resultMap = new HashMap<>();
        // A blank code ends here with 0001 and an empty map, and WeChatService is never called.
        if (StringUtils.isBlank(wechatCode)) {
            logger.info("code为空" + wechatCode);
            return new ResponseMainEntity("0001", resultMap);
        }
        resultMap = weChatService.wechatLogin(wechatCode);
        String resultCode = CommonUtil.formatEmptyValue(resultMap.get("code"));
        String access_token = "";
        // The token is passed on only for 0000. Any other result code is returned with an empty
        // string as data, and the rest of resultMap is dropped.
        if (StringUtils.equals("0000", resultCode)) {
            access_token = CommonUtil.formatEmptyValue(resultMap.get("access_token"));
        }
        return new ResponseMainEntity(resultCode, access_token);
    }


    @ResponseBody
    @RequestMapping(value = "/v2/openidModel/getFaceInfo")
    public ResponseMainEntity getFaceInfo(HttpServletResponse response , @RequestBody RequestMainEntity requestData) {
        Map resultMap = new HashMap<>();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(),HashMap.class);
        // MapUtils.getString returns the empty default when the key is absent or the map is null,
        // so both cases end in 0001.
        String verifyResult = MapUtils.getString(hashMap,"verifyResult","");
        if (StringUtils.isBlank(verifyResult)) {
            logger.info("getFaceInfo verifyResult为空" + verifyResult);
            return new ResponseMainEntity("0001", resultMap);
        }

        // The service's map is returned whole, with its code field used as the reply code.
        resultMap = weChatService.getFaceInfo(verifyResult);
        String resultCode = CommonUtil.formatEmptyValue(resultMap.get("code"));

        return new ResponseMainEntity(resultCode, resultMap);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/openidModel/getOpenidByCode")
    public ResponseMainEntity getOpenidByCode(@RequestBody RequestMainEntity requestData) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(),HashMap.class);
        logger.info("getOpenidByCode入参：" + JSON.toJSONString(hashMap));
        String code = (String) hashMap.get("code");
        // A blank code gets 0001 and an empty map before any call to WeChat.
        if (StringUtils.isBlank(code)) {
            logger.info("getOpenidByCode：入参code为空");
            return new ResponseMainEntity("0001", new HashMap());
        }
        String appId = AppConfig.getProperty("AppID");
        String appSecret = AppConfig.getProperty("AppSecret");
        // Same code exchange as the redirect handlers, but the openid is returned in the body
        // under the key openId instead of by redirect.
        String requestUrl = AppConfig.getProperty("GET_OAUTH_MESSAGE")
                .replace("AppID", appId)
                .replace("AppSecret", appSecret)
                .replace("CODE", code);
        String jsonString = publicModelService.httpClientGet(null, requestUrl, null, null);
        Map<String,String> map = JsonUtil.fromJSON(jsonString, HashMap.class);
        String openid = CommonUtil.formatEmptyValue(map.get("openid"));
        Map openIdMap = new HashMap<>();
        openIdMap.put("openId", openid);
        // 0000 is returned whatever the exchange held. When the reply had no openid, openId
        // carries whatever formatEmptyValue gives for null.
        return new ResponseMainEntity("0000", openIdMap);
    }


}
