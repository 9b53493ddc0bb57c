/*
 * Connects local user accounts to two external identity sources and logs users in. For the OAuth
 * server at the configured host, it builds the authorize URL, exchanges an authorization code for
 * an access token, and reads the token's user info. For the EBC endpoints, it chains calls for an
 * initCode or authCode, an app access token, a requestCode check and user info, and the
 * initCode/authCode request carries an MD5 cipher text. Both paths end in saveAndLogin, which
 * finds a local user by onemapId or falls through to handlePerson or handleLegalPerson; those
 * match by phone, then by ID number, or create a new user. Every successful login goes through
 * loginGetToken, which stores the user in Redis and puts a JWT into the result map whose "code"
 * entry is "0000". saveAndLogin and its helpers read the current servlet request and response from
 * RequestContextHolder, so they must run on a request thread.
 */
package cn.syvatec.estateplat.olcommon.service.userIntegrated.impl;

import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.HarbinZwfwService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.Md5;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.GxYyUserRoleRel;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.userIntegrated.HarbinZwfwUserInfo;
import cn.syvatec.estateplat.register.common.entity.userIntegrated.LegalUserInfo;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Spring singleton bean, so the injected services and configuration fields below are shared by
 * every request. Request and response objects are fetched inside each method rather than kept in
 * fields.
 */
@Service
public class HarbinZwfwServiceImpl implements HarbinZwfwService {
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    UserDao userDao;
    @Autowired
    JwtUtils jwtUtils;
    @Autowired
    UserModelService userModelService;
    @Autowired
    RoleService roleService;
    @Autowired
    UserService userService;
    @Autowired
    RedisUtils redisUtils;

    /**
     * OAuth server base URL and client credentials, read once from AppConfig when the bean is
     * created. host prefixes every authorize, token and tokeninfo URL, and client_secret is sent
     * only in the code exchange.
     */
    final String host = AppConfig.getProperty("harbin.zwfw.host");
    final String client_id = AppConfig.getProperty("harbin.zwfw.client_id");
    final String client_secret = AppConfig.getProperty("harbin.zwfw.client_secret");

    Logger logger = Logger.getLogger(HarbinZwfwServiceImpl.class);

    public static String ENCODING_UTF8 = "UTF-8";

    /**
     * Base URL of this application, used to build the redirect_uri sent to the token endpoint in
     * getAccessTokenByCode.
     */
    private final static String OLCOMMON_URL = AppConfig.getProperty("olcommon.url");

    /**
     * Application id and key for the EBC endpoints. The id is sent in the initCode/authCode,
     * access-token and requestCode-check bodies, and both values go into the MD5 cipher text; the
     * key itself is never placed in a request body.
     */
    public static final String EBC_APP_ID = AppConfig.getProperty("haerbin.ebc.appId");

    public static final String EBC_APP_KEY = AppConfig.getProperty("haerbin.ebc.appKey");

    /**
     * 接口功能名称:根据管理平台tokenid获取用户信息
     * @param tokenId
     * @return
     */
    @Override
    public Map getUserByTokenId(String tokenId) {
        // code stays null unless the token info call fails, so a blank tokenId returns a map whose
        // code is null rather than an error code. On success the map is the one saveAndLogin
        // returns.
        String code = null;
        Map result = new HashMap();
        if (StringUtils.isNotBlank(tokenId)) {
            //查询
            String url = host + "/am/oauth2/tokeninfo";
            Map param = new HashMap();
            param.put("access_token", tokenId);
            String responseStr = publicModelService.httpGet(url, null, param);
            logger.info("哈尔滨政务服务用户信息：" + responseStr);
            JSONObject jsonObject = JSON.parseObject(responseStr);
            // A response counts as failed when it parses to null or carries a non-blank errorCode.
            // An errorCode key with an empty value still counts as success.
            if (jsonObject == null || (jsonObject.containsKey("errorCode") && StringUtils.isNotBlank(jsonObject.getString("errorCode")))) {
                code = "12001";
            } else {
                // The whole response maps onto HarbinZwfwUserInfo. For any userType other than
                // "1", the nested userInfo JSON is parsed again as LegalUserInfo, so legal users
                // carry both views.
                HarbinZwfwUserInfo harbinZwfwUserInfo = JSON.parseObject(responseStr, HarbinZwfwUserInfo.class);
                if (!StringUtils.equals("1", harbinZwfwUserInfo.getUserType())) {
                    LegalUserInfo legalUserInfo = JSON.parseObject(jsonObject.getString("userInfo"), LegalUserInfo.class);
                    harbinZwfwUserInfo.setLegalUserInfo(legalUserInfo);
                }
                result = saveAndLogin(harbinZwfwUserInfo);
                return result;
            }
        }
        result.put("code", code);
        return result;
    }

    /**
     * Same token lookup and login as getUserByTokenId, plus caching for legal users. After a
     * "0000" login with a userType other than "1", a map of enterprise and legal-representative
     * fields is stored in Redis under the legal user's id. That id is also returned as onemapId,
     * so a later step can read the enterprise details by key.
     */
    @Override
    public Map getUserByTokenIdInRoleSelect(String tokenId) {
        String code = null;
        Map result = new HashMap();
        if (StringUtils.isNotBlank(tokenId)) {
            //查询
            String url = host + "/am/oauth2/tokeninfo";
            Map param = new HashMap();
            param.put("access_token", tokenId);
            String responseStr = publicModelService.httpGet(url, null, param);
            logger.info("哈尔滨政务服务用户信息：" + responseStr);
            JSONObject jsonObject = JSON.parseObject(responseStr);
            if (jsonObject == null || (jsonObject.containsKey("errorCode") && StringUtils.isNotBlank(jsonObject.getString("errorCode")))) {
                code = "12001";
            } else {
                HarbinZwfwUserInfo harbinZwfwUserInfo = JSON.parseObject(responseStr, HarbinZwfwUserInfo.class);
                if (!StringUtils.equals("1", harbinZwfwUserInfo.getUserType())) {
                    LegalUserInfo legalUserInfo = JSON.parseObject(jsonObject.getString("userInfo"), LegalUserInfo.class);
                    harbinZwfwUserInfo.setLegalUserInfo(legalUserInfo);
                }
                result = saveAndLogin(harbinZwfwUserInfo);
                if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(result.get("code")))) {
                    if (!StringUtils.equals("1", harbinZwfwUserInfo.getUserType())) {
                        // Any old entry under this key is removed before the new map is written.
                        // The expiry passed to set is session_expire times 60, e.g. 30 becomes
                        // 1800.
                        Object onemapId = redisUtils.get(harbinZwfwUserInfo.getLegalUserInfo().getId());
                        if (onemapId != null && StringUtils.isNotBlank(String.valueOf(onemapId))) {
                            redisUtils.del(harbinZwfwUserInfo.getLegalUserInfo().getId());
                        }
                        Map map = new HashMap();
                        map.put("onemapId", harbinZwfwUserInfo.getLegalUserInfo().getId());
                        map.put("qymc", harbinZwfwUserInfo.getLegalUserInfo().getEnterpriseName());
                        map.put("frxm", harbinZwfwUserInfo.getLegalUserInfo().getLegalName());
                        map.put("frsjh", harbinZwfwUserInfo.getLegalUserInfo().getLegalMobile());
                        map.put("frsfzhm", harbinZwfwUserInfo.getLegalUserInfo().getLegalIdcardNum());
                        map.put("xydm", harbinZwfwUserInfo.getLegalUserInfo().getIdcardNum());
                        redisUtils.set(harbinZwfwUserInfo.getLegalUserInfo().getId(), map, Constants.session_expire * 60L);
                        result.put("onemapId", harbinZwfwUserInfo.getLegalUserInfo().getId());
                    }
                }
                logger.info("getUserByTokenIdInRoleSelect,code:" + result.get("code"));
                return result;
            }
        }
        result.put("code", code);
        return result;
    }

    /**
     * 接口功能名称:生成政务服务登录地址
     * @param redirectUrl
     * @return
     */
    @Override
    public String montageRedirectUrl(String redirectUrl) {
        // Returns null for a blank redirectUrl. Otherwise redirectUrl is appended unchanged, so a
        // value carrying its own query string must already be percent-encoded by the caller.
        String url = null;
        if (StringUtils.isNotBlank(redirectUrl)) {
            url = host + "/am/oauth2/authorize?service=initService&response_type=code&client_id=" + client_id + "&scope=all&redirect_uri=" + redirectUrl;
        }
        logger.info("重定向到哈尔滨政务服务地址：" + url);
        return url;
    }

    /**
     * 接口功能名称:根据code获取access_token
     * @param code
     * @return
     */
    @Override
    public String getAccessTokenByCode(String code, String type, HttpServletRequest request) {
        // Returns null on a blank code, on a failed exchange, or when the response lacks
        // access_token, so callers must check for null.
        String accessToken = null;
        if (StringUtils.isNotBlank(code)) {
            //登录成功后返回的url
            String redirctUri = OLCOMMON_URL + "/api/v2/harbinZwfwModel/getredirectcode?type=" + type;
            Map param = new HashMap();
            // By default the client id is derived from the redirect URI: the Md5.sign result is
            // lowercased, so the client id depends on type.
            String clientId = Md5.sign(redirctUri, null, "UTF-8");
            if (StringUtils.isNotBlank(clientId)) {
                clientId = clientId.toLowerCase();
            }
            // For this register_dwdm value, the configured client_id is used instead, and the
            // redirect URI carries four request parameters. The whole query string is URL-encoded
            // as one value, so '&' and '=' become %26 and %3D, and a missing parameter appears as
            // the text null. If encoding fails, the type-based URI built above is kept.
            if (StringUtils.equals(Constants.register_dwdm,"231102")) {
                clientId = client_id;
                String taskCode = request.getParameter("taskCode");
                String TaskHandleItem = request.getParameter("TaskHandleItem");
                String areacode = request.getParameter("areacode");
                String agentType = request.getParameter("agentType");
                String paramStr = "taskCode="  +  taskCode + "&TaskHandleItem=" + TaskHandleItem + "&areacode=" + areacode + "&agentType=" + agentType;
                try {
                    redirctUri = OLCOMMON_URL + "/api/v2/harbinZwfwModel/getredirectcode?" + URLEncoder.encode(paramStr,"UTF-8" );
                } catch (UnsupportedEncodingException e) {
                    logger.info("UnsupportedEncodingException："+e);
                }
            }
            param.put("client_id", clientId);
            param.put("client_secret", client_secret);
            param.put("code", code);
            param.put("redirect_uri", redirctUri);
            param.put("grant_type", "authorization_code");
            // The logged copy drops client_secret so the secret stays out of the log; param itself
            // still carries it.
            Map logParam = new HashMap(param);
            logParam.remove("client_secret");
            logger.info("参数: "+logParam);
            String url = host + "/am/oauth2/access_token";
            String responseStr = publicModelService.httpGet(url, null, param);
            logger.info("哈尔滨政务服务根据code获取的access_token:" + responseStr);
            JSONObject jsonObject = JSON.parseObject(responseStr);
            // Failure detection matches the tokeninfo lookup: a null parse or a non-blank
            // errorCode. A successful reply without an access_token key still leaves the result
            // null.
            boolean flag = jsonObject == null || (jsonObject.containsKey("errorCode") && StringUtils.isNotBlank(jsonObject.getString("errorCode")));
            if (flag) {
                logger.error("获取access_token失败");
            } else {
                if (jsonObject.containsKey("access_token")) {
                    accessToken = jsonObject.getString("access_token");
                }
            }
        }
        return accessToken;
    }

    /**
     * 接口功能名称:人证一体的接口地址
     * @param map
     * @return
     */
    @Override
    public String getHarbinUrl(Map map) {
        String SFZHM = CommonUtil.formatEmptyValue(map.get("SFZHM"));
        String XM = CommonUtil.formatEmptyValue(map.get("XM"));
        String YWLX = CommonUtil.formatEmptyValue(map.get("YWLX"));
        String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.heilongjiang.url"));
        String result = "";
        String isNumber = "";
        // isNumber is set before the blank check. An ID number containing x or X flags BASEORNO=1
        // and is later Base64-encoded, while an all-digit one is sent as is with BASEORNO=0.
        if(SFZHM.contains("x") || SFZHM.contains("X")){
            isNumber = "1";
        }else{
            isNumber = "0";
        }
        // Any blank input or a blank configured URL returns the empty string. Otherwise the name
        // is always Base64-encoded from its UTF-8 bytes.
        if (StringUtils.isNoneBlank(SFZHM, XM, YWLX, queryUrl)) {
            Map hashMap = new HashMap();
            Map urlMap = new HashMap();
            String para = "";
            try {
                XM = Base64.encodeBase64String(XM.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if(StringUtils.equals(isNumber,"1")){
                try {
                    SFZHM = Base64.encodeBase64String(SFZHM.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            hashMap.put("SFZHM", SFZHM);
            hashMap.put("XM", XM);
            hashMap.put("YWLX", YWLX);
            // The three fields are serialized to JSON, and the JSON text is percent-encoded into
            // the single para parameter, so braces and quotes become %7B and %22. It is followed
            // by the fixed cs value and the BASEORNO flag.
            try {
                para = URLEncoder.encode(JSON.toJSONString(hashMap),"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            logger.info(queryUrl+"?para="+para+"&cs=hrbbdc&BASEORNO="+isNumber);
            result = queryUrl+"?para="+para+"&cs=hrbbdc&BASEORNO="+isNumber;
        }
        return result;
    }

    //统建系统用户保存
    @Override
    public Map szwzzsbLogin(Map<String, String> paramMap) {
        // Builds a personal (userType "1"), real-name-verified user from four caller-supplied
        // fields and logs in through saveAndLogin. Any blank field returns code "0001" before any
        // lookup.
        String userId = paramMap.get("userId");
        String userMobile = paramMap.get("userMobile");
        String userIdcard = paramMap.get("userIdcard");
        String userName = paramMap.get("userName");
        Map result = new HashMap();
        if (StringUtils.isAnyBlank(userId, userMobile, userIdcard, userName)) {
            logger.info("存在数据为空：" + userId + "," + userMobile + "," + userIdcard + "," + userName);
            result.put("code", "0001");
            return result;
        }
        HarbinZwfwUserInfo harbinZwfwUserInfo = new HarbinZwfwUserInfo();
        harbinZwfwUserInfo.setUserType("1");
        harbinZwfwUserInfo.setAutonym(true);
        // UserInfo is an inner class, so it is created from the outer instance. userId fills both
        // id and userIdcode: id becomes the onemapId that saveAndLogin searches by, and
        // userIdcode, like the idcard type "SF", satisfies checkPerson.
        HarbinZwfwUserInfo.UserInfo userInfo = harbinZwfwUserInfo.new UserInfo();
        userInfo.setId(userId);
        userInfo.setUserName(userName);
        userInfo.setUserIdcode(userId);
        userInfo.setUserIdcard(userIdcard);
        userInfo.setUserIdcardType("SF");
        userInfo.setUserMobile(userMobile);
        harbinZwfwUserInfo.setUserInfo(userInfo);
        result = saveAndLogin(harbinZwfwUserInfo);
        return result;
    }

    @Override
    public Map getEbcInitCodeOrAuthCode(String type) {
        // Starts with failure code "28001" and switches to "0000" only when the endpoint replies
        // with code 200. A type other than initCode or authCode leaves the URL null, skips the
        // request and returns "28001".
        Map map = new HashMap();
        String code = "28001";
        // The same timestamp and randomSeries values go into the cipher text and into the request
        // body, so they must not be regenerated between the two uses.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String randomSeries = getRandomSeries();
        String cipherText = getCipherText(timestamp, randomSeries);
        String initCodeUrl = null;
        if (StringUtils.equals("initCode",type)){
            initCodeUrl = AppConfig.getProperty("haerbin.ebc.initCode.url");
        }else if (StringUtils.equals("authCode",type)){
            initCodeUrl = AppConfig.getProperty("haerbin.ebc.authCode.url");
        }
        Map param = new HashMap();
        param.put("timestamp",timestamp);
        param.put("randomSeries",randomSeries);
        param.put("cipherText",cipherText);
        param.put("appId",EBC_APP_ID);
        // getPostData posts the JSON body and maps the reply to a Map. Only a reply with code 200
        // is read further, and the requested initCode or authCode is taken from its data object.
        Map result = initCodeUrl == null ? null : publicModelService.getPostData(JSON.toJSONString(param),initCodeUrl,Map.class,null,null);
        if (result != null && StringUtils.equals("200",CommonUtil.formatEmptyValue(result.get("code")))){
            if (StringUtils.equals("initCode",type)){
                map.put("initCode", ((Map) result.get("data")).get("initCode"));
            }else if (StringUtils.equals("authCode",type)){
                map.put("authCode", ((Map) result.get("data")).get("authCode"));
            }
            code = "0000";
        }
        map.put("code",code);
        return map;
    }

    @Override
    public Map getEbcAccessToken() {
        // Gets a fresh authCode, then exchanges it for the app access token. If the authCode step
        // failed, its code (e.g. "28001") is returned unchanged. A failed exchange gives "28003",
        // and a successful one gives "0000" with accessToken set.
        Map map = getEbcInitCodeOrAuthCode("authCode");
        String code = CommonUtil.formatEmptyValue(map.get("code"));
        String authCode = CommonUtil.formatEmptyValue(map.get("authCode"));
        if (StringUtils.isNotBlank(authCode) && StringUtils.equals("0000",code)){
            Map param = new HashMap();
            param.put("appId",EBC_APP_ID);
            param.put("authCode",authCode);
            String accessTokenUrl = AppConfig.getProperty("haerbin.ebc.accessToken.url");
            Map result = publicModelService.getPostData(JSON.toJSONString(param),accessTokenUrl,Map.class,null,null);
            if (result != null && StringUtils.equals("200",CommonUtil.formatEmptyValue(result.get("code")))){
                map.put("accessToken", ((Map) result.get("data")).get("accessToken"));
                code = "0000";
                // The token is cached under ebcAppAccessToken with expiry 3600 only when that key
                // is absent, so an existing cached value is kept. This method never reads the
                // cache and calls both endpoints every time.
                if (!redisUtils.hasKey("ebcAppAccessToken")){
                    redisUtils.set("ebcAppAccessToken", ((Map) result.get("data")).get("accessToken"), 3600L);
                }
            }else {
                code = "28003";
            }
        }
        map.put("code",code);
        return map;
    }

    /**
     * 接口功能名称:获取ebc返回数据
     *
     * @param requestCode
     * @return
     */
    @Override
    public Map getEbcUserInfo(String requestCode) {
        // EBC login in three steps: requestCode is verified to obtain a user access token, the
        // user info is fetched with that token, and the fields are passed to szwzzsbLogin. The
        // result code is "0001" for a blank requestCode or a blank user token, "28004" when the
        // token step fails, "28005" when the user-info call fails, and otherwise whatever
        // szwzzsbLogin returns.
        String userInfoUrl = AppConfig.getProperty("haerbin.ebc.userInfo.url");
        Map result = new HashMap();
        String code = "0001";
        if (StringUtils.isNotBlank(requestCode)) {
            Map userAccessTokenMap = getEbcUserAccessToken(requestCode);
            if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(userAccessTokenMap.get("code")))) {
                String userAccessToken = CommonUtil.formatEmptyValue(userAccessTokenMap.get("userAccessToken"));
                if (StringUtils.isNotBlank(userAccessToken)) {
                    Map param = new HashMap();
                    param.put("userAccessToken", userAccessToken);
                    JSONObject userObject = publicModelService.getPostData(JSON.toJSONString(param), userInfoUrl, JSONObject.class, null, null);
                    if (userObject != null && StringUtils.equals("200", userObject.getString("code"))) {
                        Map dataMap = userObject.getObject("data", Map.class);
                        Map userMap = new HashMap();
                        // EBC field names are renamed to the keys szwzzsbLogin reads. openId
                        // becomes userId and so the local onemapId, which lets a returning openId
                        // find the account bound on its first login.
                        userMap.put("userId", dataMap.get("openId"));
                        userMap.put("userMobile", dataMap.get("mobileNo"));
                        userMap.put("userIdcard", dataMap.get("iDcard"));
                        userMap.put("userName", dataMap.get("userName"));
                        result = szwzzsbLogin(userMap);
                        code = CommonUtil.formatEmptyValue(result.get("code"));
                    } else {
                        code = "28005";
                    }
                }
            } else {
                code = "28004";
            }
        }
        result.put("code", code);
        return result;
    }

    /**
     * Each call gets a new app access token through getEbcAccessToken and then checks the
     * requestCode with it. The code starts as the token step's code, so a blank accessToken
     * returns that code (e.g. "28003"). A reply without code 200, or whose data.verifyResult is
     * not the text "true", gives "28004".
     */
    private Map getEbcUserAccessToken(String requestCode) {
        String checkRequestCodeUrl = AppConfig.getProperty("haerbin.ebc.checkRequestCode.url");
        Map result = new HashMap();
        String code = "0001";
        if (StringUtils.isNotBlank(requestCode)) {
            Map accessTokenMap = getEbcAccessToken();
            code = CommonUtil.formatEmptyValue(accessTokenMap.get("code"));
            String accessToken = CommonUtil.formatEmptyValue(accessTokenMap.get("accessToken"));
            if (StringUtils.isNotBlank(accessToken)) {
                Map param = new HashMap();
                param.put("appId", EBC_APP_ID);
                param.put("requestCode", requestCode);
                param.put("accessToken", accessToken);
                Map resultMap = publicModelService.getPostData(JSON.toJSONString(param), checkRequestCodeUrl, Map.class, null, null);
                if (resultMap != null && StringUtils.equals("200", CommonUtil.formatEmptyValue(resultMap.get("code"))) && StringUtils.equals("true", CommonUtil.formatEmptyValue(((Map) resultMap.get("data")).get("verifyResult")))) {
                    result.put("userAccessToken", ((Map) resultMap.get("data")).get("userAccessToken"));
                    code = "0000";
                } else {
                    code = "28004";
                }
            }
        }
        result.put("code", code);
        return result;
    }

    //随机生成一个十位随机数字串，首位不为0
    private String getRandomSeries() {
        // Appends ten independent digits from SecureRandom. A leading 0 is turned into 1 by
        // replaceFirst, which hits index 0 because the string starts with 0: "0458120093" becomes
        // "1458120093". The result is always ten digits with no leading zero.
        StringBuilder randomStr = new StringBuilder();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 10; i++) {
            randomStr.append(random.nextInt(10));
        }
        if (randomStr.toString().startsWith("0")) {
            randomStr = new StringBuilder(randomStr.toString().replaceFirst("0", "1"));
        }
        return randomStr.toString();
    }

    //生成cipherText密文（加密之前的顺序：appId,appKey,randomSeries,timestamp 32位小写）
    private String getCipherText(String timestamp, String randomSeries) {
        // Concatenates label-value pairs in the fixed order appId, appKey, randomSeries, timestamp
        // and returns the 32-character lowercase hex MD5. For example, appId A, appKey K,
        // randomSeries 1234567890 and timestamp 1000 hash the string
        // appIdAappKeyKrandomSeries1234567890timestamp1000. Changing the order or the labels
        // changes the digest.
        String buffer = "appId" + EBC_APP_ID
                + "appKey" + EBC_APP_KEY
                + "randomSeries" + randomSeries
                + "timestamp" + timestamp;
        return DigestUtils.md5Hex(buffer);
    }

    //保存用户信息
    @Override
    public Map saveAndLogin(HarbinZwfwUserInfo harbinZwfwUserInfo) {
        // Login entry shared by all flows; a null input or blank userType gives "0001". Otherwise
        // users are searched by the onemapId from getUserInfo().getId(). No match dispatches on
        // userType ("1" personal, anything else legal), exactly one match logs in with role 2, and
        // several matches return "1013" without logging in.
        String code = null;
        Map result = new HashMap();
        // Request and response come from RequestContextHolder, so this needs a bound servlet
        // request; outside one, getRequestAttributes returns null and the cast call fails.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
        if (harbinZwfwUserInfo == null || StringUtils.isBlank(harbinZwfwUserInfo.getUserType())) {
            code = "0001";
        } else {
            String onemapId = harbinZwfwUserInfo.getUserInfo().getId();
            Map param = new HashMap<>();
            param.put("onemapId", onemapId);
            List<User> userList = userDao.selectUsers(param);
            // !isNotEmpty is true for both a null and an empty list, so both take the
            // match-or-create path.
            if (!CollectionUtils.isNotEmpty(userList)) {
                if (StringUtils.equals("1", harbinZwfwUserInfo.getUserType())) {
                    //跳转个人用户登录方法
                    result = handlePerson(harbinZwfwUserInfo);
                    return result;
                } else {
                    //跳转法人用户登录方法
                    result = handleLegalPerson(harbinZwfwUserInfo);
                    return result;
                }
            } else {
                if (userList.size() == 1) {
                    // Role 2 is set only on the in-memory user, before the Redis session and the
                    // token are built from it.
                    userList.get(0).setRole(2);
                    code = loginGetToken(request, response, result, userList.get(0));
                } else {
                    code = "1013";
                }
            }
        }
        result.put("code", code);
        return result;
    }

    //处理个人用户的信息（先去比对手机号，如果找到就更新，如果未找到，再根据身份证号判断。如果还没登上，就保存新用户）
    Map handlePerson(HarbinZwfwUserInfo harbinZwfwUserInfo) {
        // Validates with checkPerson, then matches an existing account by encrypted phone, then by
        // encrypted ID number, and otherwise creates one. Each path binds the onemapId and ends in
        // loginGetToken with role 2. A failed check returns its code with no login.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
        Map resultMap = new HashMap();
        String code = checkPerson(harbinZwfwUserInfo);
        if (StringUtils.equals("0000", code)) {
            String lxdh;
            // Lookups compare against stored ciphertext, so the search value is encrypted with the
            // scheme chosen by configuration: SM4 ECB when Constants.SECRET_KEY is set, AES with
            // AES_KEY otherwise.
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)){
                lxdh = SM4Util.encryptData_ECB(harbinZwfwUserInfo.getUserInfo().getUserMobile());
            }else {
                lxdh = AESEncrypterUtil.EncryptNull(harbinZwfwUserInfo.getUserInfo().getUserMobile(), Constants.AES_KEY);
            }
            User checkUser = userDao.getUserByLxDh(lxdh);
            if (checkUser != null && StringUtils.isNotBlank(checkUser.getUserGuid())) {
                // A user who is not verified and lacks an ID number or real name is completed from
                // the external data and marked verified. Any other match keeps its stored identity
                // and only gets the onemapId bound.
                if (!StringUtils.equals("Y", checkUser.getSfyz()) && StringUtils.isAnyBlank(checkUser.getUserZjid(), checkUser.getRealName())) {
                    checkUser = yzAndUpdateUser(harbinZwfwUserInfo, checkUser);
                    checkUser.setRole(2);
                    code = loginGetToken(request, response, resultMap, checkUser);
                } else {
                    checkUser.setOnemapId(harbinZwfwUserInfo.getUserInfo().getId());
                    userDao.updateUser(checkUser);
                    checkUser.setRole(2);
                    code = loginGetToken(request, response, resultMap, checkUser);
                }
            } else {
                String userZjid = harbinZwfwUserInfo.getUserInfo().getUserIdcard();
                Map param = new HashMap();
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)){
                    userZjid = SM4Util.encryptData_ECB(userZjid);
                }else {
                    userZjid = AESEncrypterUtil.Encrypt(userZjid, Constants.AES_KEY);
                }
                param.put("userZjid", userZjid);
                // When several users share the ID number, only the first one returned is used.
                List<User> userByZjhList = userDao.selectUsers(param);
                if (CollectionUtils.isNotEmpty(userByZjhList)) {
                    User userByZjh = userByZjhList.get(0);
                    if (!StringUtils.equals("Y", userByZjh.getSfyz()) && StringUtils.isAnyBlank(userByZjh.getUserZjid(), userByZjh.getRealName())) {
                        userByZjh = yzAndUpdateUser(harbinZwfwUserInfo, userByZjh);
                        userByZjh.setRole(2);
                        code = loginGetToken(request, response, resultMap, userByZjh);
                    } else {
                        userByZjh.setOnemapId(harbinZwfwUserInfo.getUserInfo().getId());
                        userDao.updateUser(userByZjh);
                        userByZjh.setRole(2);
                        code = loginGetToken(request, response, resultMap, userByZjh);
                    }
                } else {
                    // New account with a PublicUtil.hex32() guid, a user name derived from the
                    // mobile, verified flag Y with yzfs 3, and the external phone, ID number and
                    // onemapId.
                    User insertUser = new User();
                    String userId = PublicUtil.hex32();
                    insertUser.setUserGuid(userId);
                    insertUser.setUserName(PublicUtil.getUserNameByLxdh(harbinZwfwUserInfo.getUserInfo().getUserMobile()));
                    insertUser.setRealName(harbinZwfwUserInfo.getUserInfo().getUserName());
                    insertUser.setZjType("1");
                    insertUser.setLxDh(harbinZwfwUserInfo.getUserInfo().getUserMobile());
                    insertUser.setIsValid(1);
                    insertUser.setCreateDate(new Date());
                    insertUser.setUserZjid(harbinZwfwUserInfo.getUserInfo().getUserIdcard());
                    insertUser.setOnemapId(harbinZwfwUserInfo.getUserInfo().getId());
                    insertUser.setSfyz("Y");
                    insertUser.setYzfs("3");
                    //角色关联用户
                    GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
                    gxYyUserRoleRel.setUserId(userId);
                    gxYyUserRoleRel.setRoleId(String.valueOf(2));
                    gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
                    roleService.saveUserRole(gxYyUserRoleRel);
                    insertUser = DesensitizedUtils.getBeanByJsonObj(insertUser, User.class, "dataTm");
                    // Phone and ID are AES-encrypted here only when no SECRET_KEY is configured.
                    // With a key set, they reach saveUser as returned by getBeanByJsonObj.
                    if (StringUtils.isBlank(Constants.SECRET_KEY)){
                        insertUser.setLxDh(AESEncrypterUtil.EncryptNull(insertUser.getLxDh(), Constants.AES_KEY));
                        insertUser.setUserZjid(AESEncrypterUtil.EncryptNull(insertUser.getUserZjid(), Constants.AES_KEY));
                    }
                    userService.saveUser(insertUser);
                    insertUser.setRole(2);
                    code = loginGetToken(request, response, resultMap, insertUser);
                }
            }
        }
        resultMap.put("code", code);
        return resultMap;
    }

    private User yzAndUpdateUser(HarbinZwfwUserInfo harbinZwfwUserInfo, User checkUser) {
        // Marks the user verified with yzfs 3 and copies the ID number and real name from the
        // external data. The bean then passes through getBeanByJsonObj with dataTm, onemapId is
        // set on the returned bean, and userService.updateUser saves it. Callers continue with the
        // returned object, which replaces the one passed in.
        checkUser.setSfyz("Y");
        checkUser.setYzfs("3");
        checkUser.setUserZjid(harbinZwfwUserInfo.getUserInfo().getUserIdcard());
        checkUser.setRealName(harbinZwfwUserInfo.getUserInfo().getUserName());
        checkUser = DesensitizedUtils.getBeanByJsonObj(checkUser, User.class, "dataTm");
        checkUser.setOnemapId(harbinZwfwUserInfo.getUserInfo().getId());
        userService.updateUser(checkUser);
        return checkUser;
    }

    //获取jwttoken
    private String loginGetToken(HttpServletRequest request, HttpServletResponse response, Map resultMap, User checkUser) {
        // The user is put into Redis before the JWT is issued. resultMap gets access_token and the
        // user object, with needSupplyPwd set to 1 when the user has no password, and the returned
        // code is always "0000".
        userModelService.putUserIntoRedis(checkUser, request, response);
        String code = "0000";
        String access_token = jwtUtils.getAccessToken(checkUser, null);
        resultMap.put("access_token", access_token);
        // 若当前用户密码为空，则需要补充密码
        if (null != checkUser) {
            if (StringUtils.isBlank(checkUser.getUserPwd())) {
                checkUser.setNeedSupplyPwd("1");
            }
        }
        resultMap.put("user", checkUser);
        return code;
    }

    //校验身份信息
    String checkPerson(HarbinZwfwUserInfo harbinZwfwUserInfo) {
        // The checks run in order and each failure overwrites code, so the last failing check
        // wins: a blank mobile plus a blank name give "0049", not "1005". Accepted ID card types
        // are 1, 111 and SF, compared ignoring case.
        HarbinZwfwUserInfo.UserInfo userInfo = harbinZwfwUserInfo.getUserInfo();
        String code = "0000";
        if (StringUtils.isBlank(userInfo.getUserIdcode())) {
            code = "12002";
        }
        if (!StringUtils.equalsIgnoreCase("1", userInfo.getUserIdcardType())
                && !StringUtils.equalsIgnoreCase("111", userInfo.getUserIdcardType())
                && !StringUtils.equalsIgnoreCase("SF", userInfo.getUserIdcardType())) {
            code = "20032";
        }
        if (StringUtils.isBlank(userInfo.getUserIdcard())) {
            code = "1006";
        }
        if (StringUtils.isBlank(userInfo.getUserMobile())) {
            code = "1005";
        }
        if (!harbinZwfwUserInfo.getAutonym()) {
            code = "12003";
        }
        if (StringUtils.isBlank(userInfo.getUserName())) {
            code = "0049";
        }
        return code;
    }

    //保存处理法人用户
    Map handleLegalPerson(HarbinZwfwUserInfo harbinZwfwUserInfo) {
        // The legal check runs first, and an unverified account then overrides its result with
        // "12003". Matching uses the legal representative's mobile and ID number, while onemapId
        // is the legal user's id. Unlike handlePerson, a matched account is never completed or
        // re-verified, only bound to the onemapId.
        String code = checkLegalPerson(harbinZwfwUserInfo.getLegalUserInfo());
        if (!harbinZwfwUserInfo.getAutonym()) {
            code = "12003";
        }
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
        Map resultMap = new HashMap();
        if (StringUtils.equals("0000", code)) {
            String lxdh;
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)){
                lxdh = SM4Util.encryptData_ECB(harbinZwfwUserInfo.getLegalUserInfo().getLegalMobile());
            }else {
                lxdh = AESEncrypterUtil.Encrypt(harbinZwfwUserInfo.getLegalUserInfo().getLegalMobile(), Constants.AES_KEY);
            }
            User checkUser = userDao.getUserByLxDh(lxdh);
            if (checkUser != null && StringUtils.isNotBlank(checkUser.getUserGuid())) {
                checkUser.setOnemapId(harbinZwfwUserInfo.getLegalUserInfo().getId());
                userDao.updateUser(checkUser);
                checkUser.setRole(2);
                code = loginGetToken(request, response, resultMap, checkUser);
            } else {
                String userZjid = harbinZwfwUserInfo.getLegalUserInfo().getLegalIdcardNum();
                Map param = new HashMap();
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)){
                    userZjid = SM4Util.encryptData_ECB(userZjid);
                }else {
                    userZjid = AESEncrypterUtil.Encrypt(userZjid, Constants.AES_KEY);
                }
                param.put("userZjid", userZjid);
                List<User> userByZjhList = userDao.selectUsers(param);
                if (CollectionUtils.isNotEmpty(userByZjhList)) {
                    User userByZjh = userByZjhList.get(0);
                    userByZjh.setOnemapId(harbinZwfwUserInfo.getLegalUserInfo().getId());
                    userDao.updateUser(userByZjh);
                    userByZjh.setRole(2);
                    code = loginGetToken(request, response, resultMap, userByZjh);
                } else {
                    User insertUser = new User();
                    String userId = PublicUtil.hex32();
                    insertUser.setUserGuid(userId);
                    insertUser.setUserName(PublicUtil.getUserNameByLxdh(harbinZwfwUserInfo.getLegalUserInfo().getLegalMobile()));
                    insertUser.setRealName(harbinZwfwUserInfo.getLegalUserInfo().getLegalName());
                    insertUser.setZjType("1");
                    insertUser.setLxDh(harbinZwfwUserInfo.getLegalUserInfo().getLegalMobile());
                    insertUser.setIsValid(1);
                    insertUser.setCreateDate(new Date());
                    insertUser.setUserZjid(harbinZwfwUserInfo.getLegalUserInfo().getLegalIdcardNum());
                    insertUser.setOnemapId(harbinZwfwUserInfo.getLegalUserInfo().getId());
                    insertUser.setSfyz("Y");
                    insertUser.setYzfs("3");
                    //角色关联用户
                    GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
                    gxYyUserRoleRel.setUserId(userId);
                    gxYyUserRoleRel.setRoleId(String.valueOf(2));
                    gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
                    roleService.saveUserRole(gxYyUserRoleRel);
                    insertUser = DesensitizedUtils.getBeanByJsonObj(insertUser, User.class, "dataTm");
                    if (StringUtils.isBlank(Constants.SECRET_KEY)){
                        insertUser.setLxDh(AESEncrypterUtil.EncryptNull(insertUser.getLxDh(), Constants.AES_KEY));
                        insertUser.setUserZjid(AESEncrypterUtil.EncryptNull(insertUser.getUserZjid(), Constants.AES_KEY));
                    }
                    userService.saveUser(insertUser);
                    insertUser.setRole(2);
                    code = loginGetToken(request, response, resultMap, insertUser);
                }
            }
        }
        resultMap.put("code", code);
        return resultMap;
    }

    //检测法人用户信息
    String checkLegalPerson(LegalUserInfo legalUserInfo) {
        // As in checkPerson, the last failing check wins, so a blank mobile reports "1005"
        // whatever else is missing.
        String code = "0000";
        if (StringUtils.isBlank(legalUserInfo.getLegalIdcardNum())) {
            code = "1006";
        }
        if (StringUtils.isBlank(legalUserInfo.getId())) {
            code = "12002";
        }
        if (StringUtils.isBlank(legalUserInfo.getLegalName())) {
            code = "0049";
        }
        if (StringUtils.isBlank(legalUserInfo.getLegalMobile())) {
            code = "1005";
        }
        return code;
    }
}
