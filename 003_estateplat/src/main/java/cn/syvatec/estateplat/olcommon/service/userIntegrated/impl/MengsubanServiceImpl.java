/*
 * Signs in users who arrive from an external provider. getToken exchanges an authorization code
 * for an auth token, and getUserInfo trades that token for the user's phone, real name and ID
 * card; both sign their sorted parameters with RSA through getSignStr. saveMengsubanUserAndLogin
 * takes the provider's callback attributes and routes them by user type. Personal users go to
 * saveLnUserAndLogin, which finds or registers a local User and logs them in through personLogin.
 * All other users go to saveLegalUserAndLogin, which hands off to the legal-login service. Both
 * login paths read the current servlet request from RequestContextHolder, and the personal path
 * uses a Redis marker to drop repeated callbacks.
 */
package cn.syvatec.estateplat.olcommon.service.userIntegrated.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.ThirdPartyLegalLoginService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.MengsubanService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.RsaSignUtil;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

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

@Service
public class MengsubanServiceImpl implements MengsubanService {
    /**
     * Endpoint and credential settings are read from AppConfig: the static ones once when the
     * class loads, and the others each time an instance is built.
     */
    public final String MENGSUBAN_TOKEN_URL  = AppConfig.getProperty("mengsuban.token.url");
    public final static String MENGSUBAN_APPID  = AppConfig.getProperty("mengsuban.appid");
    public final static String MENGSUBAN_PRIVATE_KEY  = AppConfig.getProperty("mengsuban.private.key");
    public final String MENGSUBAN_GET_USERINFO_URL  = AppConfig.getProperty("mengsuban.get.userinfo.url");
    public final static Logger LOGGER = LoggerFactory.getLogger(MengsubanServiceImpl.class);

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
    @Autowired
    ThirdPartyLegalLoginService thirdPartyLegalLoginService;
    @Autowired
    RedisUtils redisUtils;
    /**
     * Description:获取token接口
     */
    @Override
    public String getToken(String code) {
        // A TreeMap with natural order keeps the keys sorted, so getSignStr joins them as app_id,
        // code, grant_type. The sign entry is added only after signing, so it is never part of the
        // signed text.
        Map<String,String> signMap = new TreeMap<>(Comparator.naturalOrder());
        signMap.put("app_id",MENGSUBAN_APPID);
        signMap.put("code",code);
        signMap.put("grant_type","authorization_code");
        String sign = getSignStr(signMap);
        signMap.put("sign",sign);
        // The token is read from the nested path data.auth_token.auth_token. A missing level, any
        // other shape, or non-JSON text falls through to null.
        String result = publicModelService.httpClientPost(signMap,null,MENGSUBAN_TOKEN_URL,null);
        if(PublicUtil.isJson(result)){
            JSONObject jsonObject = JSON.parseObject(result);
            JSONObject dataObj = jsonObject.getJSONObject("data");
            if(dataObj != null){
                JSONObject authTokenObj = dataObj.getJSONObject("auth_token");
                if(authTokenObj != null){
                    return authTokenObj.getString("auth_token");
                }
            }
        }

        return null;
    }

    /**
     * Description:生成sign
     */
    private String getSignStr(Map<String,String> signMap){
        // Builds key=value pairs joined by "&" in the map's iteration order, so {app_id=A,
        // auth_token=T} gives "app_id=A&auth_token=T". The trailing "&" is cut at lastIndexOf,
        // which means the map needs at least one entry.
        StringBuffer signStr = new StringBuffer();
        signMap.forEach((key,value) -> {
            signStr.append(key).append("=").append(value).append("&");
        });
        String sign =  signStr.substring(0,signStr.lastIndexOf("&"));
        LOGGER.info("sign签名参数加密前："+sign);
        // The joined string is RSA-signed with the configured private key. The signed value
        // replaces the plain text only when signing completes; each listed exception is logged at
        // info level.
        try {
            sign = RsaSignUtil.sign(MENGSUBAN_PRIVATE_KEY,sign);
            LOGGER.info("加密后："+sign);
        } catch (InvalidKeySpecException e) {
            LOGGER.info("InvalidKeySpecException: "+e);
        } catch (NoSuchAlgorithmException e) {
            LOGGER.info("NoSuchAlgorithmException: "+e);
        } catch (SignatureException e) {
            LOGGER.info("SignatureException: "+e) ;
        } catch (InvalidKeyException e) {
            LOGGER.info("InvalidKeyException: "+e);
        }

        return sign;
    }

    /**
     * Description:获取用户信息
     */
    @Override
    public Map getUserInfo(String token) {
        // A blank token returns an empty map, which is the same value returned for every failure
        // below.
        if(StringUtils.isBlank(token)){
            LOGGER.error("参数token为空");
            return new HashMap();
        }
        Map<String,String> signMap = new TreeMap<>(Comparator.naturalOrder());
        signMap.put("app_id",MENGSUBAN_APPID);
        signMap.put("auth_token",token);
        String sign = getSignStr(signMap);
        try {
            // The sign is URL-encoded before it joins the GET parameters. If UTF-8 encoding fails,
            // the unencoded sign is kept.
            sign = URLEncoder.encode(sign,"UTF-8");
        } catch (UnsupportedEncodingException e) {
           LOGGER.info("UnsupportedEncodingException："+e);
        }
        LOGGER.info("URLEncode后的sign值："+sign);
        signMap.put("sign",sign);
        String result = publicModelService.httpGet(MENGSUBAN_GET_USERINFO_URL,null,signMap);
        LOGGER.info("获取蒙速办用户信息："+result);
        Map<String, String> map = new HashMap<>();
        if(PublicUtil.isJson(result)){
            Map resultMap = JSON.parseObject(result,Map.class);
            // Only code 1000 counts as success. On success, data.auth_info supplies the three
            // fields, which are copied into a plain map under the same keys.
            if((Integer)resultMap.get("code") == 1000){
                JSONObject dataObj = (JSONObject) resultMap.get("data");
                JSONObject authInfoObj = dataObj.getJSONObject("auth_info");
                map.put("mobile_phone",authInfoObj.getString("mobile_phone"));
                map.put("real_name",authInfoObj.getString("real_name"));
                map.put("id_card",authInfoObj.getString("id_card"));
                return map;
            }else{
                // For any other code, the provider's message is logged and execution falls through
                // to the empty map.
                LOGGER.info("获取蒙速办用户信息失败:"+resultMap.get("message"));
            }
        }

        return new HashMap();
    }

    /**
     * Description:注册保存用户并登录
     */
    @Override
    public Map saveMengsubanUserAndLogin(HttpServletRequest request, HttpServletResponse response, Map<String, String> secureAttrs) {
        Map resultMap = new HashMap();
        // USER_TYPE "0" selects the personal path. Any other value, including a missing one,
        // selects the legal-person path.
        String userType = secureAttrs.get("USER_TYPE");
        if(StringUtils.equals("0",userType)){
            resultMap = saveLnUserAndLogin(secureAttrs);
        }else{
            resultMap = saveLegalUserAndLogin(secureAttrs);
        }
        return resultMap;
    }

    /**
     * Description: 个人用户
     */
    private Map saveLnUserAndLogin(Map<String, String> personUser) {
        Map resultMap = new HashMap();
        //用户手机号
        String lxdh = personUser.get("MOBILE");
        // 蒙速办用户id
        String userId = personUser.get("USER_ID");
        //蒙速办用户证件号码
        String userZjid = personUser.get("CARD_NO");
        //蒙速办用户名
        String realName = personUser.get("USER_NAME");
        // 蒙速办用户注册邮箱
        String email = personUser.get("EMAIL");
        //证件类型转换
        String zjType = getZjType(personUser.get("CARD_TYPE"));
        //必要参数不能为空
        if (StringUtils.isAnyBlank(lxdh, userId, userZjid, realName)){
            // A missing phone, provider user id, card number or name returns code 12003 before any
            // lookup. Email and card type may be blank.
            resultMap.put("code", "12003");
            return resultMap;
        }
        // Local users are looked up by the provider user id, stored as onemapId. Exactly one match
        // logs that user in, several matches return code 1013, and no match leads to registration.
        Map param = new HashMap();
        param.put("onemapId",userId);
        List<User> userList = userService.getUserByMap((HashMap) param);
        if(CollectionUtils.isNotEmpty(userList)){
            //onemapId只会唯一
            if(userList.size() == 1){
                //已经用户注册，直接返回token
                personLogin(resultMap,userList.get(0));
            }else{
                resultMap.put("code", "1013");
            }

        }else{
            //  存入redis 防止重复调用
            if(redisUtils.hasKey("mengsuban:ssologin_"+userZjid)){
                LOGGER.info("蒙速办回调保存用户信息重复调用");
                // While the marker for this card number exists, a repeated callback returns an
                // empty map with no code.
                return resultMap;
            }else {
                LOGGER.info("蒙速办回调保存用户信息redis标记："+userZjid);
                // Marks this card number in Redis, with 60L as the expiry argument, before
                // registering. The marker is deleted only after saveUserFromOtherSystem runs, so
                // on the phone-match branch it stays until it expires.
                redisUtils.set("mengsuban:ssologin_"+userZjid,"true",60L);
            }
            //加密手机号
            String mobile;
            // The lookup key is the encrypted phone. It uses SM4 when Constants.SECRET_KEY is
            // non-blank, and AES with Constants.AES_KEY otherwise.
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                mobile = SM4Util.encryptData_ECB(lxdh);
            } else {
                mobile = AESEncrypterUtil.Encrypt(lxdh, Constants.AES_KEY);
            }
            //手机号已注册则直接获取用户登录
            User checkUser=  userService.getUserByLxDh(mobile);
            // A user counts as existing only if the lookup returns one with a non-blank userGuid.
            if (checkUser != null && !StringUtils.isBlank(checkUser.getUserGuid())) {
                personLogin(resultMap,checkUser);
            } else {
                //不存在则注册用户，并登陆
                Map recall;
                //保存用户数据用户从mengsuban系统中
                recall = loginModelService.saveUserFromOtherSystem(lxdh,realName,zjType,userZjid,email,userId,null);
                if(redisUtils.hasKey("mengsuban:ssologin_"+userZjid)){
                    redisUtils.del("mengsuban:ssologin_"+userZjid);
                }
                LOGGER.info("蒙速办个人用户保存结果："+ JSON.toJSONString(recall));
                // Registration passes the plain phone, converted card type and provider user id.
                // Only code 0000 from the save logs the new user in; any other code leaves
                // resultMap empty.
                if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(recall.get("code")))) {
                    User user = (User) recall.get("user");
                    personLogin(resultMap,user);
                }
            }
        }

        return resultMap;
    }

    /**
     * Description: 法人用户
     */
    private Map saveLegalUserAndLogin(Map<String, String> LegalUser) {
        Map result = new HashMap();
        //第三方用户在蒙速办系统用户ID
        String onemapId = LegalUser.get("CORPORATE_ID");
        //企业名称
        String qymc = LegalUser.get("CORPORATE_NAME");
        //法人名称
        String frxm = LegalUser.get("REPRESENTATIVE_NAME");
        //法人手机号
        String frsjh = LegalUser.get("MOBILE");
        //法人身份证号码
        String frsfzhm = LegalUser.get("REPRESENTATIVE_CARD_NO");
        //统一信用代码
        String xydm = LegalUser.get("CORPORATE_CODE");
        String code ;
        // All six corporate and representative fields must be non-blank. Otherwise code 12003 is
        // returned with no access_token entry.
        if (StringUtils.isNoneBlank(frsjh, frsfzhm, frxm,qymc,xydm,onemapId)) {
            Map responseMap = thirdPartyLegalLoginService.legalLogin(onemapId,qymc,frxm,frsjh,frsfzhm,xydm,null);
            code = CommonUtil.formatEmptyValue(responseMap.get("code"));
            // The access_token from the legal-login response is copied whatever code comes back.
            result.put("access_token",CommonUtil.formatEmptyValue(responseMap.get("access_token")));
            // On code 12004, the corporate details are stored in the HTTP session with a
            // 1200-second inactivity timeout, so a later request in the same session can read them
            // back.
            if (StringUtils.equals("12004", code)) {
                HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
                HttpSession session = request.getSession();
                session.setAttribute("onemapId",onemapId);
                session.setAttribute("qymc",qymc);
                session.setAttribute("frxm",frxm);
                session.setAttribute("frsjh",frsjh);
                session.setAttribute("frsfzhm",frsfzhm);
                session.setAttribute("xydm",xydm);
                session.setMaxInactiveInterval(1200);
            }
        } else {
            code = "12003";
        }
        result.put("code",code);
        return result;
    }

    /**保存用户，并返回token
     */
    private void personLogin(Map resultMap,User checkUser){
        // Needs a servlet request bound to the current thread, because request and response come
        // from RequestContextHolder rather than from parameters.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
        // Role 2 is set before the user is cached in Redis and the JWT is built, so both see that
        // role. This method always reports code 0000.
        checkUser.setRole(2);
        userModelService.putUserIntoRedis(checkUser,request,response);
        String access_token = jwtUtils.getAccessToken(checkUser,null);
        resultMap.put("access_token",access_token);
        resultMap.put("code", "0000");
    }

    /**
     * Description:将蒙速办证件类型代码转换为本系统证件类型，无法识别时返回空串
     */
    private String getZjType(String cardType){
        // Maps the provider's card-type codes: 111 to 1, 414 to 3, and 511 or 516 to 2. Any other
        // value, including null, gives an empty string.
        if(StringUtils.equals(cardType,"111")){
            return "1";
        }else if(StringUtils.equals(cardType,"414")){
            return "3";
        }else if(StringUtils.equals(cardType,"511") || StringUtils.equals(cardType,"516")){
            return "2";
        }

        return "";
    }
}
