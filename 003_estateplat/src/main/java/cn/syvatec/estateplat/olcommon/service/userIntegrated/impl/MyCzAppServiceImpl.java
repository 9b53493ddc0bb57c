/*
 * Connects the platform to two remote identity services configured under changzhou.mycz: a main
 * API signed with signSecret, and a mini-program API signed with its own app secret. Each remote
 * call first needs an access token, which is cached in Redis and then sent as the accessToken
 * header to fetch user info, start face verification or query its result. The main API uses one
 * global cache key; the mini program uses one key per userToken. Replies are JSON and are folded
 * into a Map whose "code" is "0000" on success. User data from either API goes through a
 * check-and-save step that matches local users by ID number, then by mobile, or else creates one.
 */
package cn.syvatec.estateplat.olcommon.service.userIntegrated.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.MyCzAppService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.model.MyczAppMiniProgramUser;
import cn.syvatec.estateplat.register.common.model.MyczAppUser;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.MD5;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SignUtils;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Base64Utils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Holds no per-user data itself: apart from the injected collaborators and configuration strings,
 * all caching goes through Redis.
 */
@Service
public class MyCzAppServiceImpl implements MyCzAppService {

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    RedisUtils redisUtils;

    @Autowired
    UserService userService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    UserModelService userModelService;
    Logger logger = Logger.getLogger(MyCzAppServiceImpl.class);
    /**
     * These settings are read once (the keys when the class loads, the addresses when the service is made), so
     * changing them needs a restart. Both token methods throw 0024 when a key, secret or URL is blank.
     */
    private static final String appKey = AppConfig.getProperty("changzhou.mycz.appKey");
    private static final String appSecret = AppConfig.getProperty("changzhou.mycz.appSecret");
    /**
     * Base URL of the main API; endpoint paths that start with a slash are appended to it
     * directly, so a trailing slash here would produce a double slash.
     */
    private final String questUrl = AppConfig.getProperty("changzhou.mycz.url");
    private static final String signSecret = AppConfig.getProperty("changzhou.mycz.signSecret");

    /**
     * The mini-program API has its own key, secret and base URL. Its secret both signs requests
     * and, together with the key, derives the decryption key for user fields.
     */
    private static final String appKeyMiniProgram = AppConfig.getProperty("changzhou.mycz.miniProgram.appKey");
    private static final String appSecretMiniProgram = AppConfig.getProperty("changzhou.mycz.miniProgram.appSecret");
    private final String questUrlMiniProgram = AppConfig.getProperty("changzhou.mycz.miniProgram.url");

    /**
     * Returns the main-API token from Redis, or fetches a new one. Code is "0000" whenever
     * configuration is present, even when the fetch failed and accessToken is null, so callers
     * need to check the token itself; missing configuration throws instead.
     */
    @Override
    public Map getAccessTokenFromMyCz() {
        Map recall = new HashMap();
        String code = "0014";
        String accessToken = null;
        if (StringUtils.isNoneBlank(appKey, appSecret, questUrl)) {
            // One cache key is shared by all users, since the main token depends only on appKey
            // and appSecret.
            accessToken = CommonUtil.formatEmptyValue(redisUtils.get("tokenModel:mycz:token"));
            if (StringUtils.isBlank(accessToken)) {
                Map queryMap = new HashMap();
                queryMap.put("appKey", appKey);
                queryMap.put("appSecret", appSecret);
                Map header = new HashMap();
                // Signing is optional: with no signSecret the request goes out with an empty
                // header map.
                if (StringUtils.isNotBlank(signSecret)) {
                    // generateSign adds appid, timestamp and nonce to queryMap only while signing
                    // and then removes them, so the body still holds just appKey and appSecret.
                    header = generateSign(appKey, queryMap);
                }
                String responseContent = publicModelService.httpClientPost(queryMap, header, questUrl + "/token/getaccesstoken", null);
                logger.info("我的常州获取accessToken已返回");
                if (PublicUtil.isJson(responseContent)) {
                    JSONObject jsonObject = JSON.parseObject(responseContent);
                    // The main API reports success through "message", compared ignoring case; the
                    // mini-program API uses "type" instead.
                    if (jsonObject.containsKey("message") && StringUtils.equalsIgnoreCase("success", jsonObject.getString("message"))) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        if (dataObject.containsKey("accessToken")) {
                            accessToken = dataObject.getString("accessToken");
                            // Cached with an expiry of 6000 in whatever unit RedisUtils uses. The
                            // entry stays until it expires, since nothing in this class deletes
                            // this key.
                            redisUtils.set("tokenModel:mycz:token", accessToken, 6000L);
                        }
                    }
                }
            }
            recall.put("accessToken", accessToken);
            code = "0000";
            recall.put("code", code);
            return recall;

        } else {
            throw new WwException("0024", "请检查changzhou.mycz.appKey等配置");
        }
    }

    /**
     * Fetches the main-API user for a userToken. Returns code "1026" with no user when either
     * argument is blank, the reply is not JSON, or message is not success. On success "user" holds
     * the data object mapped onto MyczAppUser.
     */
    @Override
    public Map getUserInfoByAccesstokenAndUsertoken(String userToken, String accessToken) {
        Map recall = new HashMap();
        String code = "1026";
        if (StringUtils.isNoneBlank(userToken, accessToken)) {
            Map head = new HashMap();
            Map data = new HashMap();
            head.put("accessToken", accessToken);
            data.put("userToken", userToken);
            // The signature covers the body (userToken plus the temporary appid, timestamp and
            // nonce), and the resulting fields are merged into the header next to accessToken.
            if (StringUtils.isNotBlank(signSecret)) {
                Map result = generateSign(appKey, data);
                head.putAll(result);
            }
            String responseContent = publicModelService.httpClientPost(data, head, questUrl + "/user/getUserInfo", null);
            logger.info("我的常州获取的用户信息：" + responseContent);
            if (PublicUtil.isJson(responseContent)) {
                JSONObject jsonObject = JSON.parseObject(responseContent);
                if (jsonObject.containsKey("message") && StringUtils.equalsIgnoreCase("success", jsonObject.getString("message"))) {
                    MyczAppUser myczAppUser = JSON.parseObject(jsonObject.getString("data"), MyczAppUser.class);
                    code = "0000";
                    recall.put("user", myczAppUser);
                }
            }
        }
        recall.put("code", code);
        return recall;
    }

    /**
     * Asks the mini program for a face-verification SDK token. The default code "30002" covers
     * blank input, non-JSON replies and any reply whose type is not success. On success the data
     * object is returned as a Map under "rzToekn".
     */
    @Override
    public Map getPreVerifyIdXcx(String userToken, String accessToken) {
        Map recall = new HashMap();
        String code = "30002";
        if (StringUtils.isNoneBlank(userToken, accessToken)) {
            Map head = new HashMap();
            Map data = new HashMap();
            head.put("accessToken", accessToken);
            data.put("userToken", userToken);
            // Mini-program calls send a JSON string body and a fixed user-agent header.
            head.put("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            String responseContent = publicModelService.httpHeaderPost(JSONObject.toJSONString(data), "", questUrlMiniProgram + "/auth/channel/getFaceVerifySdkToken.action", head);
            logger.info("我的常州小程序获取用户TokenUserToken:" + responseContent);
            if (PublicUtil.isJson(responseContent)) {
                JSONObject jsonObject = JSON.parseObject(responseContent);
                // Code 10006 from the mini program means the access token has expired. The cached
                // per-user token is dropped, a new one is fetched, and the whole call is repeated
                // with it.
                if (jsonObject.containsKey("code") && 10006 == jsonObject.getInteger("code")) {
                    logger.info("我的常州小程序accesstoken已失效或已过期,重新获取accesstoken");
                    redisUtils.del("tokenModel:myczMiniProgram:token:" + userToken);
                    Map accessTokenMap = getAccessTokenFromMyCzMiniProgram(userToken);
                    // getAccessTokenFromMyCzMiniProgram either returns "0000" or throws "0024", so
                    // this test passes whenever no exception occurred.
                    if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(accessTokenMap.get("code")))) {
                        return getPreVerifyIdXcx(userToken, CommonUtil.formatEmptyValue(accessTokenMap.get("accessToken")));
                    }
                }
                if (jsonObject.containsKey("type") && StringUtils.equals("success", jsonObject.getString("type"))) {
                    Map myczxcxToken = JSON.parseObject(CommonUtil.formatEmptyValue(jsonObject.getJSONObject("data")), Map.class);
                    code = "0000";
                    recall.put("rzToekn", myczxcxToken);
                }
            }
        }
        recall.put("code", code);
        return recall;
    }

    /**
     * Fetches the mini-program face-verification result for verifyId. On success the data fields
     * become the returned map itself, with "code" added last so it overrides any data field of
     * that name. Non-JSON replies and replies whose type is not success give "0056".
     */
    @Override
    public Map queryFaceVerifyResultXcx(String userToken, String accessToken, String verifyId) {
        Map resultMap = new HashMap();
        String code = "2001";
        Map header = new HashMap();
        header.put("accessToken", accessToken);
        Map queryMap = new HashMap();
        queryMap.put("verifyId", verifyId);
        header.put("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
        String responseContent = publicModelService.httpHeaderPost(JSONObject.toJSONString(queryMap), "", questUrlMiniProgram + "/auth/channel/queryFaceVerifyResult.action", header);
        if (!JSONUtil.isJson(responseContent)) {
            logger.error("接口/face_verify/queryFaceVerifyResult返回值不是json类型");
            resultMap.put("code", "0056");
            return resultMap;
        }
        logger.info("常州小程序查询认证结果出参1:" + responseContent);
        JSONObject responsJsonObj = JSON.parseObject(responseContent);
        // On 10006 the retry only happens if the fresh token is non-blank and differs from the one
        // just rejected, which stops the call repeating with the same token. Otherwise the reply
        // falls through and is reported as "0056" unless its type is success.
        if (responsJsonObj.containsKey("code") && 10006 == responsJsonObj.getInteger("code")) {
            logger.info("我的常州小程序accesstoken已失效或已过期,重新获取accesstoken");
            redisUtils.del("tokenModel:myczMiniProgram:token:" + userToken);
            Map accessTokenMap = getAccessTokenFromMyCzMiniProgram(userToken);
            String newAccessToken = CommonUtil.formatEmptyValue(accessTokenMap.get("accessToken"));
            if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(accessTokenMap.get("code")))
                    && StringUtils.isNotBlank(newAccessToken) && !StringUtils.equals(accessToken, newAccessToken)) {
                return queryFaceVerifyResultXcx(userToken, newAccessToken, verifyId);
            }
        }
        if (StringUtils.equals("success", responsJsonObj.getString("type"))) {
            JSONObject jsonObject = responsJsonObj.getJSONObject("data");
            logger.info("常州小程序查询认证结果出参2:" + jsonObject);
            resultMap = JSON.parseObject(CommonUtil.formatEmptyValue(jsonObject), Map.class);
            code = "0000";
        } else {
            logger.error("调用接口/queryFaceVerifyResult失败：" + responsJsonObj.getString("message"));
            code = "0056";
        }
        logger.info("常州小程序查询认证结果出参3:" + JSON.toJSONString(resultMap));
        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * Maps a main-API user to a local user id. Mobile, real name and ID number must all be
     * non-blank, else "1026" is thrown. A local user is looked up first by ID number, then by
     * mobile. A match whose other field disagrees throws "1026"; otherwise its guid is returned
     * with code "0000".
     */
    @Override
    public Map checkAndSaveMyczUser(MyczAppUser myczAppUser) {
        Map recall = new HashMap();
        String code = "0000";
        String userId = null;
        if (myczAppUser != null && StringUtils.isNoneBlank(myczAppUser.getMobile(), myczAppUser.getReal_name(), myczAppUser.getId_number())) {
            // The user service is queried with the ID number encrypted under Constants.AES_KEY, so
            // the match is on ciphertext.
            User checkUser = userService.getUserByZjh(AESEncrypterUtil.Encrypt(myczAppUser.getId_number(), Constants.AES_KEY));
            if (checkUser != null) {
                userId = checkUser.getUserGuid();
                // getLxDh is compared with the plain mobile from the remote user. For example, an
                // ID match whose stored phone differs from the remote mobile throws rather than
                // linking the accounts.
                if (!StringUtils.equals(myczAppUser.getMobile(), checkUser.getLxDh())) {
                    throw new WwException("1026","证件号已存在，但是联系电话不匹配");
                }
            } else {
                // Only reached when no user has this ID number; the mobile is encrypted with
                // EncryptNull rather than Encrypt.
                checkUser = userService.getUserByLxDh(AESEncrypterUtil.EncryptNull(myczAppUser.getMobile(), Constants.AES_KEY));
                if (checkUser != null) {
                    userId = checkUser.getUserGuid();
                    if (!StringUtils.equals(myczAppUser.getId_number(), checkUser.getUserZjid())) {
                        throw new WwException("1026","联系电话已存在，但是证件号不匹配");
                    }
                } else {
                    //校验都不存在的情况下,创建新用户
                    Map saveResult = loginModelService.saveUserFromOtherSystem(myczAppUser.getMobile(), myczAppUser.getReal_name(), null, myczAppUser.getId_number(), null, null, null);
                    // With neither match a new user is saved, and the save's own code is returned.
                    // userId stays null unless that code is "0000" and a user came back.
                    code = CommonUtil.formatEmptyValue(saveResult.get("code"));
                    if (StringUtils.equals("0000", code)) {
                        User user = (User) saveResult.get("user");
                        if (null != user) {
                            userId = user.getUserGuid();
                        }
                    }
                }
            }
        } else {
            throw new WwException("1026","姓名，证件号，联系电话不可为空");
        }
        recall.put("code", code);
        recall.put("userId", userId);
        return recall;
    }

    /**
     * Completes a scan login: the uuid maps to a user id stored in Redis under scan_login:mycz:.
     * Code stays "110006" for a blank uuid or a missing entry.
     */
    @Override
    public Map getLoginResultByUuid(String uuid) {
        Map recall = new HashMap();
        String code = "110006";
        if (StringUtils.isNotBlank(uuid)) {
            String userId = CommonUtil.formatEmptyValue(redisUtils.get("scan_login:mycz:" + uuid));
            if (StringUtils.isNotBlank(userId)) {
                User user = userService.selectByPrimaryKey(userId);
                // Request and response come from RequestContextHolder, so this must run on a
                // thread bound to a servlet request; otherwise getRequestAttributes returns null.
                HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                userModelService.putUserIntoRedis(user, request, response);
                code = "0000";
            }
        }
        recall.put("code", code);
        return recall;
    }

    /**
     * Builds the signature headers for the main API: appid, timestamp, nonce, signType "md5" and
     * sign. Returns an empty map when signMap is null or when appid or signSecret is blank.
     */
    @Override
    public Map generateSign(String appid, Map signMap) {
        Map map = new HashMap();
        if (null != signMap && StringUtils.isNoneBlank(appid, signSecret)) {
            map.put("appid", appid);
            // The first 10 digits of the 13-digit millisecond clock are whole seconds; for
            // example, 1234567890123 gives "1234567890".
            String timestamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);
            map.put("timestamp", timestamp);
            String nonce = PublicUtil.hex32().substring(0, 16);
            map.put("nonce", nonce);
            map.put("signType", "md5");
            // The same appid, timestamp and nonce are added to signMap so the signature covers
            // them alongside the caller's parameters.
            signMap.put("appid", appid);
            signMap.put("timestamp", timestamp);
            signMap.put("nonce", nonce);

            // The parameters pass through SignUtils.paraFilter and buildPayParams to form preStr.
            // The secret is then appended as &key=, and the MD5 over UTF-8 is lowercased.
            Map<String, String> params = SignUtils.paraFilter(signMap);
            StringBuilder buf = new StringBuilder((params.size() + 1) * 10);
            SignUtils.buildPayParams(buf, params, false);
            String preStr = buf.toString();
            String sign = MD5.sign(preStr + "&key=" + signSecret, null, "utf-8").toLowerCase();
            map.put("sign", sign);

            // Removing the three added keys restores signMap, which callers also send as the
            // request body.
            signMap.remove("appid");
            signMap.remove("timestamp");
            signMap.remove("nonce");
        }
        return map;
    }

    /**
     * Starts main-API face verification with certify_type "3"; note that the parameter order is
     * accessToken, then userToken. Non-JSON replies and non-success messages give "0056"; success
     * returns pre_verify_id.
     */
    @Override
    public Map getPreVerifyId(String accessToken, String userToken) {
        Map resultMap = new HashMap();
        // signMap also holds accessToken, so the signature covers it, while the body in queryMap
        // carries only user_token and certify_type.
        Map signMap = new HashMap();
        signMap.put("user_token", userToken);
        signMap.put("certify_type", "3");
        signMap.put("accessToken", accessToken);
        Map header = new HashMap();
        header.put("accessToken", accessToken);
        if (StringUtils.isNotBlank(signSecret)) {
            Map result = generateSign(appKey, signMap);
            header.putAll(result);
        }
        Map queryMap = new HashMap();
        queryMap.put("user_token", userToken);
        queryMap.put("certify_type", "3");
        String responseContent = publicModelService.httpClientPost(queryMap, header, questUrl + "/face_verify/preVerify", null);
        logger.info("接口/face_verify/preVerify返回数据为：" + responseContent);
        if (!JSONUtil.isJson(responseContent)) {
            logger.error("接口/face_verify/preVerify返回值不是json类型");
            resultMap.put("code", "0056");
            return resultMap;
        }
        JSONObject responsJsonObj = JSON.parseObject(responseContent);
        // Compared case-sensitively here, unlike in the token call.
        if (StringUtils.equals("success", responsJsonObj.getString("message"))) {
            JSONObject dataJsonObj = responsJsonObj.getJSONObject("data");
            String pre_verify_id = dataJsonObj.getString("pre_verify_id");
            resultMap.put("code", "0000");
            resultMap.put("pre_verify_id", pre_verify_id);
            return resultMap;
        } else {
            logger.error("调用接口/face_verify/preVerify失败：" + responsJsonObj.getString("message"));
            resultMap.put("code", "0056");
            return resultMap;
        }
    }

    /**
     * Gets a main-API token itself and then queries the face-verification result. Since the token
     * call returns "0000" or throws, the initial "110006" is always replaced; a blank preVerifyId
     * then returns just code "0000" without a query.
     */
    @Override
    public Map queryFaceVerifyResult(String preVerifyId) {
        Map resultMap = new HashMap();
        String code = "110006";
        Map accessTokenMap = getAccessTokenFromMyCz();
        code = CommonUtil.formatEmptyValue(accessTokenMap.get("code"));
        if (StringUtils.equals("0000", code) && StringUtils.isNotBlank(preVerifyId)) {
            String accessToken = CommonUtil.formatEmptyValue(accessTokenMap.get("accessToken"));
            Map header = new HashMap();
            header.put("accessToken", accessToken);
            Map queryMap = new HashMap();
            queryMap.put("verify_id", preVerifyId);
            // This call sends only the accessToken header, with no signature fields, even when
            // signSecret is set.
            String responseContent = publicModelService.httpClientPost(queryMap, header, questUrl + "/face_verify/queryFaceVerifyResult", null);
            if (!JSONUtil.isJson(responseContent)) {
                logger.error("接口/face_verify/queryFaceVerifyResult返回值不是json类型");
                resultMap.put("code", "0056");
                return resultMap;
            }
            JSONObject responsJsonObj = JSON.parseObject(responseContent);
            if (StringUtils.equals("success", responsJsonObj.getString("message"))) {
                Object listArray = responsJsonObj.get("data");
                // The data value is reparsed from its string form into a plain Map so that "code"
                // can be added to it.
                resultMap = JSON.parseObject(listArray.toString(), Map.class);
                resultMap.put("code", "0000");
                return resultMap;
            } else {
                logger.error("调用接口/face_verify/queryFaceVerifyResult失败：" + responsJsonObj.getString("message"));
                resultMap.put("code", "0056");
                return resultMap;
            }

        }
        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * Mini-program counterpart of the token method, but cached per userToken under
     * tokenModel:myczMiniProgram:token:<userToken>, which is the key the 10006 handlers delete.
     */
    @Override
    public Map getAccessTokenFromMyCzMiniProgram(String userToken) {
        Map recall = new HashMap();
        String code = "0014";
        String accessToken = null;
        if (StringUtils.isNoneBlank(appKeyMiniProgram, appSecretMiniProgram, questUrlMiniProgram)) {
            accessToken = CommonUtil.formatEmptyValue(redisUtils.get("tokenModel:myczMiniProgram:token:" + userToken));
            if (StringUtils.isBlank(accessToken)) {
                Map queryMap = new HashMap();
                // The body key is "appkey" in lower case, unlike the main API's "appKey".
                queryMap.put("appkey", appKeyMiniProgram);
                queryMap.put("appSecret", appSecretMiniProgram);
                Map header = new HashMap();
                // Always true here, since the outer check already requires appSecretMiniProgram to
                // be non-blank.
                if (StringUtils.isNotBlank(appSecretMiniProgram)) {
                    header = generateSignMiniProgram(appKeyMiniProgram, queryMap);
                }
                // Added to the map returned by generateSignMiniProgram, so the header carries both
                // the signature fields and the user-agent.
                header.put("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
                String responseContent = publicModelService.httpHeaderPost(JSONObject.toJSONString(queryMap), "", questUrlMiniProgram + "/auth/channel/getAccessToken.action", header);
                logger.info("我的常州小程序获取accessToken已返回");
                if (PublicUtil.isJson(responseContent)) {
                    JSONObject jsonObject = JSON.parseObject(responseContent);
                    if (jsonObject.containsKey("type") && StringUtils.equalsIgnoreCase("success", jsonObject.getString("type"))) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        if (dataObject.containsKey("accessToken")) {
                            accessToken = dataObject.getString("accessToken");
                            redisUtils.set("tokenModel:myczMiniProgram:token:" + userToken, accessToken, 6000L);
                        }
                    }
                }
            }
            recall.put("accessToken", accessToken);
            code = "0000";
            recall.put("code", code);
            return recall;
        } else {
            throw new WwException("0024", "请检查changzhou.mycz.appKey等配置");
        }
    }

    /**
     * Signs for the mini program over appid, timestamp, nonce, appkey and appSecret. signMap is
     * only null-checked; its contents are not signed.
     */
    @Override
    public Map generateSignMiniProgram(String appid, Map signMap) {
        Map map = new HashMap();
        if (null != signMap && StringUtils.isNoneBlank(appid, appSecretMiniProgram)) {
            map.put("appid", appid);
            String timestamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);
            map.put("timestamp", timestamp);
            String nonce = PublicUtil.hex32().substring(0, 16);
            map.put("nonce", nonce);
            map.put("signType", "md5");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appid", appid);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("nonce", nonce);
            // signType is put here, but md5Sign removes it before hashing, so it is not part of
            // the signature.
            jsonObject.put("signType", "md5");
            jsonObject.put("appkey", appKeyMiniProgram);
            jsonObject.put("appSecret", appSecretMiniProgram);

            // With the keys sorted ignoring case, the signed text is
            // appid=…&appkey=…&appSecret=…&nonce=…&timestamp=…&key=<secret>, and its MD5 is
            // lowercased.
            String sign = md5Sign(jsonObject, appSecretMiniProgram);
            map.put("sign", sign);

        }
        return map;
    }

    /**
     * Fetches the mini-program user. It has the same blank and failure rules and "1026" default as
     * the main version, plus the 10006 refresh-and-retry of the other mini-program calls.
     */
    @Override
    public Map getUserInfoByAccesstokenAndUsertokenMiniProgram(String userToken, String accessToken) {
        Map recall = new HashMap();
        String code = "1026";
        if (StringUtils.isNoneBlank(userToken, accessToken)) {
            Map header = new HashMap();
            Map queryMap = new HashMap();
            header.put("accessToken", accessToken);
            queryMap.put("userToken", userToken);
            header.put("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            String responseContent = publicModelService.httpHeaderPost(JSONObject.toJSONString(queryMap), "", questUrlMiniProgram + "/auth/channel/getUserInfo.action", header);
            logger.info("我的常州小程序获取的用户信息：" + responseContent);
            if (PublicUtil.isJson(responseContent)) {
                JSONObject jsonObject = JSON.parseObject(responseContent);
                if (jsonObject.containsKey("code") && 10006 == jsonObject.getInteger("code")) {
                    logger.info("我的常州小程序accesstoken已失效或已过期,重新获取accesstoken");
                    redisUtils.del("tokenModel:myczMiniProgram:token:" + userToken);
                    Map accessTokenMap = getAccessTokenFromMyCzMiniProgram(userToken);
                    if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(accessTokenMap.get("code")))) {
                        return getUserInfoByAccesstokenAndUsertokenMiniProgram(userToken, CommonUtil.formatEmptyValue(accessTokenMap.get("accessToken")));
                    }
                }

                if (jsonObject.containsKey("type") && StringUtils.equalsIgnoreCase("success", jsonObject.getString("type"))) {
                    MyczAppMiniProgramUser myczAppMiniProgramUser = JSON.parseObject(jsonObject.getString("data"), MyczAppMiniProgramUser.class);
                    // Name, ID number and mobile arrive encrypted and are decrypted in place; a
                    // blank field becomes an empty string.
                    myczAppMiniProgramUser.setRealName(decryptMiniProgram(myczAppMiniProgramUser.getRealName()));
                    myczAppMiniProgramUser.setCertNo(decryptMiniProgram(myczAppMiniProgramUser.getCertNo()));
                    myczAppMiniProgramUser.setMobile(decryptMiniProgram(myczAppMiniProgramUser.getMobile()));
                    code = "0000";
                    recall.put("user", myczAppMiniProgramUser);
                }
            }
        }
        recall.put("code", code);
        return recall;
    }

    /**
     * Same matching rules as checkAndSaveMyczUser, using certNo and realName. Pass it the user
     * from getUserInfoByAccesstokenAndUsertokenMiniProgram, whose fields are already decrypted.
     */
    @Override
    public Map checkAndSaveMyczUserMiniProgram(MyczAppMiniProgramUser myczAppMiniProgramUser) {
        Map recall = new HashMap();
        String code = "0000";
        String userId = null;
        if (myczAppMiniProgramUser != null && StringUtils.isNoneBlank(myczAppMiniProgramUser.getMobile(), myczAppMiniProgramUser.getRealName(), myczAppMiniProgramUser.getCertNo())) {
            User checkUser = userService.getUserByZjh(AESEncrypterUtil.Encrypt(myczAppMiniProgramUser.getCertNo(), Constants.AES_KEY));
            if (checkUser != null) {
                userId = checkUser.getUserGuid();
                if (!StringUtils.equals(myczAppMiniProgramUser.getMobile(), checkUser.getLxDh())) {
                    throw new WwException("1026","证件号已存在，但是联系电话不匹配");
                }
            } else {
                checkUser = userService.getUserByLxDh(AESEncrypterUtil.EncryptNull(myczAppMiniProgramUser.getMobile(), Constants.AES_KEY));
                if (checkUser != null) {
                    userId = checkUser.getUserGuid();
                    if (!StringUtils.equals(myczAppMiniProgramUser.getCertNo(), checkUser.getUserZjid())) {
                        throw new WwException("1026","联系电话已存在，但是证件号不匹配");
                    }
                } else {
                    //校验都不存在的情况下,创建新用户
                    Map saveResult = loginModelService.saveUserFromOtherSystem(myczAppMiniProgramUser.getMobile(), myczAppMiniProgramUser.getRealName(), null, myczAppMiniProgramUser.getCertNo(), null, null, null);
                    code = CommonUtil.formatEmptyValue(saveResult.get("code"));
                    if (StringUtils.equals("0000", code)) {
                        User user = (User) saveResult.get("user");
                        if (null != user) {
                            userId = user.getUserGuid();
                        }
                    }
                }
            }
        } else {
            throw new WwException("1026","姓名，证件号，联系电话不可为空");
        }
        recall.put("code", code);
        recall.put("userId", userId);
        return recall;
    }

    /**
     * Joins key=value& pairs in case-insensitive key order, then appends key=secret; with a blank
     * secret it drops the trailing '&' instead. It first removes sign and signType from
     * jsonToSign, which changes the caller's object.
     */
    private String md5Sign(JSONObject jsonToSign, String secret) {
        jsonToSign.remove("sign");
        jsonToSign.remove("signType");

        StringBuilder buffer = new StringBuilder();
        List<String> keyList = sortParams(jsonToSign);
        for (String key : keyList) {
            // Values are appended through their string form, so a null value would appear as
            // "null".
            buffer.append(key).append("=").append(jsonToSign.get(key)).append("&");
        }

        if (StringUtils.isBlank(secret)) {
            buffer.deleteCharAt(buffer.length() - 1);
        } else {
            buffer.append("key=").append(secret);
        }

        return MD5.MD5Sign(buffer.toString()).toLowerCase();
    }

    /**
     * Returns the keys ordered by their lower-case form.
     */
    private List<String> sortParams(JSONObject json) {
        List<String> list = new ArrayList<String>();
        Set<String> it = json.keySet();
        for (String str : it) {
            list.add(str);
        }
        //按照参数名称Key忽略大小写排序。
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Each comparison sorts the two lower-cased keys and returns -1 when o1 comes
                // first ignoring case. For example, "appSecret" against "nonce" gives -1, and
                // "timestamp" against "appkey" gives 1.
                String t[] = new String[]{o1.toLowerCase(), o2.toLowerCase()};
                Arrays.sort(t);
                if (o1.equalsIgnoreCase(t[0])) {
                    return -1;
                } else if (t[0].equalsIgnoreCase(t[1])) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        return list;
    }

    /**
     * Base64-decodes the value and decrypts it with decryptHh, using as key the MD5 of
     * appKeyMiniProgram followed by appSecretMiniProgram. Blank input returns an empty string
     * without decryption.
     */
    private String decryptMiniProgram(String param) {
        String decryptParam = "";
        if (StringUtils.isNotBlank(param)) {
            byte[] base = Base64Utils.decodeFromString(param);
            decryptParam = AESEncrypterUtil.decryptHh(base, MD5.MD5Sign(appKeyMiniProgram + appSecretMiniProgram));
        }

        return decryptParam;
    }

}
