/*
 * Signs in users who arrive from an external single-sign-on service whose address, key and secret
 * come from the hlj.sso properties. GetAuthenticationParam gets an app access token, trades it for
 * a JS ticket and ticket code, and signs them with a random nonce and a millisecond timestamp.
 * getQsslogin trades a user authorization code for a user token and loads that user's profile. It
 * then matches the profile against local users by encrypted phone and ID number, creating or
 * updating a user as needed, and ends in personLogin, which puts the user in Redis and issues a
 * JWT. Each remote reply is read through getResponseResult, its data is taken from the JSON
 * "custom" object, and outcomes reach the caller as string codes in a map.
 */
package cn.syvatec.estateplat.olcommon.service.userIntegrated.impl;

import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.HljQssAppService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.HttpUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.register.common.util.StringUtilsTotal;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class HljQssAppServiceImpl implements HljQssAppService {
    public static final Logger LOGGER = LoggerFactory.getLogger(HljQssAppServiceImpl.class);

    @Autowired
    UserService userService;
    @Autowired
    UserModelService userModelService;
    @Autowired
    JwtUtils jwtUtils;
    @Autowired
    LoginModelServiceImpl loginModelService;

    /**
     * Instance field, read when the bean is built; the three static values below are read once,
     * when the class loads.
     */
    private final String SERVER_URL = AppConfig.getProperty("hlj.sso.url");
    private static final String AppKey = AppConfig.getProperty("hlj.sso.AppKey");
    private static final String AppSecret = AppConfig.getProperty("hlj.sso.AppSecret");
    /**
     * Message returned to the caller when the phone number and ID number lead to conflicting local
     * users.
     */
    private static final String ErrorMsg = AppConfig.getProperty("hlj.sso.ErrorMsg");

    /**
     * 获取  AppKey、jsticket、ticketcode 、noncestr 、timestamp 签名
     *
     * @return
     */
    @Override
    public Map<String, String> GetAuthenticationParam() {
        // GetTickets calls GetToken first, so building these parameters costs two remote requests.
        Map<String, String> tickets = GetTickets();
        String noncestr = UUID.randomUUID().toString();
        // The timestamp is in milliseconds since the epoch, not seconds.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The same nonce and timestamp are both signed and returned, so the receiver can rebuild
        // the identical signature string.
        String signature = GetSignatureCode(AppKey, tickets.get("jsTicket"), noncestr, timestamp).toLowerCase();
        Map<String, String> authenticationParam = new HashMap<>();
        authenticationParam.put("appkey", AppKey);
        authenticationParam.put("ticketcode", tickets.get("ticketCode"));
        authenticationParam.put("noncestr", noncestr);
        authenticationParam.put("timestamp", timestamp);
        authenticationParam.put("signature", signature);
        LOGGER.info("全省事跳转-1，鉴权参数:{}", JSON.toJSONString(authenticationParam));
        return authenticationParam;
    }

    /**
     * 获取access_token
     *
     * @return
     */
    private String GetToken() {
        // Client-credentials grant: the app authenticates with its own key and secret, with no
        // user involved.
        String tokenUrl = SERVER_URL + "/rest/oauth2/token";
        Map<String, String> body = new HashMap<>();
        body.put("grant_type", "client_credentials");
        body.put("client_id", AppKey);
        body.put("client_secret", AppSecret);
        String access_token = "";
        try {
            HttpResponse response = HttpUtils.doPost(tokenUrl, null, "post", new HashMap<>(), null, body);
            String result = getResponseResult(response);
            // An empty or non-JSON reply yields an empty string instead of an exception.
            if (StringUtilsTotal.isEmpty(result) || !PublicUtil.isJson(result)) {
                return access_token;
            }
            JSONObject resultJson = JSONObject.parseObject(result);
            JSONObject custom = resultJson.getJSONObject("custom");
            if (custom == null) {
                LOGGER.info("获取access_token失败，请检查全省事配置：" + result);
                return access_token;
            }
            access_token = custom.getString("access_token");
            // A blank token is only logged; the blank value is still returned to the caller.
            if (StringUtils.isBlank(access_token)) {
                LOGGER.info("获取access_token失败，请检查全省事配置：" + result);
            }
        } catch (IOException e) {
            LOGGER.error("调用接口失败，接口地址：" + tokenUrl, e);
            // A transport failure is rethrown unchecked and aborts the caller; GetUserInfo returns
            // null in the same case.
            throw new RuntimeException(e);
        }
        return access_token;
    }

    /**
     * 获取jsticket
     *
     * @return
     */
    private Map<String, String> GetTickets() {
        // The token goes straight into the query string; if GetToken returned an empty string, the
        // URL ends with "access_token=".
        String hostUrlr = SERVER_URL + "/rest/common/getJsTicket?access_token=" + GetToken();
        String resultStr = HttpUtils.doGet(hostUrlr);
        // On a non-JSON reply or a missing "custom" object an empty map is returned, so
        // get("jsTicket") and get("ticketCode") give null.
        if (!PublicUtil.isJson(resultStr)) {
            LOGGER.error("resultStr:{}", resultStr);
            return new HashMap<>();
        }
        JSONObject resultJson = JSON.parseObject(resultStr);
        JSONObject custom = resultJson.getJSONObject("custom");
        if (custom == null) {
            LOGGER.error("resultStr:{}", resultStr);
            return new HashMap<>();
        }
        Map<String, String> map = new HashMap<>();
        map.put("jsTicket", custom.getString("jsTicket"));
        map.put("ticketCode", custom.getString("ticketCode"));
        return map;
    }

    /**
     * 生成签名
     *
     * @param appkey
     * @param jsticket
     * @param noncestr
     * @param timestamp
     * @return
     */
    private String GetSignatureCode(String appkey, String jsticket, String noncestr, String timestamp) {
        // Fields are joined in a fixed order, for example
        // appkey=K&jsticket=T&noncestr=N&timestamp=1700, and the SHA-256 of that text is returned
        // as hex.
        String code = "appkey=" + appkey + "&jsticket=" + jsticket + "&noncestr=" + noncestr + "&timestamp=" + timestamp;
        return DigestUtils.sha256Hex(code);
    }

    /**
     * 获取用户信息
     *
     * @param userToken
     * @return
     */
    private JSONObject GetUserInfo(String userToken) {
        String tokenUrl = SERVER_URL + "/rest/mem/getuserinfo_guid_v81";
        Map<String, String> head = new HashMap<>();
        // The user token from GetUserToken is sent as a Bearer header, and the POST body is empty.
        head.put("Authorization", "Bearer " + userToken);
        JSONObject userInfo;
        try {
            HttpResponse response = HttpUtils.doPost(tokenUrl, null, "post", head, null, new HashMap<>());
            String result = getResponseResult(response);
            if (StringUtilsTotal.isEmpty(result) || !PublicUtil.isJson(result)) {
                // null signals failure; getQsslogin turns it into code 12001.
                return null;
            }
            JSONObject resultJson = JSONObject.parseObject(result);
            // If the reply lacks "custom", this is null too and also ends in code 12001.
            userInfo = resultJson.getJSONObject("custom");
        } catch (IOException e) {
            LOGGER.error("调用接口失败，接口地址：" + tokenUrl, e);
            return null;
        }
        return userInfo;
    }

    /**
     * 获取用户的Access_token
     * code：用户授权码(登录成功后由系统返回)
     * access_token：调用关联登陆接口返回值(参数名：access_token)
     * clientid：appkey
     *
     * @param authCode
     * @return
     */
    private String GetUserToken(String authCode) {
        String tokenUrl = SERVER_URL + "/rest/common/getUserToken";
        String user_token = "";
        Map<String, String> body = new HashMap<>();
        body.put("code", authCode);
        // A fresh app token is fetched for each call, so this method makes two remote requests.
        body.put("access_token", GetToken());
        body.put("clientid", AppKey);

        try {
            HttpResponse response = HttpUtils.doPost(tokenUrl, null, "post", new HashMap<>(), null, body);
            String result = getResponseResult(response);
            if (StringUtilsTotal.isEmpty(result) || !PublicUtil.isJson(result)) {
                return user_token;
            }
            JSONObject resultJson = JSONObject.parseObject(result);
            JSONObject custom = resultJson.getJSONObject("custom");
            if (custom == null) {
                LOGGER.info("获取用户access_token失败：" + result);
                return user_token;
            }
            user_token = custom.getString("access_token");
        } catch (IOException e) {
            LOGGER.error("调用接口失败，接口地址：" + tokenUrl, e);
            throw new RuntimeException(e);
        }

        return user_token;
    }

    /**
     * Gives an empty string for a null response, a null entity or a read error, and callers treat
     * the empty string as failure.
     */
    private String getResponseResult(HttpResponse response) {
        String result = "";
        if (response != null) {
            HttpEntity resEntity = response.getEntity();
            if (resEntity != null) {
                try {
                    // Read as UTF-8 no matter what charset the response declares.
                    result = EntityUtils.toString(resEntity, "UTF-8");
                } catch (IOException e) {
                    LOGGER.error("读取接口返回结果失败", e);
                    return "";
                }
            }
        }
        return result;
    }

    /**
     * 登录
     *
     * @param authCode
     * @return
     */
    @Override
    public Map getQsslogin(String authCode) {
        Map resultMap = new HashMap();
        // If the code exchange fails, this is an empty string and GetUserInfo is still called,
        // with a header of just "Bearer ".
        String userToken = GetUserToken(authCode);
        JSONObject userInfo = GetUserInfo(userToken);
        if (null == userInfo) {
            resultMap.put("code", "12001");
            return resultMap;
        }
        String usertype = userInfo.getString("usertype");
        String lxdh = userInfo.getString("mobile");
        String userGuid = userInfo.getString("userguid");
        String userZjid = userInfo.getString("cardid");
        String realName = userInfo.getString("displayname");
        /**
         * 1、证件号、姓名、联系电话任一未获取到，不让登录
         * 2、登录用户信息组装
         * 3、用户唯一性判断
         * 4、调用接口登录
         */
        if (!StringUtils.isAnyBlank(lxdh, userZjid, realName)) {
            // Both lookups receive the values in the encrypted form produced by GetEncryptData,
            // not the plain text from the profile.
            User checkUserlxdh = userService.getUserByLxDh(GetEncryptData(lxdh));
            User checkUserzjhm = userService.getUserByZjh(GetEncryptData(userZjid));
            if (checkUserlxdh == null && checkUserzjhm == null) {
                // Neither the phone nor the ID number matches anyone, so a new local user is
                // created from the profile's phone, name and ID number.
                Map recall = loginModelService.saveUserFromOtherSystem(lxdh, realName, null, userZjid, null, null, null);
                LOGGER.info("全省事跳转-2，保存新用户：" + JSON.toJSONString(recall));
                // Only "0000" counts as success; the new user is flagged as needing to set a
                // password before login proceeds.
                if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(recall.get("code")))) {
                    User user = (User) recall.get("user");
                    user.setNeedSupplyPwd("1");
                    personLogin(resultMap, user);
                } else {
                    // A failed save passes its own code through, or 9999 when that code is blank,
                    // together with its message.
                    resultMap.put("code", StringUtils.isBlank(CommonUtil.formatEmptyValue(recall.get("code"))) ? "9999" : recall.get("code"));
                    resultMap.put("msg", recall.get("msg"));
                }
            } else {
                // The phone belongs to an existing user but the ID number does not, so login is
                // refused with the configured message.
                if (checkUserlxdh != null && checkUserzjhm == null) {
                    resultMap.put("code", "9999");
                    resultMap.put("msg", ErrorMsg);
                    return resultMap;
                } else if (checkUserlxdh == null && checkUserzjhm != null) {
                    // The ID number matched but the phone differs, so the phone is updated both in
                    // storage and on the object before login, keeping the session copy current.
                    if (!StringUtils.equals(lxdh, checkUserzjhm.getLxDh())) {
                        userService.updateUserLxDh(checkUserzjhm.getUserGuid(), lxdh);
                        checkUserzjhm.setLxDh(lxdh);
                    }
                    personLogin(resultMap, checkUserzjhm);
                } else {
                    // Both matched; login goes ahead only when they are the same user, otherwise
                    // it is refused as a conflict.
                    if (!StringUtils.equals(checkUserlxdh.getUserGuid(), checkUserzjhm.getUserGuid())) {
                        resultMap.put("code", "9999");
                        resultMap.put("msg", ErrorMsg);
                        return resultMap;
                    } else {
                        personLogin(resultMap, checkUserlxdh);
                    }
                }

            }
        } else {
            resultMap.put("code", "12003");
            return resultMap;
        }
        // Reached only by the new-user path, the ID-number path and the same-user path; the early
        // returns skip this log.
        LOGGER.info("全省事跳转-2，最后resultMap code：" + resultMap.get("code"));
        return resultMap;
    }

    /**
     * 登入
     *
     * @param resultMap
     * @param user
     */
    private void personLogin(Map resultMap, User user) {
        // A user whose isValid is "0" gets code 1014 and the stored reason, and no session or
        // token is created.
        if (StringUtils.equals(CommonUtil.formatEmptyValue(user.getIsValid()), "0")) {
            resultMap.put("code", "1014");
            resultMap.put("reason", user.getValidReason());
        } else {
            // Must run on a thread bound to a web request; outside one, getRequestAttributes
            // returns null and this line fails.
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
            // The role is set before the Redis entry and the JWT are made, so both carry role 2.
            user.setRole(2);
            userModelService.putUserIntoRedis(user, request, response);
            String access_token = jwtUtils.getAccessToken(user, null);
            // The password flag is set after the session and token are issued.
            if (StringUtils.isBlank(user.getUserPwd())) {
                user.setNeedSupplyPwd("1");
            }
            resultMap.put("user", user);
            resultMap.put("access_token", access_token);
            resultMap.put("code", "0000");
        }
    }

    private String GetEncryptData(String str) {
        // SM4 is used when Constants.SECRET_KEY is non-blank; otherwise AES with
        // Constants.AES_KEY.
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            str = SM4Util.encryptData_ECB(str);
        } else {
            str = AESEncrypterUtil.Encrypt(str, Constants.AES_KEY);
        }
        return str;
    }
}
