package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckPasswordErrorCount;
import cn.syvatec.estateplat.olcommon.annotion.CheckToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.GxYyBelongRoleRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.RegisterAndOcrCertify;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.LoginService;
import cn.syvatec.estateplat.olcommon.service.business.RegisterModelService;
import cn.syvatec.estateplat.olcommon.service.business.UccpLoginService;
import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.business.YzmModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.V1LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.roleFj.RoleFjService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.DesensitizedEncryptionUtil;
import cn.syvatec.estateplat.olcommon.util.EncrypterUtils;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.XmlUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.olcommon.util.xml.MapXmlToolUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyOrg;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyOrgService;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import com.ideabank.sap.webservice.TokenCheckServiceService;
import com.ideabank.sap.webservice.TokenCheckWS;
import com.ideabank.sap.webservice.VerifyIdTRet;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.dom4j.DocumentException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "loginModel", description = "登录模块")
public class LoginController {
    Logger logger = Logger.getLogger(LoginController.class);

    @Autowired
    LoginModelServiceImpl loginModelServiceImpl;
    @Autowired
    V1LoginModelServiceImpl v1LoginModelServiceImpl;
    @Autowired
    UserService userService;
    @Autowired
    UccpLoginService uccpLoginService;
    @Autowired
    JwtUtils jwtUtils;
    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    QlrService qlrService;
    @Autowired
    RoleFjService roleFjService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    RegisterModelService registerModelService;
    @Autowired
    UserModelService userModelService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    LoginService loginService;
    /**
     * second field of the same LoginModelServiceImpl type; only getUserByAccessToken goes through
     * this name, every other handler uses loginModelServiceImpl.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    RoleService roleService;
    @Autowired
    YzmModelService yzmModelService;
    @Resource
    GxYyOrgService gxYyOrgService;

    /**
     * binds a user to the session store from a bearer access token alone: the token in the head is
     * validated, its userGuid is read back, the user row is loaded and handed with request and
     * response to userModelService.putUserIntoRedis. the response carries no user data, only the
     * status code and an empty map.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/hebwechatlogin")
    public ResponseMainEntity<User> hebwechatlogin(@RequestBody RequestMainEntity requestData, HttpServletRequest request, HttpServletResponse response) {
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        // stays 6666 when the head token is blank, when validation yields no userGuid, or when no
        // user row with a guid is found; only the full path sets 0000.
        String code = "6666";
        // resolve the user from the access token and put it into the session store
        String accessToken = requestData.getHead().getAccess_token();
        if (StringUtils.isNotBlank(accessToken)) {
            Map result = jwtUtils.validAccessToken(accessToken);
            String userGuid = CommonUtil.formatEmptyValue(result.get("userGuid"));
            if (StringUtils.isNotBlank(userGuid)) {
                User user = userService.selectByPrimaryKey(userGuid);
                if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                    userModelService.putUserIntoRedis(user, request, response);
                    code = "0000";
                }
            }
        }
        return new ResponseMainEntity(code, new HashMap());
    }


    /**
     * v1 login: the data part is read as a User and passed with the head token to the v1 service,
     * which answers with a map holding code and user. 0007 stays when the body does not parse or
     * the service returns null.
     */
    @ResponseBody
    @RequestMapping(value = "/v1/loginModel/login")
    @ApiOperation(value = "\u7528\u6237\u767b\u5f55\u63a5\u53e3v1\u7248", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u7528\u6237\u767b\u5f55\u63a5\u53e3v1\u7248")
    public ResponseMainEntity<User> loginV1(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        User user = PublicUtil.getBeanByJsonObj(requestData.getData(), User.class);
        HashMap hashMap = null;
        if (user != null) {
            hashMap = v1LoginModelServiceImpl.userLogin(user, requestData.getHead().getToken());
            if (hashMap != null) {
                code = CommonUtil.formatEmptyValue(hashMap.get("code"));
                // the user in the response is replaced by the one the service built, so fields the
                // service sets are what the caller sees.
                user = (User) hashMap.get("user");
            }
        }
        return new ResponseMainEntity(code, user);
    }

    /**
     * guest login with a blank User; when the v1 service returns null the code is left null rather
     * than set to an error string.
     */
    @ResponseBody
    @RequestMapping(value = "/v1/loginModel/tourLogin")
    @ApiOperation(value = "\u6e38\u5ba2\u767b\u5f55\u63a5\u53e3v1\u7248", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u6e38\u5ba2\u767b\u5f55\u63a5\u53e3v1\u7248")
    public ResponseMainEntity<User> tourLoginV1() {
        String code = null;
        User user = v1LoginModelServiceImpl.tourUserLogin(new User());
        if (user != null) {
            code = "0000";
        }
        return new ResponseMainEntity(code, user);
    }

    /**
     * v1 registration: the whole code comes from userRegister, and the data part of the response
     * is always an empty map.
     */
    @ResponseBody
    @RequestMapping(value = "/v1/loginModel/register")
    @ApiOperation(value = "\u7528\u6237\u6ce8\u518a\u63a5\u53e3v1\u7248", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u7528\u6237\u6ce8\u518c\u63a5\u53e3v1\u7248")
    public ResponseMainEntity<Map> registerV1(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        User user = PublicUtil.getBeanByJsonObj(requestData.getData(), User.class);
        if (user != null) {
            code = v1LoginModelServiceImpl.userRegister(user, requestData.getHead().getToken());
        }
        return new ResponseMainEntity(code, new HashMap());
    }


    /**
     * v1 password change; the body is read as a raw HashMap so the service picks the old and new
     * password keys itself.
     */
    @ResponseBody
    @RequestMapping(value = "/v1/loginModel/changePwd")
    @ApiOperation(value = "\u4fee\u6539\u5bc6\u7801v1\u7248", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u4fee\u6539\u5bc6\u7801v1\u7248")
    public ResponseMainEntity<Map> changePwdV1(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (hashMap != null) {
            code = v1LoginModelServiceImpl.userPwdChange(hashMap, requestData.getHead().getToken());
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * v1 password recovery; 0007 stays only when the body cannot be read as a User.
     */
    @ResponseBody
    @RequestMapping(value = "/v1/loginModel/findPwd")
    @ApiOperation(value = "\u5bc6\u7801\u5bfb\u56dev1\u7248", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u5bc6\u7801\u5bfb\u56dev1\u7248")
    public ResponseMainEntity<Map> findPwdV1(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        User user = PublicUtil.getBeanByJsonObj(requestData.getData(), User.class);
        if (user != null) {
            code = v1LoginModelServiceImpl.userPwdFind(user, requestData.getHead().getToken());
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    @ResponseBody
    @RequestMapping(value = "/v1/loginModel/updateUserInfo")
    @ApiOperation(value = "\u66f4\u65b0\u7528\u6237\u4fe1\u606fv1\u7248", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u66f4\u65b0\u7528\u6237\u4fe1\u606fv1\u7248")
    public ResponseMainEntity<Map> updateUserInfoV1(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        User user = PublicUtil.getBeanByJsonObj(requestData.getData(), User.class);
        return new ResponseMainEntity(code, new HashMap());
    }


    /**
     * v2 login. the service checks the credentials and, on 0000, the user gets an access token
     * whose extra claims carry the head origin. the response shape depends on loginType:
     * "interface" yields a token-style map, anything else returns the token in the envelope and
     * the user as data. the annotations run around this method in aspects, so their counting and
     * logging happen outside this body.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/login")
    @CheckPasswordErrorCount
    @Rzgl(czlx = "100002", czlxmc = "\u7528\u6237\u767b\u9646")
    @ApiOperation(value = "\u7528\u6237\u767b\u5f55\u63a5\u53e3v2\u7248", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u7528\u6237\u767b\u5f55\u63a5\u53e3v2\u7248")
    public ResponseMainEntity<User> login(@RequestBody RequestMainEntity requestData, HttpServletRequest request, HttpServletResponse response) {
        String code = "0007";
        // starts as an empty User rather than null so a failed login can still carry the
        // validReason from the service.
        User loginUser = new User();
        String access_token = "";
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (map != null) {
            // the result map must hold a code entry, since toString is called on it directly.
            Map hashMap = loginModelServiceImpl.userLogin(map, requestData.getHead().getToken(), request, response);
            if (StringUtils.equals("0000", hashMap.get("code").toString())) {
                loginUser = (User) hashMap.get("user");
                // origin "1" only admits personal users (role 2)
                if (StringUtils.equals("1", requestData.getHead().getOrigin()) && !StringUtils.equals("2", String.valueOf(loginUser.getRole()))) {
                    // setting 10036 in the service map is what later becomes the response code,
                    // and clearing loginUser keeps any token from being issued for the rejected
                    // role.
                    hashMap.put("code", "10036");
                    loginUser = null;
                } else {
                    // the origin is handed to getAccessToken with the user, so tokens from
                    // different front ends can be told apart by that value.
                    Map qtcsMap = new HashMap<>();
                    qtcsMap.put("origin", requestData.getHead().getOrigin());
                    access_token = jwtUtils.getAccessToken(loginUser, qtcsMap);
                }
            } else {
                loginUser.setValidReason(CommonUtil.formatEmptyValue(hashMap.get("reason")));
            }
            code = CommonUtil.formatEmptyValue(hashMap.get("code"));
            // a 0000 from the service with no token produced is reported as 0020, so the caller
            // never sees success without a token.
            if ("0000".equals(code) && StringUtils.isBlank(access_token)) {
                code = "0020";
            }
            // for loginType "interface" the answer is a token map instead of the user. expires_in
            // is the remaining lifetime of the "accessToken:" key as reported by
            // redisUtils.getExpire and is left out when no user guid is known, e.g. after the
            // 10036 role rejection, where access_token is then "".
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("loginType"))) && StringUtils.equals("interface", CommonUtil.formatEmptyValue(map.get("loginType")))) {
                String userGuid = "";
                Map resultHashMap = new HashMap();
                if (loginUser != null && StringUtils.isNotBlank(loginUser.getUserGuid())) {
                    userGuid = loginUser.getUserGuid();
                    long expiresIn = redisUtils.getExpire("accessToken:" + userGuid);
                    resultHashMap.put("expires_in", expiresIn);
                }
                resultHashMap.put("access_token", access_token);
                resultHashMap.put("scope", "");
                return new ResponseMainEntity(code, resultHashMap);
            }
        }
        // when the body does not parse, this returns 0007 with an empty token and the blank User.
        return new ResponseMainEntity(code, access_token, loginUser);
    }

    /**
     * v2 guest login, same shape as the v1 handler but backed by loginModelServiceImpl; code stays
     * null when no user comes back.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/tourLogin")
    @ApiOperation(value = "\u6e38\u5ba2\u767b\u5f55\u63a5\u53e3v2\u7248", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u6e38\u5ba2\u767b\u5f55\u63a5\u53e3v2\u7248")
    public ResponseMainEntity<User> tourLogin() {
        String code = null;
        User user = loginModelServiceImpl.tourUserLogin(new User());
        if (user != null) {
            code = "0000";
        }
        return new ResponseMainEntity(code, user);
    }

    /**
     * returns a user record looked up by userGuid or phone, but only when it belongs to the
     * caller. if neither key is given, 0007 is returned with a blank User.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/queryUser")
    @CheckAccessToken
    @ApiOperation(value = "\u67e5\u8be2\u7528\u6237\u4fe1\u606f\u63a5\u53e3v2\u7248", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u67e5\u8be2\u7528\u6237\u4fe1\u606f\u63a5\u53e3v2\u7248")
    public ResponseMainEntity queryUser(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        User user = new User();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("userGuid"))) || StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("lxDh")))) {
            HashMap param = new HashMap();
            if (null != hashMap.get("userGuid")) {
                param.put("userGuid", hashMap.get("userGuid").toString());
            }
            if (null != hashMap.get("lxDh")) {
                // the phone is encrypted before the query, with SM4 when Constants.SECRET_KEY is
                // set and with AES under Constants.AES_KEY otherwise, so the lookup compares
                // encrypted values rather than plain digits.
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    param.put("lxDh", SM4Util.encryptData_ECB(hashMap.get("lxDh").toString()));
                } else {
                    param.put("lxDh", AESEncrypterUtil.EncryptNull(hashMap.get("lxDh").toString(), Constants.AES_KEY));
                }

            }
            List<User> userList = userService.getUserByMap(param);
            // only the first match is checked, and its guid must equal the head userGuid; a lookup
            // of someone else's phone therefore ends in 1010 even when the record exists.
            if (CollectionUtils.isNotEmpty(userList) && StringUtils.equals(userList.get(0).getUserGuid(), requestMainEntity.getHead().getUserGuid())) {
                // getBackUser shapes the row into the object that is returned, so raw columns are
                // not sent as stored.
                user = loginModelServiceImpl.getBackUser(userList.get(0), "");
                code = "0000";
            } else {
                code = "1010";
            }

        }
        return new ResponseMainEntity(code, user);
    }

    /**
     * v2 registration, split three ways by the body. role 2 goes to userRegister; otherwise isDlr
     * "true" goes to orgDlrRegister, the only branch that returns a map; anything else goes to
     * orgRegister. role is compared through String.valueOf, so both 2 and "2" match.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/register")
    @ApiOperation(value = "\u7528\u6237\u6ce8\u518a\u63a5\u53e3v2\u7248", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u7528\u6237\u6ce8\u518c\u63a5\u53e3v2\u7248")
    public ResponseMainEntity<Map> register(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        String code = "0007";
        // prefilled with code 0007 so the 9999 check below has a map to read even when the dlr
        // branch did not run.
        HashMap resultMap=new HashMap();
        resultMap.put("code",code);
        String origin = requestData.getHead().getOrigin();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (hashMap != null) {
            // role 2 is a personal user; otherwise agent or organization registration
            if (StringUtils.equals("2", String.valueOf(hashMap.get("role")))) {
                code = loginModelServiceImpl.userRegister(hashMap, requestData.getHead().getToken(), origin, request);
            } else if (StringUtils.equals("true", CommonUtil.formatEmptyValue(hashMap.get("isDlr")))) {
                resultMap = loginModelServiceImpl.orgDlrRegister(hashMap, request);
                code = (String) resultMap.get("code");
            } else {
                code = loginModelServiceImpl.orgRegister(hashMap, requestData.getHead().getToken(), origin, request);
            }
        }
        // 9999 sends errorMessage from resultMap as the message. only the dlr branch fills
        // resultMap, so a 9999 from the other two branches sends a null message.
        if(StringUtils.equals("9999",code)){
            return new ResponseMainEntity(code, (StringBuilder) resultMap.get("errorMessage"),new HashMap());
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/otherRegister")
    @CheckToken
    @ApiOperation(value = "\u7528\u6237\u6ce8\u518a(\u7b2c\u4e09\u65b9\u7cfb\u7edf)\u63a5\u53e3v2\u7248", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u7528\u6237\u6ce8\u518c(\u7b2c\u4e09\u65b9\u7cfb\u7edf)\u63a5\u53e3v2\u7248")
    public ResponseMainEntity<Map> otherRegister(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        String code = "0007";
        String origin = requestData.getHead().getOrigin();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (hashMap != null && hashMap.size() >= 1) {
            if (StringUtils.equals("2", String.valueOf(hashMap.get("role")))) {
                code = loginModelServiceImpl.otherUserRegister(hashMap, requestData.getHead().getToken(), origin, request);
            } else if (StringUtils.equals("6", CommonUtil.formatEmptyValue(hashMap.get("role")))) {
                code = loginModelServiceImpl.otherUserDwzc(hashMap, requestData.getHead().getToken(), origin, request);
            } else {
                code = loginModelServiceImpl.otherOrgRegister(hashMap, requestData.getHead().getToken(), origin, request);
            }
        } else {
            code = "0001";
            return new ResponseMainEntity(code, new HashMap());
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * passes the body map as is to roleFjService and always reports 0000, even for an empty list.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/queryUserRoleFjByMap")
    @ApiOperation(value = "\u7528\u6237\u6ce8\u518a\u9644\u4ef6\u7c7b\u578b\u67e5\u8be2\u63a5\u53e3v2\u7248", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u7528\u6237\u6ce8\u518a\u9644\u4ef6\u7c7b\u578b\u67e5\u8be2\u63a5\u53e3v2\u7248")
    public ResponseMainEntity queryUserRoleFjByMap(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        List<Map> maps = roleFjService.queryUserRoleFjByMap(hashMap);
        return new ResponseMainEntity(code, maps);
    }

    /**
     * registration with OCR real-name checking. lxdh, realName and userPwd are required; the
     * verification code pair yzm and yzmlx is also required unless register_dwdm is 320900. the
     * full service result, code included, is returned as data only on 0000, otherwise an empty
     * map. e.g. a body with a blank realName gets 0001 before any service call.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/postregocrcertify")
    @Rzgl(czlx = "100001", czlxmc = "\u6ce8\u518c\u6210\u529f")
    @ApiOperation(value = "\u7528\u6237\u6ce8\u518c\u5e76\u8fdb\u884cOCR\u5b9e\u540d\u8ba4\u8bc1", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u7528\u6237\u6ce8\u518c\u5e76\u8fdb\u884cOCR\u5b9e\u540d\u8ba4\u8bc1")
    public ResponseMainEntity registerAndOCR(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        Map map = new HashMap();
        RegisterAndOcrCertify registerAndOCRCertify = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RegisterAndOcrCertify.class);
        if (StringUtils.isNoneBlank(registerAndOCRCertify.getLxdh(), registerAndOCRCertify.getRealName(), registerAndOCRCertify.getUserPwd())) {
            // the verification code is required except for dwdm 320900
            if (!StringUtils.equals(Constants.register_dwdm, "320900") &&
                    StringUtils.isAnyBlank(registerAndOCRCertify.getYzm(), registerAndOCRCertify.getYzmlx())) {
                code = "0001";
            } else {
                String origin = requestMainEntity.getHead().getOrigin();
                // the head origin is the only value from the envelope head that the service
                // receives.
                Map result = registerModelService.registerAndOCRCertify(registerAndOCRCertify, origin);
                code = CommonUtil.formatEmptyValue(result.get("code"));
                if (StringUtils.equals("0000", code)) {
                    map = result;
                }
            }
        } else {
            code = "0001";
        }

        return new ResponseMainEntity(code, map);
    }

    /**
     * same input checks and response shape as registerAndOCR, but the work is done by
     * registerModelService.OCRCertifyJr.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/OCRbeforerFaceCheckAndRegisterJr")
    @Rzgl(czlx = "100001", czlxmc = "\u6ce8\u518c\u6210\u529f")
    @ApiOperation(value = "\u7528\u6237\u6ce8\u518c\u5e76\u8fdb\u884cOCR\u5b9e\u540d\u8ba4\u8bc1", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u7528\u6237\u6ce8\u518c\u5e76\u8fdb\u884cOCR\u5b9e\u540d\u8ba4\u8bc1")
    public ResponseMainEntity OCRbeforerFaceCheckAndRegisterJr(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        Map map = new HashMap();
        RegisterAndOcrCertify registerAndOCRCertify = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RegisterAndOcrCertify.class);
        if (StringUtils.isNoneBlank(registerAndOCRCertify.getLxdh(), registerAndOCRCertify.getRealName(), registerAndOCRCertify.getUserPwd())) {
            if (!StringUtils.equals(Constants.register_dwdm, "320900") &&
                    StringUtils.isAnyBlank(registerAndOCRCertify.getYzm(), registerAndOCRCertify.getYzmlx())) {
                code = "0001";
            } else {
                String origin = requestMainEntity.getHead().getOrigin();
                Map result = registerModelService.OCRCertifyJr(registerAndOCRCertify, origin);
                code = CommonUtil.formatEmptyValue(result.get("code"));
                if (StringUtils.equals("0000", code)) {
                    map = result;
                }
            }
        } else {
            code = "0001";
        }

        return new ResponseMainEntity(code, map);
    }

    /**
     * legal-person registration: frName and frZjid are required, else 0001. the head origin is
     * added into the same parameter map before it goes to registerAndOCRCertifyFr, and the service
     * result becomes the data only on 0000.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/postregocrcertifyFr")
    @ApiOperation(value = "\u76d0\u57ce\u6cd5\u4eba\u6ce8\u518c", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u76d0\u57ce\u6cd5\u4eba\u6ce8\u518c")
    public ResponseMainEntity registerFrAndOCR(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        Map map = new HashMap();
        HashMap<String, String> param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (StringUtils.isNoneBlank(param.get("frName"), param.get("frZjid"))) {
            param.put("origin", requestMainEntity.getHead().getOrigin());
            Map result = registerModelService.registerAndOCRCertifyFr(param);
            code = CommonUtil.formatEmptyValue(result.get("code"));
            if (StringUtils.equals("0000", code)) {
                map = result;
            }
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, map);
    }

    /**
     * changes the caller's password. the userGuid comes from the head, not the body, and is
     * written into the map before the service call, so a userGuid sent in the body is replaced. a
     * blank head guid, old password or new password leaves 0007.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/changePwd")
    @CheckAccessToken
    @Rzgl(czlx = "200001", czlxmc = "\u7528\u6237\u4fee\u6539\u5bc6\u7801")
    @ApiOperation(value = "\u4fee\u6539\u5bc6\u7801v2\u7248", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u4fee\u6539\u5bc6\u7801v2\u7248")
    public ResponseMainEntity<Map> changePwd(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        String userId = requestData.getHead().getUserGuid();
        if (StringUtils.isNotBlank(userId) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("userPwd")))
                && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("newUserPwd")))) {
            hashMap.put("userGuid", userId);
            code = loginModelServiceImpl.userPwdChange(hashMap, requestData.getHead().getToken());
        }
        return new ResponseMainEntity(code, new HashMap());
    }


    /**
     * password recovery with the whole body handed to the service; 0007 only when the body does
     * not parse.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/findPwd")
    @Rzgl(czlx = "200012", czlxmc = "\u5bfb\u56de\u5bc6\u7801")
    @ApiOperation(value = "\u5bc6\u7801\u5bfb\u56dev2\u7248", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u5bc6\u7801\u5bfb\u56dev2\u7248")
    public ResponseMainEntity<Map> findPwd(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        String code = "0007";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (hashMap != null) {
            code = loginModelServiceImpl.userPwdFind(hashMap, requestData.getHead().getToken(), request);
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * phone recovery: both the code and the error text come from the service map. when the body
     * does not parse the message is the empty builder created here.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/findLxdh")
    @Rzgl(czlx = "200012", czlxmc = "\u5bfb\u56de\u8054\u7cfb\u7535\u8bdd")
    @ApiOperation(value = "\u5bfb\u56de\u8054\u7cfb\u7535\u8bddv2\u7248", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u5bfb\u56de\u8054\u7cfb\u7535\u8bddv2\u7248")
    public ResponseMainEntity findLxdh(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        String code = "0007";
        StringBuilder errorMsg = new StringBuilder();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (hashMap != null) {
            HashMap<String, Object> resultMap = loginModelServiceImpl.userLxdhFind(hashMap, request);
            code = (String) resultMap.get("code");
            errorMsg = (StringBuilder) resultMap.get("errorMsg");
        }
        return new ResponseMainEntity(code, errorMsg, new HashMap());
    }

    /**
     * password reset guarded by a verification code. the body needs yzmlx, yzm and either phone or
     * userGuid, else 0001. the code is checked first, and the reset runs only when that check
     * returns 0000; otherwise the verification result is what the caller gets. e.g. a wrong yzm
     * returns the code from vertifyYzm and the password stays untouched.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/findPwdByYzm")
    @Rzgl(czlx = "200012", czlxmc = "\u5bfb\u56de\u5bc6\u7801")
    @ApiOperation(value = "\u5bc6\u7801\u5bfb\u56dev2\u7248", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u5bc6\u7801\u5bfb\u56dev2\u7248")
    public ResponseMainEntity<Map> findPwdByYzm(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        String code = "0007";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        boolean flag = hashMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("yzmlx")))
                && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("yzm")))
                && (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("phone")))
                || StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("userGuid"))));
        if (flag) {
            code = yzmModelService.vertifyYzm(hashMap, request);
            if (StringUtils.equals("0000", code)) {
                code = loginModelServiceImpl.userPwdFind(hashMap, requestData.getHead().getToken(), request);
            }
        } else {
            code = "0001";
        }

        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * legal-person password recovery, same pattern as findPwd with userPwdFindFr.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/findPwdFr")
    @ApiOperation(value = "\u5bc6\u7801\u5bfb\u56de\u6cd5\u4eba\u7248", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u5bc6\u7801\u5bfb\u56de\u6cd5\u4eba\u7248")
    public ResponseMainEntity<Map> findPwdFr(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        String code = "0007";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (hashMap != null) {
            code = loginModelServiceImpl.userPwdFindFr(hashMap, requestData.getHead().getToken(), request);
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * checks that an organization name and credit code belong together. the org is found by
     * orgName and its tyxydm must equal orgZjid exactly; a mismatch or an unknown name both give
     * 0064, and a missing field gives 0007.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/checkFr")
    @ApiOperation(value = "\u6838\u9a8c\u6cd5\u4eba", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u6838\u9a8c\u6cd5\u4eba")
    public ResponseMainEntity<Map> checkFr(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        String code = "0000";
        Map<String, String> map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        if (StringUtils.isNotBlank(map.get("orgName")) && StringUtils.isNotBlank(map.get("orgZjid"))) {
            GxYyOrganize selectGxYyOrganize = organizeService.selectOrganizeByOrgName(map.get("orgName"));
            if (selectGxYyOrganize != null) {
                if (selectGxYyOrganize.getOrgTyxydm().equals(map.get("orgZjid"))) {
                    code = "0000";
                } else {
                    code = "0064";
                }
            } else {
                code = "0064";
            }
        } else {
            code = "0007";
        }

        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * lets a signed-in user set a password. pwd is required, else 0001; passwordType may be empty
     * and is passed on as "". the service is not told the user, so it finds the account on its own
     * side.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/supplypwd")
    @CheckAccessToken
    @Rzgl(czlx = "200014", czlxmc = "\u8865\u5145\u5bc6\u7801")
    @ApiOperation(value = "\u8865\u5145\u5bc6\u7801", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u8865\u5145\u5bc6\u7801")
    public ResponseMainEntity supplyPwd(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String pwd = CommonUtil.formatEmptyValue(map.get("pwd"));
        String passwordType = CommonUtil.formatEmptyValue(map.get("passwordType"));
        String code = "0001";
        if (StringUtils.isNotBlank(pwd)) {
            Map result = loginModelServiceImpl.supplyPwd(pwd, passwordType);
            code = CommonUtil.formatEmptyValue(result.get("code"));
        }
        return new ResponseMainEntity(code, new HashMap());
    }


    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/updateUserInfo")
    @Rzgl(czlx = "200005", czlxmc = "\u4fee\u6539\u7528\u6237\u4fe1\u606f")
    @ApiOperation(value = "\u66f4\u65b0\u7528\u6237\u4fe1\u606fv2\u7248", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u66f4\u65b0\u7528\u6237\u4fe1\u606fv2\u7248")
    public ResponseMainEntity<Map> updateUserInfo(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        User user = PublicUtil.getBeanByJsonObj(requestData.getData(), User.class);
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * phone change: both userGuid and newPhone must be in the body, else 0007; the head token and
     * the request are passed to the service.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/updateUserPhone")
    @CheckAccessToken
    @Rzgl(czlx = "200002", czlxmc = "\u7528\u6237\u4fee\u6539\u624b\u673a\u53f7")
    @ApiOperation(value = "\u66f4\u65b0\u7528\u6237\u624b\u673a\u53f7v2\u7248", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u66f4\u65b0\u7528\u6237\u624b\u673a\u53f7v2\u7248")
    public ResponseMainEntity<Map> updateUserPhone(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        String code = "0007";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        String token = requestData.getHead().getToken();
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("userGuid"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("newPhone")))) {
            code = loginModelServiceImpl.updateUserPhone(hashMap, token, request);
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * account checks chosen by which fields are present, tested in a fixed order. first all of
     * yhmc, lxdh, sfzjhm, yzm and yzmlx; then qymc, tyxydm, lxdh and yhmc; then lxdh and sfzjhm;
     * last any of lxDh, userZjid or orgTyxydm. e.g. a body with lxdh, sfzjhm and yhmc but no yzm
     * skips the first branch, fails the second for lack of qymc and lands in checkYhxx. with no
     * match the answer is 0007 and an empty map.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/checkUser")
    @ApiOperation(value = "\u9a8c\u8bc1\u6ce8\u518c\u7684\u8d26\u53f7\u662f\u5426\u5df2\u88ab\u6ce8\u518cv2\u7248", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u9a8c\u8bc1\u6ce8\u518c\u7684\u8d26\u53f7\u662f\u5426\u5df2\u88ab\u6ce8\u518cv2\u7248")
    public ResponseMainEntity checkUser(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        String code = "0007";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = new HashMap();
        StringBuilder errorMsg = new StringBuilder();
        String qymc = CommonUtil.formatEmptyValue(hashMap.get("qymc"));
        String tyxydm = CommonUtil.formatEmptyValue(hashMap.get("tyxydm"));
        String lxdh = CommonUtil.formatEmptyValue(hashMap.get("lxdh"));
        String yhmc = CommonUtil.formatEmptyValue(hashMap.get("yhmc"));
        String sfzjhm = CommonUtil.formatEmptyValue(hashMap.get("sfzjhm"));
        String yzm = CommonUtil.formatEmptyValue(hashMap.get("yzm"));
        String yzmlx = CommonUtil.formatEmptyValue(hashMap.get("yzmlx"));
        if (StringUtils.isNoneBlank(yhmc, lxdh, sfzjhm, yzm, yzmlx)) {
            resultMap = loginModelServiceImpl.checkYhxxXgSjhm(hashMap, request);
            // code goes into the envelope and is then removed from the map, while msg stays in the
            // data and is also copied into the error message.
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            String msg = CommonUtil.formatEmptyValue(resultMap.get("msg"));
            if (StringUtils.isNotBlank(msg)) {
                errorMsg.append(msg);
            }
            resultMap.remove("code");
        } else if (StringUtils.isNoneBlank(qymc, tyxydm, lxdh, yhmc)) {
            resultMap = loginModelServiceImpl.checkQyxxAndYhxx(hashMap);
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            String msg = CommonUtil.formatEmptyValue(resultMap.get("msg"));
            if (StringUtils.isNotBlank(msg)) {
                errorMsg.append(msg);
            }
            resultMap.remove("code");
        } else if (StringUtils.isNoneBlank(lxdh, sfzjhm)) {
            resultMap = loginModelServiceImpl.checkYhxx(hashMap);
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            String msg = CommonUtil.formatEmptyValue(resultMap.get("msg"));
            if (StringUtils.isNotBlank(msg)) {
                errorMsg.append(msg);
            }
            resultMap.remove("code");
        } else if (hashMap.containsKey("lxDh") || hashMap.containsKey("userZjid") || hashMap.containsKey("orgTyxydm")) {
            code = loginModelServiceImpl.checkUser(hashMap);
        }

        return new ResponseMainEntity(code, errorMsg, resultMap);
    }


    /**
     * rebuilds the signed-in user from the cookie session. the session user is refreshed from the
     * database, marked with a password age state, given a parent role and org billing mode, and
     * returned with a valid access token. with no session user the answer is 6666.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/getUserInfoFromCookie")
    public ResponseMainEntity getUserInfoFromCookie(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        // the cookie value is needed only to delete the session entry when the role check at the
        // end fails; with several user_session cookies the last one wins, as the loop does not
        // stop early.
        String sessionId = "";
        Cookie[] cookies = request.getCookies();
        if (cookies != null && cookies.length > 0) {
            for (Cookie cookie : cookies) {
                if (StringUtils.equals("user_session", cookie.getName())) {
                    sessionId = cookie.getValue();
                }
            }
        }
        User user = loginModelServiceImpl.getSessionFromRedis(request);
        String code = "";
        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            // the database row used for the copying below; the session user is the object
            // returned, so only fields copied here are current.
            User needUser = userService.selectUserInfoByPrimaryKey(user.getUserGuid());
            // password age check: 0 unchecked, 1 valid, 2 close to expiry, 3 expired
            String yzDlYhmmXgsj = AppConfig.getProperty("yz.dl.yhmm.xgsj");
            user.setYhmmZt("0");
            if (StringUtils.equals("true", yzDlYhmmXgsj)) {
                String yzDlYhmmXgsjYxq = AppConfig.getProperty("yz.dl.yhmm.xgsj.yxq");
                String yzDlYhmmXgsjTxsj = AppConfig.getProperty("yz.dl.yhmm.xgsj.txsj");
                if (StringUtils.isNoneBlank(yzDlYhmmXgsjYxq, yzDlYhmmXgsjTxsj) && needUser.getYhmmUpdateTime() != null) {
                    // expiry is the last password change plus yxq days. example with yxq 90 and
                    // txsj 15: changed 100 days ago gives state 3 and 1036; changed 80 days ago
                    // gives expiry in 10 days, minus 15 lies 5 days in the past, so state 2;
                    // changed 30 days ago gives state 1. both properties are read with parseInt
                    // and must be whole numbers.
                    Calendar yxq = Calendar.getInstance();
                    yxq.setTime(needUser.getYhmmUpdateTime());
                    yxq.add(Calendar.DATE, Integer.parseInt(yzDlYhmmXgsjYxq));
                    Calendar now = Calendar.getInstance();
                    if (yxq.before(now)) {
                        user.setYhmmZt("3");
                        code = "1036";
                    } else {
                        user.setYhmmZt("1");
                        yxq.add(Calendar.DATE, -Integer.parseInt(yzDlYhmmXgsjTxsj));
                        if (yxq.before(now)) {
                            user.setYhmmZt("2");
                        }
                    }
                }
            }
            // reset first so a user whose role has no parent relation sends "" instead of a value
            // left in the session.
            user.setParentRole("");
            GxYyBelongRoleRel belongRole = roleService.queryBelongRole(String.valueOf(needUser.getRole()));
            if (belongRole != null && StringUtils.isNotBlank(belongRole.getBelongRole())) {
                user.setParentRole(belongRole.getBelongRole());
            }
            // profile and organization fields are taken from the fresh row so changes made after
            // login show up without a new login.
            user.setZgzhbh(needUser.getZgzhbh());
            user.setOrgFddbr(needUser.getOrgFddbr());
            user.setOrgFddbrdh(needUser.getOrgFddbrdh());
            user.setOrgFddbrzjh(needUser.getOrgFddbrzjh());
            user.setOrgTyxydm(needUser.getOrgTyxydm());
            user.setOrgTyxydmTm(needUser.getOrgTyxydmTm());
            user.setBazh(needUser.getBazh());
            user.setOrgName(needUser.getOrgName());
            user.setZjType(needUser.getZjType());
            user.setOrgZjlx(needUser.getOrgZjlx());
            user.setZfbUserid(needUser.getZfbUserid());
            user.setOnemapId(needUser.getOnemapId());
            user.setRealName(needUser.getRealName());
            // the stored phone is AES-decrypted before it is sent, while the masked copy lxDhTm is
            // passed as stored.
            user.setLxDh(AESEncrypterUtil.DecryptNull(needUser.getLxDh(), Constants.AES_KEY));
            user.setLxDhTm(needUser.getLxDhTm());
            // when register_dwdm is 321183 the id number is filled from the masked userZjidTm
            // instead of the decrypted value.
            if (StringUtils.equals(Constants.register_dwdm, "321183")) {
                user.setUserZjid(needUser.getUserZjidTm());
            } else {
                user.setUserZjid(AESEncrypterUtil.DecryptNull(needUser.getUserZjid(), Constants.AES_KEY));
            }

            user.setUserZjidTm(needUser.getUserZjidTm());
            user.setRealNameTm(needUser.getRealNameTm());
            user.setYyhmd(needUser.getYyhmd());
            user.setOrgId(needUser.getOrgId());
            user.setSfhmd(needUser.getSfhmd());
            user.setBmRole(needUser.getBmRole());
            user.setOrgQydm(needUser.getOrgQydm());
            user.setOrgRole(needUser.getOrgRole());
            user.setOrgLxdh(needUser.getOrgLxdh());
            user.setOrgSfyq(needUser.getOrgSfyq());
            user.setOrgDz(needUser.getOrgDz());
            user.setOrgFddbrzjlx(needUser.getOrgFddbrzjlx());
            // accounts with no yhzhczzt are reported as "2".
            user.setYhzhczzt(StringUtils.isNotBlank(needUser.getYhzhczzt()) ? needUser.getYhzhczzt() : "2");
            // a second load by primary key is used to see the password; a blank one sets
            // needSupplyPwd "1", which matches the supplypwd handler. the password itself is not
            // copied to the response.
            User judgeUser = userService.selectByPrimaryKey(user.getUserGuid());
            if (judgeUser != null && StringUtils.isBlank(judgeUser.getUserPwd())) {
                user.setNeedSupplyPwd("1");
            }
            user.setQydm(needUser.getQydm());
            GxYyOrganize gxYyOrganize = null;
            HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
            // an optional qlrzjh is encrypted the same way as stored ids, SM4 when SECRET_KEY is
            // set and AES otherwise, so the first user holding it can be found and that user's
            // organization supplies jffs; without a match jffs is "".
            if (hashMap != null && hashMap.containsKey("qlrzjh")) {
                String userZjid = String.valueOf(hashMap.get("qlrzjh"));
                HashMap param = new HashMap();
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    userZjid = SM4Util.encryptData_ECB(userZjid);
                } else {
                    userZjid = AESEncrypterUtil.Encrypt(userZjid, Constants.AES_KEY);
                }
                param.put("userZjid", userZjid);
                List<User> userByZjhList = userService.getUserByMap(param);
                if (CollectionUtils.isNotEmpty(userByZjhList)) {
                    gxYyOrganize = organizeService.selectOrganizeByUserGuid(userByZjhList.get(0).getUserGuid());
                }
            }
            user.setOrgJffs(gxYyOrganize != null ? gxYyOrganize.getJffs() : "");
            String access_token = null;
            // the token is reused from the "accessToken:" entry when present. a missing entry
            // issues a new one with the head origin; a present one is kept unless its role claim
            // is missing or differs from the session user's role.
            Object token = redisUtils.get("accessToken:" + user.getUserGuid());
            if (token == null) {
                Map qtcsMap = new HashMap<>();
                qtcsMap.put("origin", requestMainEntity.getHead().getOrigin());
                access_token = jwtUtils.getAccessToken(user, qtcsMap);
                code = "0000";
            } else {
                code = "0000";
                access_token = String.valueOf(token);
                // reissue the token when the stored one carries no or a different role
                Map<String, String> tokenMap = jwtUtils.validAccessToken(access_token);
                if (tokenMap == null || !tokenMap.containsKey("role") || StringUtils.isBlank(tokenMap.get("role"))
                        || !StringUtils.equals(tokenMap.get("role"), CommonUtil.formatEmptyValue(user.getRole()))) {
                    Map qtcsMap = new HashMap<>();
                    qtcsMap.put("origin", requestMainEntity.getHead().getOrigin());
                    access_token = jwtUtils.getAccessToken(user, qtcsMap);
                }
            }
            // a role sent in the body is compared with the role inside the final token. on
            // mismatch the cookie's session entry is deleted and 6666 is returned without a token;
            // e.g. body role 1 with a token for role 2 ends the session.
            if (StringUtils.isNotBlank(access_token)) {
                String roleYz = "";
                if (hashMap != null) {
                    roleYz = CommonUtil.formatEmptyValue(hashMap.get("role"));
                }
                if (StringUtils.isNotBlank(roleYz)) {
                    Map<String, String> resultMap = jwtUtils.validAccessToken(access_token);
                    String role = CommonUtil.formatEmptyValue(resultMap.get("role"));
                    if (!StringUtils.equals(roleYz, role)) {
                        if (StringUtils.isNotBlank(sessionId)) {
                            redisUtils.del(sessionId);
                        }
                        code = "6666";
                        return new ResponseMainEntity(code, user);
                    }
                }
            }
            // the success path returns the token in the envelope and the refreshed user as data.
            return new ResponseMainEntity(code, access_token, user);
        }
        code = "6666";
        return new ResponseMainEntity(code, user);
    }

    /**
     * POST handler for /v2/loginModel/getUserInfo; getUserInfo2 maps the same path without a
     * method, and Spring prefers this mapping for POST because it names the method. it loads the
     * caller's record by head userGuid and, when register.dwdm is 320800 and a qlrmc is given,
     * fills the legal representative fields from the org of that name.
     */
    @PostMapping("/v2/loginModel/getUserInfo")
    @CheckAccessToken
    @ResponseBody
    public ResponseMainEntity getUserInfo(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        String code = "0000";
        String userId = requestMainEntity.getHead().getUserGuid();
        User user = userService.selectUserInfoByPrimaryKey(userId);
        Map<String, String> hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String qlrmc = hashMap.get("qlrmc");
        // surrounding spaces are trimmed so the name lookup is not missed over padding.
        qlrmc = StringUtils.isNotBlank(qlrmc) ? qlrmc.trim() : qlrmc;
        boolean isHuaiAn = "320800".equals(AppConfig.getProperty("register.dwdm"));
        boolean isOpen = StringUtils.isNotBlank(Constants.SECRET_KEY);
        if (isHuaiAn && StringUtils.isNotBlank(qlrmc)) {
            GxYyOrg org = gxYyOrgService.selectByOrgName(qlrmc);
            if (org != null) {
                user.setOrgFddbr(org.getOrgFddbr());
                user.setOrgFddbrTm(org.getOrgFddbrTm());
                user.setOrgFddbrdhTm(org.getOrgFddbrdhTm());
                user.setOrgFddbrzjhTm(org.getOrgFddbrzjhTm());
                // with SECRET_KEY set the phone and id of the representative are copied as stored;
                // otherwise they are AES-decrypted first. the masked Tm fields are copied as
                // stored in both cases.
                if (isOpen) {
                    user.setOrgFddbrdh(org.getOrgFddbrdh());
                    user.setOrgFddbrzjh(org.getOrgFddbrzjh());
                } else {
                    user.setOrgFddbrdh(AESEncrypterUtil.DecryptNull(org.getOrgFddbrdh(), Constants.AES_KEY));
                    user.setOrgFddbrzjh(AESEncrypterUtil.DecryptNull(org.getOrgFddbrzjh(), Constants.AES_KEY));
                }
            } else {
                logger.info("\u6dee\u5b89\u5730\u533a\u67e5\u8be2\u5b50\u90e8\u95e8\u6cd5\u4eba\u4fe1\u606f\u5931\u8d25,orgName: " + qlrmc);
            }
        } else {
            logger.info("\u6dee\u5b89\u5730\u533a\u67e5\u8be2\u5b50\u90e8\u95e8\u6cd5\u4eba\u4fe1\u606f\u5931\u8d25,orgName: " + qlrmc);
        }
        return new ResponseMainEntity(code, user);
    }


    /**
     * returns the organization whose id is given in the body; an unknown id still answers 0000
     * with null data.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/getOrganizeInfo")
    @CheckAccessToken
    public ResponseMainEntity getOrganizeInfo(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        logger.info("OrgIdOrgIdOrgIdOrgId==" + hashMap.get("orgId"));
        GxYyOrganize organize = organizeService.selectOrganizeByOrgId(CommonUtil.formatEmptyValue(hashMap.get("orgId")));
        return new ResponseMainEntity(code, organize);
    }

    /**
     * builds a user from the head guid and role via getLoginUserInfo. when the result has an org
     * id, org name, credit code and legal representative fields are added; otherwise the bare user
     * from the result, or a blank User when there is none, is used. guid and role are then always
     * overwritten with the head values.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/getUserByAccessToken")
    @CheckAccessToken
    public ResponseMainEntity getUserByAccessToken(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        String userGuid = requestMainEntity.getHead().getUserGuid();
        Integer role = requestMainEntity.getHead().getRole();
        logger.info("/loginModel/getUserByAccessToken:{},{}" + userGuid + role);
        User user = null;
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(userGuid, role);
        if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getOrgId())) {
            user = userAndOrg.getUser();
            user.setOrgName(userAndOrg.getOrganizeName());
            user.setOrgTyxydm(userAndOrg.getOrganizeTyXyDm());
            GxYyOrganize organize = userAndOrg.getOrganize();
            if (organize != null) {
                user.setOrgFddbr(organize.getOrgFddbr());
                user.setOrgFddbrdh(organize.getOrgFddbrdh());
                user.setOrgFddbrzjh(organize.getOrgFddbrzjh());
            }
        } else {
            user = userAndOrg == null ? new User() : userAndOrg.getUser();
        }
        user.setUserGuid(userGuid);
        user.setRole(role);
        return new ResponseMainEntity(code, user);
    }

    /**
     * finds what kind of right holder the caller is on a given application. the caller's name and
     * id are added to the query map in the form the application data is stored, the first matching
     * record gives a qlrid, and that holder's qlrlx is returned. the code is 0001 unless every
     * step finds something.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/getAccessTokenUser")
    @CheckAccessToken
    public ResponseMainEntity getAccessTokenUser(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0001";
        String userId = requestMainEntity.getHead().getUserGuid();
        String qlrlx = "";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        if (StringUtils.isNotBlank(userId) && StringUtils.isNotBlank(slbh)) {
            User user = userService.selectByPrimaryKey(userId);
            if (user != null && StringUtils.isNotBlank(user.getUserZjid()) && StringUtils.isNotBlank(user.getRealName())) {
                // with SECRET_KEY set, name and id are both SM4-encrypted; otherwise the name
                // stays plain and only the id is AES-encrypted. dlrmc is left plain in both modes.
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    hashMap.put("qlrmc", SM4Util.encryptData_ECB(user.getRealName()));
                    hashMap.put("qlrzjh", SM4Util.encryptData_ECB(user.getUserZjid()));
                    // wdhyAndFrhy "true" also matches records where the caller is the legal
                    // representative, by adding the same name and id under the fddbr keys.
                    if (StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true", AppConfig.getProperty("wdhyAndFrhy"))) {
                        hashMap.put("fddbrhfzr", SM4Util.encryptData_ECB(user.getRealName()));
                        hashMap.put("fddbrhfzrzjh", SM4Util.encryptData_ECB(user.getUserZjid()));
                    }
                    // hf.dlrhy.sqlx is a comma list of application types where the caller may
                    // match as agent; e.g. "a,b" becomes dlrSqlxList [a, b] together with the
                    // agent name and id.
                    if (StringUtils.isNoneBlank(AppConfig.getProperty("hf.dlrhy.sqlx"))) {
                        String dlrhySqlx = AppConfig.getProperty("hf.dlrhy.sqlx");
                        String[] dlrhySqlxStr = dlrhySqlx.split(",");
                        hashMap.put("dlrmc", user.getRealName());
                        hashMap.put("dlrzjh", SM4Util.encryptData_ECB(user.getUserZjid()));
                        hashMap.put("dlrSqlxList", Arrays.asList(dlrhySqlxStr));
                    }
                } else {
                    hashMap.put("qlrmc", user.getRealName());
                    hashMap.put("qlrzjh", AESEncrypterUtil.EncryptNull(user.getUserZjid(), Constants.AES_KEY));
                    if (StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true", AppConfig.getProperty("wdhyAndFrhy"))) {
                        hashMap.put("fddbrhfzr", user.getRealName());
                        hashMap.put("fddbrhfzrzjh", AESEncrypterUtil.EncryptNull(user.getUserZjid(), Constants.AES_KEY));
                    }
                    if (StringUtils.isNoneBlank(AppConfig.getProperty("hf.dlrhy.sqlx"))) {
                        String dlrhySqlx = AppConfig.getProperty("hf.dlrhy.sqlx");
                        String[] dlrhySqlxStr = dlrhySqlx.split(",");
                        hashMap.put("dlrmc", user.getRealName());
                        hashMap.put("dlrzjh", AESEncrypterUtil.EncryptNull(user.getUserZjid(), Constants.AES_KEY));
                        hashMap.put("dlrSqlxList", Arrays.asList(dlrhySqlxStr));
                    }
                }
                List<SqxxHq> sqxxHqList = sqxxHqService.selectApplyHqData(hashMap);
                if (CollectionUtils.isNotEmpty(sqxxHqList)) {
                    String qlrid = sqxxHqList.get(0).getQlrid();
                    Qlr qlr = qlrService.getQlrByQlrid(qlrid);
                    if (qlr != null) {
                        qlrlx = qlr.getQlrlx();
                        code = "0000";
                    }
                }
            }
        }

        return new ResponseMainEntity(code, qlrlx);
    }

    /**
     * checks the account behind a phone before login. lxDh must be present and non-blank, else
     * 1001; no account gives 1020. a disabled account gives 1014 with validReason, "" when none.
     * otherwise 0000, and the request map is sent back with role and a masked realName added.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/checkUserRole")
    @ApiOperation(value = "\u9a8c\u8bc1\u6ce8\u518c\u7684\u8d26\u53f7\u662f\u5426\u5df2\u88ab\u6ce8\u518cv2\u7248", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u9a8c\u8bc1\u6ce8\u518c\u7684\u8d26\u53f7\u662f\u5426\u5df2\u88ab\u6ce8\u518cv2\u7248")
    public ResponseMainEntity checkUserRole(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        String code = "0007";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (hashMap.containsKey("lxDh") && StringUtils.isNotBlank(String.valueOf(hashMap.get("lxDh")))) {
            User user = loginModelServiceImpl.checkUserRole(hashMap);
            if (user != null) {
                // account disabled
                if (StringUtils.equals(CommonUtil.formatEmptyValue(user.getIsValid()), "0")) {
                    code = "1014";
                    if (StringUtils.isNotBlank(user.getValidReason())) {
                        hashMap.put("validReason", user.getValidReason());
                    } else {
                        hashMap.put("validReason", "");
                    }
                } else {
                    code = "0000";
                    // the real role is revealed only when admin.enhance.verification is "true";
                    // otherwise every enabled account is reported as role 2.
                    if (StringUtils.equals("true", AppConfig.getProperty("admin.enhance.verification"))) {
                        hashMap.put("role", user.getRole());
                    } else {
                        hashMap.put("role", "2");
                    }
                    hashMap.put("realName", DesensitizedUtils.chineseName(user.getRealName()));
                }
            } else {
                code = "1020";
            }
        } else {
            code = "1001";
        }
        return new ResponseMainEntity(code, hashMap);
    }

    /**
     * turns a ticket from the app into a login: the body ticket is required, else 0001. the
     * service returns code and access_token, and on 0000 the token is placed both in the envelope
     * and in the data map under access_token.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/getSuZhouAppUser")
    public ResponseMainEntity getSuZhouAppUserInfo(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request, HttpServletResponse response) {
        logger.info("\u6c5f\u82cf\u653f\u52a1APP\u7684ticke-----------begin");
        String code = null;
        String accessToken = null;
        Map recall = new HashMap();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String ticket = CommonUtil.formatEmptyValue(hashMap.get("ticket"));
        logger.info("\u6c5f\u82cf\u653f\u52a1APP\u7684ticket");
        if (StringUtils.isNotBlank(ticket)) {
            Map result = loginModelServiceImpl.getUserFromSuZhouApp(ticket);
            code = CommonUtil.formatEmptyValue(result.get("code"));
            if (StringUtils.equals("0000", code)) {
                accessToken = CommonUtil.formatEmptyValue(result.get("access_token"));
                recall.put("access_token", accessToken);
            }
        } else {
            code = "0001";
        }

        return new ResponseMainEntity(code, accessToken, recall);
    }

    /**
     * account management for head role 1 only; any other role gets 0006. the body first passes
     * through PublicUtil.supplementHourMinSecond and the service result is returned as data with
     * 0000.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/accountManage")
    @CheckAccessToken
    public ResponseMainEntity accountManage(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        // only role 1 may manage accounts
        if (1 == requestMainEntity.getHead().getRole()) {
            HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
            hashMap = PublicUtil.supplementHourMinSecond(hashMap);
            Map result = loginModelServiceImpl.accountManage(hashMap);
            return new ResponseMainEntity(code, result);
        } else {
            return new ResponseMainEntity("0006", new HashMap());
        }
    }

    /**
     * single sign-on by service ticket: serviceTicket must be present, else 0007 and a log line.
     * only the service's code is returned; the data part is always empty.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/getUcUser")
    public ResponseMainEntity getUcUser(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request, HttpServletResponse response) {
        String code = "0007";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (null != map.get("serviceTicket")) {
            HashMap resultMap = uccpLoginService.queryWhUcUserInfo(request, response, map);
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        } else {
            logger.info("\u83b7\u53d6serviceTicket\u5931\u8d25");
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * single sign-on by token; unlike getUcUser, the whole service map is returned as data.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/getUccpUser")
    public ResponseMainEntity getUccpUser(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request, HttpServletResponse response) {
        String code = "0007";
        HashMap resultMap=new HashMap();
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (null != map.get("token")) {
            resultMap = uccpLoginService.queryUccpUserInfo(request, response, map);
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        } else {
            logger.info("\u83b7\u53d6token\u5931\u8d25");
        }
        return new ResponseMainEntity(code, resultMap);
    }
    /**
     * single sign-on by an authorization value sent in the body under the key code; this input is
     * separate from the response code. blank input leaves 0007 with an empty map.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/getNewUccpUser")
    public ResponseMainEntity getNewUccpUser(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request, HttpServletResponse response) {
        String code = "0007";
        HashMap resultMap=new HashMap();
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // the value is cast to String, so a non-string code in the body fails here.
        String paramCode = (String) map.get("code");
        if (StringUtils.isNotBlank(paramCode)) {
            resultMap = uccpLoginService.getNewUccpUser(request, response, paramCode);
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));

        } else {
            logger.info("\u83b7\u53d6token\u5931\u8d25");
        }
        return new ResponseMainEntity(code, resultMap);
    }


    /**
     * logout by access token. the cookie session is deleted first whatever the head holds; then,
     * with a head userGuid, the cached access token of that user is removed. 0000 is returned even
     * when no user row is found, and 0004 only when the head guid is blank.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/outLogin")
    @CheckAccessToken
    @ApiOperation(value = "\u7528\u6237\u9000\u51fa\u767b\u5f55\u63a5\u53e3v2\u7248", httpMethod = "POST", response = ResponseMainEntity.class, notes = "\u7528\u6237\u9000\u51fa\u767b\u5f55\u63a5\u53e3v2\u7248")
    public ResponseMainEntity<HashMap> outLogin(@RequestBody RequestMainEntity requestMainEntity,  HttpServletRequest request) {
        String code = "0004";
        loginModelServiceImpl.delSessionFromRedis(request);
        String userId = requestMainEntity.getHead().getUserGuid();
        if (StringUtils.isNotBlank(userId)) {
            User user = userService.selectByPrimaryKey(userId);
            if (user != null) {
                jwtUtils.deleteAccessToken(user);
            }
            code = "0000";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * deadline reminder for the signed-in user's organization. both dates are cut to midnight and
     * the days left are counted with the deadline day included: a deadline today gives 1, three
     * days later gives 4. if orgDqtxsj is at least that count, nantong.dqtx is returned with every
     * "?" replaced by the count; e.g. orgDqtxsj 5 and 4 days left gives a message. a past deadline
     * or missing data gives "".
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/getDqtx")
    public ResponseMainEntity getDqtx() {
        String code = "0000";
        StringBuffer sb = new StringBuffer();
        String returnMsg = "";
        HashMap result = new HashMap();
        // the session is read without the request here, unlike the cookie handlers.
        User user = loginModelServiceImpl.getSessionFromRedis();
        if (user != null && StringUtils.isNoneBlank(user.getUserGuid())) {
            String userGuid = user.getUserGuid();
            GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByUserGuid(userGuid);
            if (gxYyOrganize != null && gxYyOrganize.getOrgJzrq() != null && gxYyOrganize.getOrgDqtxsj() != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(gxYyOrganize.getOrgJzrq());
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long jzrq = calendar.getTimeInMillis();

                Calendar todayCalendar = Calendar.getInstance();
                todayCalendar.setTime(new Date());
                todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
                todayCalendar.set(Calendar.MINUTE, 0);
                todayCalendar.set(Calendar.SECOND, 0);
                todayCalendar.set(Calendar.MILLISECOND, 0);
                long today = todayCalendar.getTimeInMillis();
                // remind when the days left before the deadline fall within the reminder window
                if (jzrq >= today) {
                    // the deadline keeps its milliseconds while today is cut to zero, so the
                    // integer division drops that spare fraction and the count stays whole days.
                    int day = (int) ((jzrq - today) / (24 * 60 * 60 * 1000)) + 1;
                    if (gxYyOrganize.getOrgDqtxsj() >= day) {
                        sb.append(CommonUtil.formatEmptyValue(AppConfig.getProperty("nantong.dqtx")));
                        returnMsg = sb.toString();
                        if (StringUtils.isNotBlank(returnMsg) && returnMsg.contains("?")) {
                            returnMsg = returnMsg.replace("?", String.valueOf(day));
                        }
                    }
                }
            }
        }
        result.put("dqtx", returnMsg);
        return new ResponseMainEntity(code, result);
    }

    /**
     * single sign-on by token through queryDtUccpUserInfo; same checks and response shape as
     * getUccpUser.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/getDtUccpUser")
    public ResponseMainEntity getDtUccpUser(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request, HttpServletResponse response) {
        String code = "0007";
        HashMap resultMap=new HashMap();
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (null != map.get("token")) {
            logger.info("\u83b7\u53d6\u5230\u7684token");
            resultMap = uccpLoginService.queryDtUccpUserInfo(request, response, map);
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        } else {
            logger.info("\u83b7\u53d6token\u5931\u8d25");
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * deletes a cache key named in the body. the role is read by validating the head access_token
     * itself, not from head role, and must be "1", else 0006. a missing redisKey returns 0001 with
     * "redisKey" as the error text.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/delRedisKey")
    @CheckAccessToken
    public ResponseMainEntity delRedisKey(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0001";
        StringBuilder errorMsg = new StringBuilder();
        logger.info("delRedisKey:{}" + PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), String.class));
        Map<String, String> map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (!StringUtils.equals("1", jwtUtils.validAccessToken(requestMainEntity.getHead().getAccess_token()).get("role"))) {
            return new ResponseMainEntity("0006", new HashMap());
        }
        if (null != map && StringUtils.isNotBlank(map.get("redisKey"))) {
            redisUtils.del(map.get("redisKey"));
            code = "0000";
        }
        if (null == map || StringUtils.isBlank(map.get("redisKey"))) {
            errorMsg.append("redisKey");
        }
        return new ResponseMainEntity(code, errorMsg, new HashMap());
    }

    /**
     * login by plain request parameters rather than a JSON body. all four must be non-blank, or
     * the request only gets a log line and an empty response. the service decides the login, and
     * only a 0000 result sends a redirect to redirect_url; an IOException from the redirect is
     * logged, not thrown.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/mengsubanLogin")
    public void mengsubanLogin(String check_phone, String real_name, String id_card, String redirect_url, HttpServletResponse response) {
        if (StringUtils.isAnyBlank(check_phone, real_name, id_card, redirect_url)) {
            logger.info("\u5b58\u5728\u53c2\u6570\u4e3a\u7a7a\uff1a" + check_phone + "," + real_name + "," + id_card + "," + redirect_url);
            return;
        }
        String code = loginModelServiceImpl.mengsubanLogin(check_phone, real_name, id_card);
        if (StringUtils.equals(code, "0000")) {
            try {
                response.sendRedirect(redirect_url);
            } catch (IOException e) {
                logger.error("\u8df3\u8f6c\u9875\u9762\u5f02\u5e38" + e);
            }
        }
    }

    /**
     * returns a user by guid given as a request parameter, but only when it equals the user id
     * held by CheckAccessToken.USER_ID for this request; any other guid gets 0006.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/loginModel/getUserInfoByUserGuid")
    @CheckAccessToken
    public ResponseMainEntity getUserInfo(String userGuid) {
        String code = "0000";
        if (!StringUtils.equals(userGuid, cn.syvatec.estateplat.olcommon.aop.CheckAccessToken.USER_ID.get())) {
            return new ResponseMainEntity("0006", new HashMap());
        }
        User user = userService.selectUserInfoByPrimaryKey(userGuid);

        return new ResponseMainEntity(code, user);
    }

    /**
     * captcha-protected login. the body yzm is AES-decrypted and compared, ignoring case, with the
     * session value "rand"; a mismatch returns 20081 with no data. lxDh and loginType must be
     * present for newUserLogin to run, else 0001. on 0000 the service's user gets the realName of
     * its loginUser as realNameTm, and a token is issued with the head origin.
     */
    @RequestMapping(value = "/v2/loginModel/newLogin")
    @Rzgl(czlx = "100002", czlxmc = "\u7528\u6237\u767b\u9646")
    @ResponseBody
    @CheckPasswordErrorCount
    public ResponseMainEntity newlogin(@RequestBody RequestMainEntity requestData, HttpServletRequest request, HttpServletResponse response) throws Exception {
        String code = "0001";
        String accessToken = null;
        User loginUser = new User();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        String yzm = CommonUtil.formatEmptyValue(hashMap.get("yzm"));
        String yzmTm = AESEncrypterUtil.Decrypt(yzm, Constants.AES_KEY);
        HttpSession session = request.getSession();
        // the captcha is compared with the one kept in the session and used once
        if (!StringUtils.equalsIgnoreCase(yzmTm, CommonUtil.formatEmptyValue(session.getAttribute("rand")))) {
            return new ResponseMainEntity("20081", null);
        } else {
            // the captcha is removed only after a match, before the credential check, so a wrong
            // password still uses it up.
            session.removeAttribute("rand");
        }
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("lxDh"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("loginType")))) {
            Map map = loginService.newUserLogin(hashMap, request, response);
            if (StringUtils.equals("0000", map.get("code").toString())) {
                loginUser = (User) map.get("user");
                User user = (User) map.get("loginUser");
                loginUser.setRealNameTm(user.getRealName());
                Map qtcsMap = new HashMap<>();
                qtcsMap.put("origin", requestData.getHead().getOrigin());
                accessToken = jwtUtils.getAccessToken(loginUser, qtcsMap);
            } else {
                loginUser.setValidReason(CommonUtil.formatEmptyValue(map.get("reason")));
            }
            code = CommonUtil.formatEmptyValue(map.get("code"));
        }
        // success without a token is turned into 0020, as in the v2 login.
        if ("0000".equals(code) && StringUtils.isBlank(accessToken)) {
            code = "0020";
        }
        return new ResponseMainEntity(code, accessToken, loginUser);
    }

    /**
     * returns the url from uccpLoginService under the key url; a blank url gives 0056 and an empty
     * map.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/login/getZnkfWebUrl")
    public ResponseMainEntity<User> getZnkfWebUrl(@RequestBody RequestMainEntity requestData, HttpServletRequest request, HttpServletResponse response) {
        String code = "0056";
        String znkfWebUrl = uccpLoginService.getZnkfWebUrl();
        Map result = new HashMap();
        if (StringUtils.isNotBlank(znkfWebUrl)) {
            result.put("url", znkfWebUrl);
            code = "0000";
        }
        return new ResponseMainEntity(code, result);
    }


    /**
     * asks the identity web service at ysyz.webservice.url for a challenge and returns it as data
     * with 0000. the client is built on each call, and a malformed url property surfaces as
     * MalformedURLException.
     */
    @RequestMapping(value = "/v2/login/geBase64StringYz")
    @ResponseBody
    public ResponseMainEntity geBase64String(@RequestBody RequestMainEntity requestData, HttpServletRequest resquest, HttpServletResponse response) throws MalformedURLException {
        response.setHeader("Access-Control-Allow-Origin", "*");
        URL url = new URL(AppConfig.getProperty("ysyz.webservice.url"));
        TokenCheckServiceService wsImpl = new TokenCheckServiceService(url);
        TokenCheckWS ws = wsImpl.getTokenCheckServicePort();
        String res = ws.generatorChallenge();
        return new ResponseMainEntity("0000", res);
    }

    /**
     * verifies an identity ticket against the challenge with the web service, using
     * ysyz.server.id. every outcome answers 0000, and the data string "success" or "fail" carries
     * the result. on success a cache flag is stored for the caller's phone.
     */
    @RequestMapping(value = "/v2/login/checkTicketYz")
    @ResponseBody
    public ResponseMainEntity checkTicketYz(@RequestBody RequestMainEntity requestData, HttpServletRequest resquest, HttpServletResponse response) throws MalformedURLException {
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String challenge= CommonUtil.formatEmptyValue(map.get("challenge"));
        String identityTicket=CommonUtil.formatEmptyValue(map.get("identityTicket"));
        String result="";
        String result2="";
        logger.info("checkTicketYz\u8fdb\u6765\u4e86===="+JSON.toJSONString(map));
        String code="0000";
        response.setHeader("Access-Control-Allow-Origin", "*");
        URL url = new URL(AppConfig.getProperty("ysyz.webservice.url"));
        TokenCheckServiceService wsImpl = new TokenCheckServiceService(url);
        TokenCheckWS ws = wsImpl.getTokenCheckServicePort();
        VerifyIdTRet  res = ws.verifyIdentityTicket(AppConfig.getProperty("ysyz.server.id"), challenge, identityTicket);
        logger.info("resresresres==="+JSON.toJSONString(res));
        if (res==null){
            return new ResponseMainEntity("0000", "fail");
        }else {
            // strip the XML declaration before extracting the result element
            result=res.getResult();
            // three spellings of the XML declaration are removed before the result element is
            // pulled out, so each of them leaves a parsable fragment.
            result=result.replace("<?XML VERSION=\"1.0\" ENCODING=\"UTF-8\"?>","");
            result=result.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>","");
            result=result.replace("<?xml version=\"1.0\" encoding=\"utf-8\" ?>","");
            logger.info("checkTicketYzresult==="+result);
            String resultXml =XmlUtils.getElementString(result,"result");
            if (StringUtils.isNotBlank(resultXml)){
                try {
                    logger.info("checkTicketYzresultXml==="+resultXml);
                    Map fhmMap =   MapXmlToolUtil.xmlToMap(resultXml);
                    logger.info("checkTicketYzfhmMap==="+JSON.toJSONString(fhmMap));
                    result2 =CommonUtil.formatEmptyValue(fhmMap.get("result"));
                    // "0" means the identity ticket was verified
                    if ("0".equals(result2)){
                        // lxdh must be in the body on this path; its AES form plus "_yzSfxytyrz"
                        // is the key, set to "true" for session_expire times 60, e.g. 30 gives
                        // 1800.
                        String lxdh = AESEncrypterUtil.Encrypt(map.get("lxdh").toString(), Constants.AES_KEY);
                        redisUtils.set(lxdh+"_yzSfxytyrz","true",Constants.session_expire*60L);
                        return new ResponseMainEntity("0000", "success");
                    }else {
                        return new ResponseMainEntity("0000", "fail");
                    }
                } catch (DocumentException e) {
                    logger.error("checkTicketYz,xmlTomap:"+resultXml);
                }
            }else {
                return new ResponseMainEntity("0000", "fail");
            }
        }
        return new ResponseMainEntity("0000", "fail");
    }

    /**
     * login coming from another system's portal. the body is resolved to a local user by
     * czZgjGetUserInfo; an empty body or no user gives 0001. the user's phone and password are
     * then fed into loginService.newlogin as an organize login flagged czzgj "1", and that call's
     * response is returned as it stands.
     */
    @RequestMapping(value = "/v2/loginModel/czSzzflogin")
    @Rzgl(czlx = "100002", czlxmc = "\u5e38\u5dde\u8d44\u89c4\u5c40\u7edf\u4e00\u767b\u5f55")
    @ResponseBody
    public ResponseMainEntity czSzzflogin(@RequestBody RequestMainEntity requestData, HttpServletRequest request, HttpServletResponse response) {
        logger.info("\u5e38\u5dde\u8d44\u89c4\u5c40\u767b\u5f55\uff01");
        String code = "0001";
        String accessToken = null;
        User loginUser = new User();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (hashMap == null || hashMap.size() == 0) {
            return new ResponseMainEntity(code, accessToken, loginUser);
        }

        logger.info("\u5e38\u5dde\u8d44\u89c4\u5c40\u767b\u5f55\u83b7\u53d6\u7528\u6237\u4fe1\u606f\uff01hashMap:" + JSONObject.toJSONString(hashMap));
        String redirectUrl = "";
        // with a callbackBaseUrl B, the redirect becomes B followed by "/login-auth?client_id="
        // and cz.clientId; without it "" is passed on.
        if (hashMap.containsKey("callbackBaseUrl") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("callbackBaseUrl")))) {
            redirectUrl = CommonUtil.formatEmptyValue(hashMap.get("callbackBaseUrl")) + "/login-auth?client_id=" + AppConfig.getProperty("cz.clientId");
        }
        logger.info("\u5e38\u5dde\u8d44\u89c4\u5c40\u767b\u5f55,redirectUrl:" + redirectUrl);

        loginUser = loginService.czZgjGetUserInfo(hashMap);
        if (loginUser == null) {
            return new ResponseMainEntity(code, accessToken, loginUser);
        }

        // log in again with the resolved user's credentials
        RequestMainEntity requestDataTwo = new RequestMainEntity();
        Map map = new HashMap();
        map.put("lxDh", loginUser.getLxDh());
        map.put("loginType", "organize");
        map.put("userPwd", loginUser.getUserPwd());
        map.put("czzgj", "1");
        requestDataTwo.setData(map);
        return loginService.newlogin(requestDataTwo, request, response, redirectUrl);
    }

    /**
     * v3 of the POST user lookup: same org filling as the v2 handler, and when WHOLE_TM_DATA is
     * on, realName, lxDh and userZjid are encrypted with EncrypterUtils after that step.
     */
    @PostMapping("/v3/loginModel/getUserInfo")
    @CheckAccessToken
    @ResponseBody
    public ResponseMainEntity getUserInfoV3(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        String code = "0000";
        String userId = requestMainEntity.getHead().getUserGuid();
        User user = userService.selectUserInfoByPrimaryKey(userId);
        Map<String, String> hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String qlrmc = hashMap.get("qlrmc");
        qlrmc = StringUtils.isNotBlank(qlrmc) ? qlrmc.trim() : qlrmc;
        boolean isHuaiAn = "320800".equals(AppConfig.getProperty("register.dwdm"));
        boolean isOpen = StringUtils.isNotBlank(Constants.SECRET_KEY);
        if (isHuaiAn && StringUtils.isNotBlank(qlrmc)) {
            GxYyOrg org = gxYyOrgService.selectByOrgName(qlrmc);
            if (org != null) {
                user.setOrgFddbr(org.getOrgFddbr());
                user.setOrgFddbrTm(org.getOrgFddbrTm());
                user.setOrgFddbrdhTm(org.getOrgFddbrdhTm());
                user.setOrgFddbrzjhTm(org.getOrgFddbrzjhTm());
                if (isOpen) {
                    user.setOrgFddbrdh(org.getOrgFddbrdh());
                    user.setOrgFddbrzjh(org.getOrgFddbrzjh());
                } else {
                    user.setOrgFddbrdh(AESEncrypterUtil.DecryptNull(org.getOrgFddbrdh(), Constants.AES_KEY));
                    user.setOrgFddbrzjh(AESEncrypterUtil.DecryptNull(org.getOrgFddbrzjh(), Constants.AES_KEY));
                }
            } else {
                logger.info("\u6dee\u5b89\u5730\u533a\u67e5\u8be2\u5b50\u90e8\u95e8\u6cd5\u4eba\u4fe1\u606f\u5931\u8d25,orgName: " + qlrmc);
            }
        } else {
            logger.info("\u6dee\u5b89\u5730\u533a\u67e5\u8be2\u5b50\u90e8\u95e8\u6cd5\u4eba\u4fe1\u606f\u5931\u8d25,orgName: " + qlrmc);
        }
        // encryption runs last so the org fields above are copied before the personal fields
        // change form.
        if (user != null && Constants.WHOLE_TM_DATA) {
            user.setRealName(EncrypterUtils.encryptData(user.getRealName()));
            user.setLxDh(EncrypterUtils.encryptData(user.getLxDh()));
            user.setUserZjid(EncrypterUtils.encryptData(user.getUserZjid()));
        }

        return new ResponseMainEntity(code, user);
    }


    /**
     * v3 captcha login: same captcha and field checks as newlogin, but the returned user is masked
     * before the token is issued.
     */
    @RequestMapping(value = "/v3/loginModel/newLogin")
    @Rzgl(czlx = "100002", czlxmc = "\u7528\u6237\u767b\u9646")
    @ResponseBody
    @CheckPasswordErrorCount
    public ResponseMainEntity newloginV3(@RequestBody RequestMainEntity requestData, HttpServletRequest request, HttpServletResponse response) throws Exception {
        String code = "0001";
        String accessToken = null;
        User loginUser = new User();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        String yzm = CommonUtil.formatEmptyValue(hashMap.get("yzm"));
        String yzmTm = AESEncrypterUtil.Decrypt(yzm, Constants.AES_KEY);
        HttpSession session = request.getSession();
        if (!StringUtils.equalsIgnoreCase(yzmTm, CommonUtil.formatEmptyValue(session.getAttribute("rand")))) {
            return new ResponseMainEntity("20081", null);
        } else {
            session.removeAttribute("rand");
        }
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("lxDh"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("loginType")))) {
            Map map = loginService.newUserLogin(hashMap, request, response);
            if (StringUtils.equals("0000", map.get("code").toString())) {
                loginUser = (User) map.get("user");
                User user = (User) map.get("loginUser");
                // keep the plain values in the *Tm fields and mask the visible ones
                loginUser.setRealNameTm(loginUser.getRealName());
                loginUser.setRealName(DesensitizedEncryptionUtil.Encryption(user.getRealName()));
                loginUser.setUserZjidTm(loginUser.getUserZjid());
                loginUser.setUserZjid(DesensitizedEncryptionUtil.Encryption(loginUser.getUserZjidNotTm()));
                loginUser.setUserZjidNotTm("");
                Map qtcsMap = new HashMap<>();
                qtcsMap.put("origin", requestData.getHead().getOrigin());
                // getAccessToken receives the user after masking.
                accessToken = jwtUtils.getAccessToken(loginUser, qtcsMap);
            } else {
                loginUser.setValidReason(CommonUtil.formatEmptyValue(map.get("reason")));
            }
            code = CommonUtil.formatEmptyValue(map.get("code"));
        }
        if ("0000".equals(code) && StringUtils.isBlank(accessToken)) {
            code = "0020";
        }
        return new ResponseMainEntity(code, accessToken, loginUser);
    }

    /**
     * v3 of the cookie lookup: same session, password age, token and role checks as the v2
     * handler, but copies fewer org fields and, when WHOLE_TM_DATA is on, runs the user through
     * FormatUser just before the token is returned.
     */
    @ResponseBody
    @RequestMapping(value = "/v3/loginModel/getUserInfoFromCookie")
    public ResponseMainEntity getUserInfoFromCookieV3(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        String sessionId = "";
        Cookie[] cookies = request.getCookies();
        if (cookies != null && cookies.length > 0) {
            for (Cookie cookie : cookies) {
                if (StringUtils.equals("user_session", cookie.getName())) {
                    sessionId = cookie.getValue();
                }
            }
        }
        // a null result or one without a guid ends in 6666.
        User user = loginModelServiceImpl.getSessionFromRedis(request);
        String code = "";
        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            User needUser = userService.selectUserInfoByPrimaryKey(user.getUserGuid());
            // password age check: 0 unchecked, 1 valid, 2 close to expiry, 3 expired
            String yzDlYhmmXgsj = AppConfig.getProperty("yz.dl.yhmm.xgsj");
            user.setYhmmZt("0");
            if (StringUtils.equals("true", yzDlYhmmXgsj)) {
                String yzDlYhmmXgsjYxq = AppConfig.getProperty("yz.dl.yhmm.xgsj.yxq");
                String yzDlYhmmXgsjTxsj = AppConfig.getProperty("yz.dl.yhmm.xgsj.txsj");
                if (StringUtils.isNoneBlank(yzDlYhmmXgsjYxq, yzDlYhmmXgsjTxsj) && needUser.getYhmmUpdateTime() != null) {
                    Calendar yxq = Calendar.getInstance();
                    yxq.setTime(needUser.getYhmmUpdateTime());
                    yxq.add(Calendar.DATE, Integer.parseInt(yzDlYhmmXgsjYxq));
                    Calendar now = Calendar.getInstance();
                    if (yxq.before(now)) {
                        user.setYhmmZt("3");
                        code = "1036";
                    } else {
                        user.setYhmmZt("1");
                        yxq.add(Calendar.DATE, -Integer.parseInt(yzDlYhmmXgsjTxsj));
                        if (yxq.before(now)) {
                            user.setYhmmZt("2");
                        }
                    }
                }
            }
            user.setParentRole("");
            GxYyBelongRoleRel belongRole = roleService.queryBelongRole(String.valueOf(needUser.getRole()));
            if (belongRole != null && StringUtils.isNotBlank(belongRole.getBelongRole())) {
                user.setParentRole(belongRole.getBelongRole());
            }
            // unlike v2, zgzhbh, bazh, sfhmd, orgSfyq, orgDz and orgFddbrzjlx are not copied, so
            // they carry whatever the session user held.
            user.setOrgFddbr(needUser.getOrgFddbr());
            user.setOrgFddbrdh(needUser.getOrgFddbrdh());
            user.setOrgFddbrzjh(needUser.getOrgFddbrzjh());
            user.setOrgTyxydm(needUser.getOrgTyxydm());
            user.setOrgTyxydmTm(needUser.getOrgTyxydmTm());
            user.setOrgName(needUser.getOrgName());
            user.setZjType(needUser.getZjType());
            user.setOrgZjlx(needUser.getOrgZjlx());
            user.setZfbUserid(needUser.getZfbUserid());
            user.setOnemapId(needUser.getOnemapId());
            user.setRealName(needUser.getRealName());
            user.setLxDh(AESEncrypterUtil.DecryptNull(needUser.getLxDh(), Constants.AES_KEY));
            user.setLxDhTm(needUser.getLxDhTm());
            if (StringUtils.equals(Constants.register_dwdm, "321183")) {
                user.setUserZjid(needUser.getUserZjidTm());
            } else {
                user.setUserZjid(AESEncrypterUtil.DecryptNull(needUser.getUserZjid(), Constants.AES_KEY));
            }

            user.setUserZjidTm(needUser.getUserZjidTm());
            user.setRealNameTm(needUser.getRealNameTm());
            user.setYyhmd(needUser.getYyhmd());
            user.setOrgId(needUser.getOrgId());
            user.setBmRole(needUser.getBmRole());
            user.setOrgQydm(needUser.getOrgQydm());
            user.setOrgRole(needUser.getOrgRole());
            user.setOrgLxdh(needUser.getOrgLxdh());
            user.setYhzhczzt(StringUtils.isNotBlank(needUser.getYhzhczzt()) ? needUser.getYhzhczzt() : "2");
            User judgeUser = userService.selectByPrimaryKey(user.getUserGuid());
            if (judgeUser != null && StringUtils.isBlank(judgeUser.getUserPwd())) {
                user.setNeedSupplyPwd("1");
            }
            user.setQydm(needUser.getQydm());
            GxYyOrganize gxYyOrganize = null;
            HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
            if (hashMap != null && hashMap.containsKey("qlrzjh")) {
                String userZjid = String.valueOf(hashMap.get("qlrzjh"));
                HashMap param = new HashMap();
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    userZjid = SM4Util.encryptData_ECB(userZjid);
                } else {
                    userZjid = AESEncrypterUtil.Encrypt(userZjid, Constants.AES_KEY);
                }
                param.put("userZjid", userZjid);
                List<User> userByZjhList = userService.getUserByMap(param);
                if (CollectionUtils.isNotEmpty(userByZjhList)) {
                    gxYyOrganize = organizeService.selectOrganizeByUserGuid(userByZjhList.get(0).getUserGuid());
                }
            }
            user.setOrgJffs(gxYyOrganize != null ? gxYyOrganize.getJffs() : "");
            String access_token = null;
            // the same reuse rule as v2: keep the cached token unless its role claim is blank or
            // differs from the session user's role.
            Object token = redisUtils.get("accessToken:" + user.getUserGuid());
            if (token == null) {
                Map qtcsMap = new HashMap<>();
                qtcsMap.put("origin", requestMainEntity.getHead().getOrigin());
                access_token = jwtUtils.getAccessToken(user, qtcsMap);
                code = "0000";
            } else {
                code = "0000";
                access_token = String.valueOf(token);
                // reissue the token when the stored one carries no or a different role
                Map<String, String> tokenMap = jwtUtils.validAccessToken(access_token);
                if (tokenMap == null || !tokenMap.containsKey("role") || StringUtils.isBlank(tokenMap.get("role"))
                        || !StringUtils.equals(tokenMap.get("role"), CommonUtil.formatEmptyValue(user.getRole()))) {
                    Map qtcsMap = new HashMap<>();
                    qtcsMap.put("origin", requestMainEntity.getHead().getOrigin());
                    access_token = jwtUtils.getAccessToken(user, qtcsMap);
                }
            }
            if (StringUtils.isNotBlank(access_token)) {
                String roleYz = "";
                if (hashMap != null) {
                    roleYz = CommonUtil.formatEmptyValue(hashMap.get("role"));
                }
                if (StringUtils.isNotBlank(roleYz)) {
                    Map<String, String> resultMap = jwtUtils.validAccessToken(access_token);
                    String role = CommonUtil.formatEmptyValue(resultMap.get("role"));
                    if (!StringUtils.equals(roleYz, role)) {
                        if (StringUtils.isNotBlank(sessionId)) {
                            redisUtils.del(sessionId);
                        }
                        code = "6666";
                        return new ResponseMainEntity(code, user);
                    }
                }
            }
            // only the success path passes through FormatUser; the 6666 role mismatch return above
            // sends the user unformatted.
            if (Constants.WHOLE_TM_DATA) {
                user = DesensitizedEncryptionUtil.FormatUser(user);
            }
            return new ResponseMainEntity(code, access_token, user);
        }
        code = "6666";
        return new ResponseMainEntity(code, user);
    }

    /**
     * plain-parameter variant of /v2/loginModel/getUserInfo; token and type are required request
     * parameters, and the service map is returned as is, without a ResponseMainEntity envelope.
     */
    @RequestMapping(value = "/v2/loginModel/getUserInfo")
    @ResponseBody
    public Map<String, String> getUserInfo2(@RequestParam("token") String token, @RequestParam("type") String type) {
        return loginService.getUserInfo(token, type);
    }

    /**
     * logout by cookie: the first user_session cookie names the cache entry, which is deleted only
     * when it exists. any exception returns 0005, otherwise 0000.
     */
    @RequestMapping(value = "/v2/loginModel/newLoginOut")
    @ResponseBody
    @Rzgl(czlx = "100003", czlxmc = "\u7528\u6237\u767b\u51fa")
    public ResponseMainEntity newLoginOut(HttpServletRequest request, HttpServletResponse response) {
        try {
            String sessionId = null;
            Cookie[] cookies = request.getCookies();
            if (cookies != null && cookies.length > 0) {
                for (Cookie cookie : cookies) {
                    if (StringUtils.equals("user_session", cookie.getName())) {
                        sessionId = cookie.getValue();
                        break;
                    }
                }
            }
            if (StringUtils.isNotBlank(sessionId) && redisUtils.hasKey(sessionId)) {
                redisUtils.del(sessionId);
            }
            // overwrite the session cookie with an expired one
            Cookie cookie = new Cookie("user_session", PublicUtil.hex32());
            cookie.setHttpOnly(true);
            cookie.setMaxAge(0);
            cookie.setPath("/");
            response.addCookie(cookie);
        } catch (Exception e) {
            return new ResponseMainEntity("0005", Maps.newHashMap());
        }
        return new ResponseMainEntity("0000", Maps.newHashMap());
    }

    @RequestMapping(value = "/v2/loginModel/checkDistanceLogin")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "\u5f02\u5730\u767b\u5f55", notes = "\u5f02\u5730\u767b\u5f55")
    public ResponseMainEntity checkDistanceLogin(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        String code = "0000";
        Map resultMap = loginService.checkDistanceLogin(requestMainEntity, request);
        return new ResponseMainEntity(code, resultMap);
    }

}
