/*
 * Signs a user in from a government-service portal. A caller first passes a portal code to
 * getAccessToken, which posts to the token endpoint and reads C-Response-Body as the token. It
 * then passes that token to saveCcUserAndLogin, which fetches the personal user info and checks
 * acctType. Personal accounts ("10") are matched to or created as local users, cached through
 * userModelService, and given a JWT. Any other account type triggers a second request for
 * legal-person info, which goes to thirdPartyLegalLoginService. Both entry points can run without
 * HTTP because the whole.test.data property swaps in canned responses.
 */
package cn.syvatec.estateplat.olcommon.service.userIntegrated.impl;

import cn.syvatec.estateplat.olcommon.entity.userIntegrated.CcZwfwUser;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.ThirdPartyLegalLoginService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.YangLingZwfwService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Spring-managed bean; the static configuration constants below are read once, when the class is
 * initialized.
 */
@Service
public class YangLingZwfwServiceImpl implements YangLingZwfwService {

    private static final Logger LOGGER = LoggerFactory.getLogger(YangLingZwfwServiceImpl.class);

    private static final String CALL_BACK_URL = "api/v2/yangLingZwfwModel/callBackUrl";

    private static final String YANGLING_CLIENT_APPID = AppConfig.getProperty("yangling.client.appid");

    private static final String YANGLING_CLIENT_APPSECRET = AppConfig.getProperty("yangling.client.appsecret");

    private static final String YANGLING_CLIENT_ID = AppConfig.getProperty("yangling.client.id");

    private static final String YANGLING_CLIENT_SECRET = AppConfig.getProperty("yangling.client.secret");

    /**
     * Unlike its neighbours this is an instance field, but it plays the same role: base URL for
     * every endpoint path below and the referer header of every request.
     */
    private final String YANGLING_ZWFW_URL = AppConfig.getProperty("yangling.zwfw.url");

    /**
     * Endpoint paths appended to the base URL; the personal and legal user-info paths are chosen
     * by acctType in saveCcUserAndLogin.
     */
    private static final String YANGLING_ACCESSTOKEN_URL = AppConfig.getProperty("yangling.getAccessToken.url");

    private static final String YANGLING_USERINFO_GR_URL = AppConfig.getProperty("yangling.getUserInfo.gr.url");

    private static final String YANGLING_USERINFO_FR_URL = AppConfig.getProperty("yangling.getUserInfo.fr.url");

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    UserService userService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    UserModelService userModelService;

    @Autowired
    JwtUtils jwtUtils;

    /**
     * Used only for accounts whose acctType is not "10".
     */
    @Autowired
    ThirdPartyLegalLoginService thirdPartyLegalLoginService;

    /**
     * @param code
     * @return java.lang.String
     * @description 获取杨凌政务access_token
     */

    @Override
    public String getAccessToken(String code) {
        // Stays null when the response is not JSON, so callers must handle a null token.
        String accessToken = null;

        // Blank input is only logged; the request below is still sent. The secret is masked in the
        // log unless it is blank.
        if (StringUtils.isAnyBlank(YANGLING_CLIENT_ID,YANGLING_CLIENT_SECRET,code)) {
            LOGGER.error("参数为空：code=" + code + ",client_id=" + YANGLING_CLIENT_ID + ",client_secret=" + (StringUtils.isBlank(YANGLING_CLIENT_SECRET) ? YANGLING_CLIENT_SECRET : "******"));
        }
        // The body carries an empty txnBodyCom and fixed txnCommCom values; the per-user value
        // travels only in the c-dynamic-password-foruser header.
        Map param = new HashMap();
        Map<String,String> txnCommCom = new HashMap<>();
        Map<String,String> txnBodyCom = new HashMap<>();
        Map<String, String> header = new HashMap<String, String>();

        /**
         * 请求头header
         */
        String uuid = PublicUtil.hex32();
        // A fresh business id is generated for each request.
        header.put("C-Business-Id", uuid);
        header.put("C-Tenancy-Id", "610000000000");
        header.put("Content-Type", "application/json");
        header.put("referer", YANGLING_ZWFW_URL);
        // saveCcUserAndLogin sends its access token under this same header name, so the two
        // requests differ only in this value and the endpoint path.
        header.put("c-dynamic-password-foruser", code);
        header.put("C-App-Id", YANGLING_CLIENT_APPID);
        header.put("apppwd", YANGLING_CLIENT_APPSECRET);
        header.put("client_id", YANGLING_CLIENT_ID);
        header.put("client_secret", YANGLING_CLIENT_SECRET);
        /**
         * 请求参数
         */
        txnCommCom.put("tRecInPage", "10");
        txnCommCom.put("txnIttChnlCgyCode", "DC09C999");
        txnCommCom.put("tStsTraceId", "110567980");
        txnCommCom.put("tPageJump", "1");
        txnCommCom.put("txnIttChnlId", "99990001000000000000000");
        param.put("txnBodyCom", txnBodyCom);
        param.put("txnCommCom", txnCommCom);
        LOGGER.info("杨凌获取access_token参数："+param);

        String responseStr = "";
        // Only the exact string "true" enables the canned response; then no HTTP call is made.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            responseStr = "{\"C-Response-Desc\":\"success\",\"C-API-Status\":\"00\",\"C-Response-Body\":\"09b9d8e3bb384a4a8903284ee340477e\",\"C-Response-Code\":\"000000000000\"}\n";
        } else {
            responseStr = publicModelService.httpHeaderPost(JSON.toJSONString(param),"", YANGLING_ZWFW_URL + YANGLING_ACCESSTOKEN_URL,header);
        }

        LOGGER.info("杨凌获取access_token结果:"+responseStr);
        if (PublicUtil.isJson(responseStr)){
            Map resutMap = JSON.parseObject(responseStr,Map.class);
            // The envelope's C-Response-Body is taken directly as the token string.
            accessToken = CommonUtil.formatEmptyValue(resutMap.get("C-Response-Body"));
        }else{
            LOGGER.error( "获取access_token失败");
        }
        return accessToken;
    }

    /**
     * @param  request
     * @param  response
     * @param  accessToken
     * @return java.util.Map
     * @description 保存登录信息
     */

    @Override
    public  Map<String,String> saveCcUserAndLogin(HttpServletRequest request, HttpServletResponse response,String accessToken) {
        Map<String,String> resultMap = new HashMap<>();
        String body = "";
        // A blank token sets code 0001 here and returns without building or sending the request.
        if (StringUtils.isBlank(accessToken)) {
            LOGGER.error("accecc_token为空");
            resultMap.put("code","0001");
            return resultMap;
        }

        // Same header and body shape as getAccessToken, with the access token in place of the
        // code. The legal-info request below reuses both maps.
        Map param = new HashMap();
        Map<String,String> txnCommCom = new HashMap<>();
        Map<String,String> txnBodyCom = new HashMap<>();
        Map<String, String> header = new HashMap<String, String>();

        /**
         * 请求头header
         */
        String uuid = PublicUtil.hex32();
        header.put("C-Business-Id", uuid);
        header.put("C-Tenancy-Id", "610000000000");
        header.put("Content-Type", "application/json");
        header.put("referer", YANGLING_ZWFW_URL);
        header.put("c-dynamic-password-foruser", accessToken);
        header.put("C-App-Id", YANGLING_CLIENT_APPID);
        header.put("apppwd", YANGLING_CLIENT_APPSECRET);
        header.put("client_id", YANGLING_CLIENT_ID);
        header.put("client_secret", YANGLING_CLIENT_SECRET);
        /**
         * 请求参数
         */
        txnCommCom.put("tRecInPage", "10");
        txnCommCom.put("txnIttChnlCgyCode", "DC09C999");
        txnCommCom.put("tStsTraceId", "110567980");
        txnCommCom.put("tPageJump", "1");
        txnCommCom.put("txnIttChnlId", "99990001000000000000000");
        param.put("txnBodyCom", txnBodyCom);
        param.put("txnCommCom", txnCommCom);
        LOGGER.info("杨凌获取用户信息参数："+JSON.toJSONString(param));

        String responseGrStr = "";
        //测试数据
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            responseGrStr  = ("{\"C-Response-Desc\":\"success\",\"C-API-Status\":\"00\",\"C-Response-Body\":" +
                    "\"{\\\\\\\"isSign\\\\\\\":0,\\\\\\\"txnCommCom\\\\\\\":{\\\\\\\"tCurrTotalPage\\\\\\\":1,\\\\\\\"tCurrTotalRec\\\\\\\":0,\\\\\\\"totalPage\\\\\\\":0,\\\\\\\"totalRec\\\\\\\":0},\\\\\\\"userInfo\\\\\\\":{\\\\\\\"accFlag\\\\\\\":\\\\\\\"01\\\\\\\",\\\\\\\"acctType\\\\\\\":\\\\\\\"10\\\\\\\",\\\\\\\"centNum\\\\\\\":0,\\\\\\\"certNo\\\\\\\":\\\\\\\"610000000000000\\\\\\\",\\\\\\\"contactMobile\\\\\\\":\\\\\\\"13800000001\\\\\\\",\\\\\\\"deviceId\\\\\\\":\\\\\\\"4087c601-f08f-11e9-bded-7f5a9100_null\\\\\\\",\\\\\\\"loginAccountId\\\\\\\":\\\\\\\"4087c601-f08f-11e9-bded-7f5a9100\\\\\\\",\\\\\\\"loginNo\\\\\\\":\\\\\\\"151222223\\\\\\\",\\\\\\\"nickname\\\\\\\":\\\\\\\"陈测试\\\\\\\",\\\\\\\"safeLevel\\\\\\\":\\\\\\\"1000\\\\\\\",\\\\\\\"ucBindCardList\\\\\\\":[],\\\\\\\"userMobile\\\\\\\":\\\\\\\"13800000002\\\\\\\",\\\\\\\"userName\\\\\\\":\\\\\\\"陈测试\\\\\\\",\\\\\\\"userRealLvl\\\\\\\":\\\\\\\"RC03\\\\\\\"}}\",\"C-Response-Code\":\"000000000000\"}\n");
        } else {
            responseGrStr = publicModelService.httpHeaderPost(JSON.toJSONString(param),"",YANGLING_ZWFW_URL + YANGLING_USERINFO_GR_URL,header);
        }

        LOGGER.info("杨凌获取个人用户信息结果："+responseGrStr);
        // A non-JSON response skips the block below, so the method returns an empty map with no
        // code key.
        if (!PublicUtil.isJson(responseGrStr)){
            LOGGER.error("获取杨凌政务用户信息失败");
        }
        if (PublicUtil.isJson(responseGrStr)){
            Map resutGMap = JSON.parseObject(responseGrStr,Map.class);
            // C-Response-Body holds the user JSON as an escaped string. These replacements strip
            // line breaks and backslashes, then unquote embedded objects and arrays. For example,
            // "{\"a\":[1]}" becomes "{"a":[1]}", then {"a":[1]}. Backslashes must go before the
            // unquoting, or the "{ and }" pairs are not matched.
            body =  CommonUtil.formatEmptyValue(resutGMap.get("C-Response-Body"));
            body = body.replace("\\\\r\\\\n","");
            body = body.replace("\\n","");
            body = body.replace("\\","");
            body = body.replace("\"{","{");
            body = body.replace("}\"", "}");
            body = body.replace("\"[","[");
            body = body.replace("]\"","]");

            Map bodyMap = JSON.parseObject(body,Map.class);
            // userInfo may be missing; a null bodyMap or userMap returns the still-empty
            // resultMap.
            Map userMap = bodyMap == null ? null : JSON.parseObject(CommonUtil.formatEmptyValue(bodyMap.get("userInfo")),Map.class);
            if (userMap == null) {
                LOGGER.error("获取杨凌政务用户信息失败");
                return resultMap;
            }
            LOGGER.info("个人saveLnUserAndLogin----acctType="+userMap.get("acctType"));

            // Only acctType "10" takes the personal path. Any other value, including a missing
            // one, requests legal-person info.
            if ("10".equals(userMap.get("acctType"))) {
                CcZwfwUser ccZwfwUser = getCcZwfwUser(userMap);
                resultMap = saveLnUserAndLogin(ccZwfwUser);
                LOGGER.info("杨凌获取个人用户信息结果resultMap："+JSON.toJSONString(resultMap));
            } else {
                // Unlike the personal request, this call is made even when whole.test.data is
                // true.
                String responseFrStr = publicModelService.httpHeaderPost(JSON.toJSONString(param),"",YANGLING_ZWFW_URL + YANGLING_USERINFO_FR_URL,header);
                LOGGER.info("杨凌获取法人用户信息结果："+responseFrStr);
                // If this response is not JSON, resultMap stays empty. This body is parsed as-is,
                // without the unescaping applied to the personal body.
                if (PublicUtil.isJson(responseFrStr)){
                    Map resutFrMap = JSON.parseObject(responseFrStr,Map.class);
                    body = CommonUtil.formatEmptyValue(resutFrMap.get("C-Response-Body"));

                    Map bodyMapFr = JSON.parseObject(body,Map.class);
                    Map userMapFr = bodyMapFr == null ? null : JSON.parseObject(CommonUtil.formatEmptyValue(bodyMapFr.get("userInfo")),Map.class);
                    if (userMapFr == null) {
                        // An empty map makes every mapped field blank, so saveLegalUserAndLogin
                        // returns code 12003.
                        userMapFr = new HashMap();
                    }
                    LOGGER.info("法人saveLegalUserAndLogin----"+JSON.toJSONString(userMapFr));

                    CcZwfwUser ccZwfwUser = getCcZwfwUserFr(userMapFr);
                    resultMap = saveLegalUserAndLogin(ccZwfwUser);
                    LOGGER.info("杨凌获取法人用户信息结果resultMap："+JSON.toJSONString(resultMap));
                }
            }
        }
        return resultMap;
    }

    /**
     * Maps personal fields: loginAccountId becomes the id later used as onemapId, and certNo and
     * userName become id number and name. Enterprise name and code are set only when corpName is
     * non-blank.
     */
    private CcZwfwUser getCcZwfwUser(Map map) {
        CcZwfwUser ccZwfwUser = new CcZwfwUser();
        ccZwfwUser.setId(CommonUtil.formatEmptyValue(map.get("loginAccountId")));
        ccZwfwUser.setMobile(CommonUtil.formatEmptyValue(map.get("contactMobile")));
        ccZwfwUser.setIdNo(CommonUtil.formatEmptyValue(map.get("certNo")));
        ccZwfwUser.setName(CommonUtil.formatEmptyValue(map.get("userName")));
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("corpName")))) {
            ccZwfwUser.setEntName(CommonUtil.formatEmptyValue(map.get("corpName")));
            ccZwfwUser.setEntCode(CommonUtil.formatEmptyValue(map.get("certificateSno")));
        }
        return ccZwfwUser;
    }

    /**
     * Same as getCcZwfwUser, but id number and name come from legalCertno and legalName. Without a
     * corpName, the entity name and code stay unset and the legal login is refused with 12003.
     */
    private CcZwfwUser getCcZwfwUserFr(Map map) {
        CcZwfwUser ccZwfwUser = new CcZwfwUser();

        ccZwfwUser.setId(CommonUtil.formatEmptyValue(map.get("loginAccountId")));
        ccZwfwUser.setMobile(CommonUtil.formatEmptyValue(map.get("contactMobile")));
        ccZwfwUser.setIdNo(CommonUtil.formatEmptyValue(map.get("legalCertno")));
        ccZwfwUser.setName(CommonUtil.formatEmptyValue(map.get("legalName")));
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("corpName")))) {
            ccZwfwUser.setEntName(CommonUtil.formatEmptyValue(map.get("corpName")));
            ccZwfwUser.setEntCode(CommonUtil.formatEmptyValue(map.get("certificateSno")));
        }
        return ccZwfwUser;
    }

    /**
     * Resolves the local user in three steps: first by onemapId, then by encrypted mobile, and
     * finally by creating a new user. Code 1013 means more than one user has the same onemapId.
     */
    private Map saveLnUserAndLogin(CcZwfwUser ccZwfwUser){
        Map resultMap = new HashMap();

        /**
         * 用户相关信息
         */
        String lxdh = ccZwfwUser.getMobile();
        String userId = ccZwfwUser.getId();
        String userZjid = ccZwfwUser.getIdNo();
        String realName = ccZwfwUser.getName();

        // All four fields are required; any blank one returns 12003 before any lookup.
        if (StringUtils.isAnyBlank(lxdh,userId,userZjid,realName)) {
            resultMap.put("code", "12003");
            return resultMap;
        }
        Map param = new HashMap();
        param.put("onemapId",userId);
        // getUserByMap is called with a HashMap, hence the cast of the raw param map.
        List<User> userList = userService.getUserByMap((HashMap) param);
        if (CollectionUtils.isNotEmpty(userList)) {
            if (userList.size() == 1) {
                //单条数据登录
                personLogin(resultMap, userList.get(0));
                LOGGER.info("个人登录---》" + resultMap);
            }else{
                //账号存在多个
                resultMap.put("code", "1013");
            }
        }else{
            // The phone number is encrypted before the lookup, so getUserByLxDh is queried with
            // ciphertext. SM4 in ECB mode is used when Constants.SECRET_KEY is non-blank,
            // otherwise AES with Constants.AES_KEY.
            String mobile;
            /**
             * 匹配已存在手机号用户
             */
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                mobile = SM4Util.encryptData_ECB(lxdh);
            } else {
                mobile = AESEncrypterUtil.Encrypt(lxdh, Constants.AES_KEY);
            }
            User checkUser = userService.getUserByLxDh(mobile);
            // A match counts only with a non-blank userGuid. Linking its onemapId lets the next
            // login from this account resolve in the first branch.
            if (checkUser != null && !StringUtils.isBlank(checkUser.getUserGuid())) {
                //如果手机号存在更新onemapId
                updateOnemapid(userId, checkUser);
                //登录
                personLogin(resultMap, checkUser);
            } else {
                /**
                 * 保存登录个人登录信息
                 */
                Map recall = loginModelService.saveUserFromOtherSystem(lxdh, realName, null, userZjid, null, userId, null);
                LOGGER.info("保存结果："+ JSON.toJSONString(recall));
                if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(recall.get("code")))) {
                    User user = (User) recall.get("user");
                    personLogin(resultMap, user);
                }
            }
        }
        LOGGER.info("最后resultMap---》"+resultMap);

        return resultMap;
    }

    /**
     * Updates only userGuid and onemapId through a sparse User object. It also sets the field on
     * checkUser in memory so personLogin sees the linked id.
     */
    private void updateOnemapid(String onemapId, User checkUser) {
        User updateOnemapIdUser = new User();
        updateOnemapIdUser.setUserGuid(checkUser.getUserGuid());
        updateOnemapIdUser.setOnemapId(onemapId);
        userService.updateUser(updateOnemapIdUser);
        checkUser.setOnemapId(onemapId);
    }

    /**
     * Returns a map whose code comes from legalLogin, is 12003 for missing fields, or is null when
     * legalLogin throws.
     */
    private Map saveLegalUserAndLogin(CcZwfwUser ccZwfwUser){

        String code = null;
        Map result = new HashMap<>();

        /**
         * 用户相关信息
         */
        String onemapId = ccZwfwUser.getId();
        String qymc = ccZwfwUser.getEntName();
        String frxm = ccZwfwUser.getName();
        String frsjh = ccZwfwUser.getMobile();
        String frsfzhm = ccZwfwUser.getIdNo();
        String xydm = ccZwfwUser.getEntCode();

        // All six values must be non-blank, including the entity name and code that the mapper
        // sets only when corpName is present.
        if (StringUtils.isNoneBlank(frsjh, frsfzhm, frxm, qymc, xydm,onemapId)) {
            try {
                LOGGER.info("进入thirdPartyLegalLoginService");
                Map responseMap = thirdPartyLegalLoginService.legalLogin(onemapId, qymc, frxm, frsjh, frsfzhm, xydm, null);
                LOGGER.info("thirdPartyLegalLoginService执行完毕");

                code = CommonUtil.formatEmptyValue(responseMap.get("code"));
            } catch (Exception e) {
                LOGGER.error("legalLogin异常" + e);
            }
            // On 12004 the legal-person details are kept in the HTTP session for a later request
            // to read.
            if (StringUtils.equals("12004", code)) {
                // Requires a Spring-bound servlet request on the current thread; personLogin has
                // the same precondition.
                HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();

                //会话中保存法人信息
                HttpSession session = request.getSession();
                session.setAttribute("onemapId",onemapId);
                session.setAttribute("qymc",qymc);
                session.setAttribute("frxm",frxm);
                session.setAttribute("frsjh",frsjh);
                session.setAttribute("frsfzhm",frsfzhm);
                session.setAttribute("xydm",xydm);
                // The argument is in seconds, so 1200 gives 20 minutes.
                session.setMaxInactiveInterval(1200);
            }
        } else {
            code = "12003";
        }
        result.put("code", code);
        return result;
    }

    /**
     * 个人登录操作
     * @param resultMap
     * @param user
     */
    private void personLogin(Map resultMap, User user) {
        // Request and response come from the thread-bound context rather than parameters, so
        // callers only pass the map to fill.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
        // Role 2 is set on the user before it is passed to both the Redis cache call and JWT
        // creation.
        user.setRole(2);
        userModelService.putUserIntoRedis(user, request, response);
        String access_token = jwtUtils.getAccessToken(user, null);
        resultMap.put("access_token", access_token);
        // Success is signalled by code 0000 together with the access_token entry; failure paths
        // elsewhere never add access_token.
        resultMap.put("code", "0000");
    }
}
