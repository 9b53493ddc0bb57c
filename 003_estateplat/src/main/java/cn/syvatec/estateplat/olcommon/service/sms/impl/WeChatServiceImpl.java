/*
 * Connects platform users to WeChat. Template pushes and the face-verification lookup call the
 * WeChat API with an access token cached in Redis under WECHAT:ACCESS_TOKEN, which is refreshed
 * through QuartzTaskUtils when absent. The login flows look up stored users by openid in the
 * userCode column and branch on the match count, isValid, and whether ID number, phone and real
 * name are filled with sfyz "Y". Web quick-login has two steps: webWechatQuickLogin stores an
 * {openid: status} map in Redis keyed by state, and roundRobinResult polls that key. A "ready"
 * status leads on to wechatQuickLoginInformationCompletion, which registers the user, and methods
 * report outcomes as string codes rather than exceptions.
 */
package cn.syvatec.estateplat.olcommon.service.sms.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.sms.WeChatService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.QuartzTaskUtils;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.GxYyUserRoleRel;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.HttpClientUtil;
import cn.syvatec.estateplat.register.common.util.JsonUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class WeChatServiceImpl implements WeChatService {
    Logger logger = Logger.getLogger(WeChatServiceImpl.class);
    @Autowired
    private UserService userService;
    /**
     * Holds both the shared WeChat access token and the per-state quick-login entries.
     */
    @Autowired
    private RedisUtils redisUtils;
    @Autowired
    private QuartzTaskUtils quartzTaskUtils;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    RoleService roleService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    UserModelService userModelService;
    @Autowired
    JwtUtils jwtUtils;

    /**
     * userCode is looked up as a phone number, and the stored user's userCode (where this class
     * keeps the openid) becomes touser. template_id is the value of the AppConfig property named
     * by wechatTemplateKey, not the key itself. The local code is never returned: with no user, or
     * a blank userCode, the map is simply left without touser and template_id.
     */
    @Override
    public void changeParam(HashMap weChatMap, String wechatTemplateKey, String userCode) {
        String code = "0000";
        User user = userService.getUserByLxDh(userCode);
        if (user != null && StringUtils.isNotBlank(user.getUserCode())) {
            weChatMap.put("touser", user.getUserCode());
        } else {
            code = user == null ? "1010" : "0009";
        }
        if ("0000".equals(code) && StringUtils.isNotBlank(wechatTemplateKey)) {
            weChatMap.put("template_id", AppConfig.getProperty(wechatTemplateKey));
        }
    }

    @Override
    public String pushMessage(HashMap weChatMap, String userCode) {
        String code = "0000";
        // If Redis has no token, the scheduled-task helper is asked to fetch one and Redis is read
        // again, which relies on that helper storing it under this same key. If the token is still
        // missing, the result is 0014.
        Object accessTokenValue = redisUtils.get("WECHAT:ACCESS_TOKEN");
        if (accessTokenValue == null) {
            quartzTaskUtils.getWeChatAccessToken();
            accessTokenValue = redisUtils.get("WECHAT:ACCESS_TOKEN");
        }
        if (accessTokenValue == null) {
            code = "0014";
        }
        // userCode is only checked for being non-blank and used in the failure log; the actual
        // recipient comes from weChatMap.
        if ("0000".equals(code) && StringUtils.isNotBlank(userCode)) {
            String accessToken = String.valueOf(accessTokenValue);
            String url = "https://api.weixin.qq.com/cgi-bin/message/template/send?access_token=" + accessToken;
            // weChatMap is handed to HttpClientUtil.post as the payload, so it must already hold
            // touser, template_id and the template data, as changeParam prepares the first two.
            HttpResponse response = HttpClientUtil.post(url, null , null, weChatMap);
            int statusCode = response.getStatusLine().getStatusCode();
            if (200 == statusCode) {
                try {
                    String result = EntityUtils.toString(response.getEntity(), "utf-8");
                    JSONObject resultObj = JSON.parseObject(result);
                    // getIntValue gives 0 when errcode is absent, so a 200 reply without errcode
                    // counts as delivered.
                    int errcode = resultObj.getIntValue("errcode");
                    if (0 != errcode) {
                        code = "220001";
                        logger.error("推送失败，用户账号："+userCode+"，失败原因："+resultObj.getString("errmsg"));
                    }
                } catch (IOException e) {
                    // A 200 reply whose body can't be read gives 0008, while any non-200 status
                    // gives 0015.
                    code = "0008";
                    logger.error(e);
                }
            } else {
                code = "0015";
            }
        } else {
            // A present token with a blank userCode gives 1005; a missing token keeps 0014.
            code = "0000".equals(code) ? "1005" : code;
        }
        return code;
    }

    @Override
    public String pushMessage(HashMap weChatMap){
        String code = "0000";
        Object accessTokenValue = redisUtils.get("WECHAT:ACCESS_TOKEN");
        if (accessTokenValue == null) {
            quartzTaskUtils.getWeChatAccessToken();
            accessTokenValue = redisUtils.get("WECHAT:ACCESS_TOKEN");
        }
        if (accessTokenValue == null) {
            code = "0014";
        }
        if ("0000".equals(code)) {
            String accessToken = String.valueOf(accessTokenValue);
            String url = "https://api.weixin.qq.com/cgi-bin/message/template/send?access_token=" + accessToken;
            HttpResponse response = HttpClientUtil.post(url, null , null, weChatMap);
            int statusCode = response.getStatusLine().getStatusCode();
            if (200 == statusCode) {
                try {
                    String result = EntityUtils.toString(response.getEntity(), "utf-8");
                    JSONObject resultObj = JSON.parseObject(result);
                    int errcode = resultObj.getIntValue("errcode");
                    if (0 != errcode) {
                        code = "220001";
                        logger.error("推送失败，失败原因："+resultObj.getString("errmsg"));
                    }
                } catch (IOException e) {
                    code = "0008";
                    logger.error(e);
                }
            } else {
                code = "0015";
            }
        }
        return code;
    }
    @Override
    public Map getWechatOpenidAndAccessToken(String code) {
        Map resultMap = new HashMap();
        if (StringUtils.isNotBlank(code)) {
            String appId = AppConfig.getProperty("AppID");
            String appSecret = AppConfig.getProperty("AppSecret");
            String getOauthMessageUrl = AppConfig.getProperty("GET_OAUTH_MESSAGE")
                    .replace("AppID", appId)
                    .replace("AppSecret", appSecret)
                    .replace("CODE", code);
            String result = publicModelService.httpClientGet(null, getOauthMessageUrl, null, null);
            // 日志中隐藏令牌
            logger.info("获取微信access_token的结果：" + (result == null ? null
                    : result.replaceAll("\"(access_token|refresh_token)\"\\s*:\\s*\"[^\"]*\"", "\"$1\":\"******\"")));
            Map<String, String> tokenMap = (Map<String, String>) JsonUtil.fromJSON(result, HashMap.class);
            if (tokenMap.containsKey("openid") && tokenMap.containsKey("access_token")) {
                String openId = tokenMap.get("openid");
                String accessToken = tokenMap.get("access_token");
                resultMap.put("openid", openId);
                resultMap.put("access_token", accessToken);
            }
        }
        return resultMap;
    }

    @Override
    public Map getWechatUserInfoByAccessTokenAndOpenid(Map map) {
        Map resultMap = new HashMap();
        String resultCode = "0009";
        if (StringUtils.isNoneBlank(CommonUtil.formatEmptyValue(map.get("openid")), CommonUtil.formatEmptyValue(map.get("access_token")))) {
            String openId = CommonUtil.formatEmptyValue(map.get("openid"));
            HashMap paramMap = new HashMap();
            paramMap.put("userCode", openId);
            List<User> users = userService.getUserByMap(paramMap);
            if (CollectionUtils.isNotEmpty(users)) {
                if (users.size() == 1) {
                    User user = users.get(0);
                    if (user.getIsValid() == 1) {
                        if (StringUtils.isNoneBlank(user.getUserZjid(), user.getLxDh(), user.getRealName()) && StringUtils.equals("Y", user.getSfyz())) {
                            User backUser = loginModelService.getBackUser(user, null);
                            // Must run on a thread bound to a web request; outside one,
                            // getRequestAttributes returns null and this cast target fails.
                            HttpServletRequest request = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getRequest();
                            HttpServletResponse response = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getResponse();
                            loginModelService.generateSessionId(request, response, backUser);
                            resultCode = "0000";
                            resultMap.put("status", "ok");
                        } else {
                            resultMap.put("status", "ready");
                            resultCode = "0000";
                        }
                    } else {
                        resultCode = "1014";
                        resultMap.put("status", "error");
                    }
                } else {
                    resultCode = "1013";
                    resultMap.put("status", "error");
                }
            } else {
                String accessTokenConditon = CommonUtil.formatEmptyValue(map.get("access_token"));
                // GET_WECHAT_USERINFO is a URL template with ACCESS_TOKEN and OPENID substrings.
                String getWechatUserInfoUrl = AppConfig.getProperty("GET_WECHAT_USERINFO").replace("ACCESS_TOKEN", accessTokenConditon).replace("OPENID", openId);
                String wechatUserInfo = publicModelService.httpClientGet(null, getWechatUserInfoUrl, null, null);
                logger.info("获取微信用户信息的结果：" + wechatUserInfo);
                Map<String, String> wechatUserInfoMap = JsonUtil.fromJSON(wechatUserInfo, HashMap.class);
                if (wechatUserInfoMap.containsKey("nickname")) {
                    resultCode = "0000";
                    resultMap.put("openid", openId);
                    resultMap.put("nickname", wechatUserInfoMap.get("nickname"));
                    resultMap.put("status", "ready");
                }
            }
        }
        resultMap.put("code", resultCode);
        return resultMap;
    }

    @Override
    public Map wechatQuickLoginInformationCompletion(Map map) {
        String resultCode = "0000";
        Map resultMap = new HashMap();
        String openid = CommonUtil.formatEmptyValue(map.get("openid"));
        String lxdh = CommonUtil.formatEmptyValue(map.get("lxdh"));
        String realName = CommonUtil.formatEmptyValue(map.get("realName"));
        String userZjid = CommonUtil.formatEmptyValue(map.get("userZjid"));
        if (StringUtils.isNoneBlank(openid, lxdh, realName, userZjid)) {
            resultCode = userService.checkLxdh(lxdh);
            if (StringUtils.equals("0000", resultCode)) {
                resultCode = userService.checkZjh(userZjid);
            }
            if (StringUtils.equals("0000", resultCode)) {
                User user = new User();
                // The same id is the user guid and the userId of the role relation, which ties the
                // two rows together.
                String userId = PublicUtil.hex32();
                user.setUserGuid(userId);
                user.setUserName(PublicUtil.getUserNameByLxdh(lxdh));
                user.setRealName(realName);
                user.setZjType("1");
                user.setLxDh(lxdh);
                user.setIsValid(1);
                user.setCreateDate(new Date());
                user.setUserZjid(userZjid);
                user.setSfyz("Y");
                user.setYzfs("1");
                user.setUserCode(openid);
                user = DesensitizedUtils.getBeanByJsonObj(user, User.class, "dataTm");
                // With no SECRET_KEY configured, phone and ID number are AES-encrypted with
                // AES_KEY before saving; otherwise no encryption happens here.
                if (StringUtils.isBlank(Constants.SECRET_KEY)) {
                    user.setLxDh(AESEncrypterUtil.EncryptNull(user.getLxDh(), Constants.AES_KEY));
                    user.setUserZjid(AESEncrypterUtil.EncryptNull(user.getUserZjid(), Constants.AES_KEY));
                }
                userService.saveUser(user);
                GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
                gxYyUserRoleRel.setUserId(userId);
                // Role 2 is set both on the stored relation and on the in-memory user, so the user
                // put into Redis and passed to getAccessToken already carries it.
                gxYyUserRoleRel.setRoleId(Integer.toString(2));
                gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
                roleService.saveUserRole(gxYyUserRoleRel);
                user.setRole(2);
                HttpServletRequest request = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getRequest();
                HttpServletResponse response = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getResponse();
                userModelService.putUserIntoRedis(user, request, response);
                resultCode = "0000";
                String access_token = jwtUtils.getAccessToken(user, null);
                resultMap.put("access_token", access_token);
            }
        } else {
            resultCode = "0001";
        }
        resultMap.put("code", resultCode);
        return resultMap;
    }

    @Override
    public Map webWechatQuickLogin(Map map) {
        String code = null;
        Map resultMap = new HashMap();
        Map wechatQuickLoginMap = new HashMap();
        String state = CommonUtil.formatEmptyValue(map.get("state"));
        String openid = CommonUtil.formatEmptyValue(map.get("openid"));
        if (StringUtils.isNoneBlank(state, openid)) {
            HashMap paramMap = new HashMap();
            paramMap.put("userCode", openid);
            List<User> userList = userService.getUserByMap(paramMap);
            if (CollectionUtils.isNotEmpty(userList)) {
                if (userList.size() == 1) {
                    User user = userList.get(0);
                    if (user.getIsValid() == 1) {
                        if (StringUtils.isNoneBlank(user.getUserZjid(), user.getLxDh(), user.getRealName()) && StringUtils.equals("Y", user.getSfyz())) {
                            code = "0000";
                            wechatQuickLoginMap.put(openid, "ok");
                        } else {
                            wechatQuickLoginMap.put(openid, "ready");
                            code = "0000";
                        }
                    } else {
                        code = "1014";
                        wechatQuickLoginMap.put(openid, "error");
                    }
                } else {
                    code = "1013";
                    wechatQuickLoginMap.put(openid, "error");
                }
            } else {
                wechatQuickLoginMap.put(openid, "ready");
                code = "0000";
            }
        } else {
            code = "0001";
        }
        // Written on every path, including blank input, where the map is empty, which
        // roundRobinResult reports as 110006, as it does an expired entry. 300 is the expiry
        // handed to RedisUtils.
        redisUtils.set("wechatQuickLogin_" + state, wechatQuickLoginMap, 300L);
        resultMap.put("code", code);
        return resultMap;
    }

    @Override
    public Map roundRobinResult(String state) {
        Map resultMap = new HashMap();
        String wechatQuickLoginResult = null;
        if (StringUtils.isNotBlank(state)) {
            Map wechatQuickLoginRedis = (Map) redisUtils.get("wechatQuickLogin_" + state);
            if (wechatQuickLoginRedis != null && wechatQuickLoginRedis.size() > 0) {
                String openid = null;
                String resultStatus = null;
                Iterator<Object> iterator = wechatQuickLoginRedis.keySet().iterator();
                if (iterator.hasNext()) {
                    Object next = iterator.next();
                    openid = next.toString();
                    resultStatus = wechatQuickLoginRedis.get(next).toString();
                }
                logger.info("微信快捷登录openid:" + openid + ",status:" + resultStatus);
                if (StringUtils.isNoneBlank(openid, resultStatus)) {
                    // On ok the user is read again by openid and the first match is used; if none
                    // is found any more, the result is 1010.
                    if (StringUtils.equals("ok", resultStatus)){
                        HashMap paramMap = new HashMap();
                        paramMap.put("userCode", openid);
                        List<User> userList = userService.getUserByMap(paramMap);
                        if (CollectionUtils.isNotEmpty(userList)) {
                            User user = userList.get(0);
                            user.setRole(2);
                            HttpServletRequest request = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getRequest();
                            HttpServletResponse response = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getResponse();
                            userModelService.putUserIntoRedis(user, request, response);
                            wechatQuickLoginResult = "0000";
                            resultMap.put("status", "ok");
                        } else {
                            wechatQuickLoginResult = "1010";
                        }
                    } else if (StringUtils.equals("ready", resultStatus)) {
                        wechatQuickLoginResult = "0000";
                        resultMap.put("status", "ready");
                        resultMap.put("openid", openid);
                    } else if (StringUtils.equals("error", resultStatus)) {
                        wechatQuickLoginResult = "29001";
                    }
                } else {
                    logger.info("微信快捷登录redis缓存出错");
                    wechatQuickLoginResult = "0005";
                }
            } else {
                wechatQuickLoginResult = "110006";
            }
        } else {
            wechatQuickLoginResult = "0001";
        }
        resultMap.put("code", wechatQuickLoginResult);
        return resultMap;
    }

    @Override
    public Map wechatLogin(String code) {
        Map accessTokenMap = getWechatOpenidAndAccessToken(code);
        String openid = CommonUtil.formatEmptyValue(accessTokenMap.get("openid"));
        String accessToken = CommonUtil.formatEmptyValue(accessTokenMap.get("access_token"));
        Map resultMap = new HashMap();
        String returnCode = "0009";
        if (StringUtils.isNoneBlank(openid, accessToken)){
            HashMap paramMap = new HashMap();
            paramMap.put("userCode", openid);
            List<User> userList = userService.getUserByMap(paramMap);
            if (CollectionUtils.isNotEmpty(userList)) {
                if (userList.size() == 1) {
                    User user = userList.get(0);
                    if (user.getIsValid() == 1) {
                        if (StringUtils.isNoneBlank(user.getUserZjid(), user.getLxDh(), user.getRealName()) && StringUtils.equals("Y", user.getSfyz())) {
                            User backUser = loginModelService.getBackUser(user, null);
                            backUser.setRole(2);
                            HttpServletRequest request = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getRequest();
                            HttpServletResponse response = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getResponse();
                            loginModelService.generateSessionId(request, response, backUser);
                            String access_token = jwtUtils.getAccessToken(backUser, null);
                            returnCode = "0000";
                            resultMap.put("access_token", access_token);
                        } else {
                            returnCode = "12003";
                        }
                    } else {
                        returnCode = "1014";
                    }
                } else {
                    returnCode = "1013";
                }
            }
        }
        resultMap.put("code", returnCode);
        return resultMap;
    }

    @Override
    public Map getFaceInfo(String verifyResult) {
        logger.info("人脸验证verifyResult："+verifyResult);
        String code = "0000";
        Map returnMap = new HashMap();
        HashMap paramMap = new HashMap();
        paramMap.put("verify_result", verifyResult);
        Object accessTokenValue = redisUtils.get("WECHAT:ACCESS_TOKEN");
        if (accessTokenValue == null) {
            quartzTaskUtils.getWeChatAccessToken();
            accessTokenValue = redisUtils.get("WECHAT:ACCESS_TOKEN");
        }
        if (accessTokenValue == null) {
            code = "0014";
        }
        if ("0000".equals(code)) {
            String accessToken = String.valueOf(accessTokenValue);
            String url = AppConfig.getProperty("wechat.api.url") + "/cityservice/face/identify/getinfo?access_token=" + accessToken;
            HttpResponse response = HttpClientUtil.post(url, null , null, paramMap);
            int statusCode = response.getStatusLine().getStatusCode();
            if (200 == statusCode) {
                try {
                    String result = EntityUtils.toString(response.getEntity(), "utf-8");
                    Map resultMap = JSON.parseObject(result, Map.class);
                    logger.info("人脸验证errcode："+ MapUtils.getIntValue(resultMap, "errcode"));
                    // A non-zero errcode is only logged: code stays 0000, and callers must read
                    // the returned errcode, which MapUtils reports as 0 when missing.
                    if (0 != MapUtils.getIntValue(resultMap, "errcode")) {
                        logger.error("人脸验证失败，失败原因："+MapUtils.getString(resultMap, "errmsg"));
                    }
                    returnMap.put("errcode", MapUtils.getIntValue(resultMap, "errcode"));
                    returnMap.put("errmsg", MapUtils.getString(resultMap, "errmsg"));
                } catch (IOException e) {
                    code = "0008";
                    logger.error(e);
                }
            } else {
                code = "0015";
            }
        }
        returnMap.put("code", code);
        return returnMap;
    }
}
