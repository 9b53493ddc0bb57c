/*
 * Registers platform users in two ways: a personal account, checked against a verification code,
 * password and field rules and, when ID-card photos are sent, an OCR reading of the front side;
 * and an organisation account tied to an agent user. The public entry points first check required
 * fields and verification and then call checkData. Next they either call checkOCRCertifyPhoto,
 * which picks one of two HTTP OCR clients by the configured host, or go straight to
 * saveUserByOwnSystem or saveUserByOwnSystemFr. Those two hash the password, encrypt the phone and
 * ID number, and save the user with a role-2 link; given an openid, they also put the user into
 * Redis and issue a JWT. Every result is a map whose "code" entry holds a status string, with
 * "0000" meaning success throughout. Request, session and response come from Spring's thread-bound
 * request context, so the methods that use them must run on a servlet request thread.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyOrgUserRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.RegisterAndOcrCertify;
import cn.syvatec.estateplat.olcommon.entity.UserOcrCertifyPhoto;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.RegisterModelService;
import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.business.YzmModelService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.HttpUtils;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.GxYyUserRoleRel;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.MD5;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Spring singleton whose fields are only the logger and injected collaborators, so concurrent
 * requests share state only through those services, Redis and the HTTP session.
 */
@Service
public class RegisterModelServiceImpl implements RegisterModelService {

    Logger logger = Logger.getLogger(RegisterModelServiceImpl.class);

    @Autowired
    YzmModelService yzmModelService;

    @Autowired
    UserService userService;

    @Autowired
    FjModelService fjModelService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    RoleService roleService;

    @Autowired
    UserModelService userModelService;

    @Autowired
    JwtUtils jwtUtils;

    @Autowired
    OrganizeService organizeService;

    /**
     * Used only to test for a key made of the ID number followed by "postParam"; when present,
     * registerAndOCRCertify skips code verification.
     */
    @Autowired
    RedisUtils redisUtils;


    /**
     * The returned map always holds "code"; its start value "20081" survives only if verification
     * sets nothing, for example a picture code that does not match the session. When a user is
     * saved, the map comes from saveUserByOwnSystem and may also hold "access_token".
     */
    @Override
    public Map registerAndOCRCertify(RegisterAndOcrCertify registerAndOCRCertify, String origin) {
        Map result = new HashMap();
        Map param = new HashMap();
        Map data = new HashMap();
        String code = "20081";
        String postUrl = "";
        String resultTb = "";
        Map resultMap = new HashMap();
        // isNeedTb "true" turns on registration with the remote government-network service before
        // the local save, and also skips code verification.
        String isNeedTb = registerAndOCRCertify.getIsNeedTb();
        String sfzh = registerAndOCRCertify.getUserZjid();
        try {
            // Phone, real name and password must all be non-blank, else the result is "0001"; the
            // ID number is not part of this check.
            if (StringUtils.isNoneBlank(registerAndOCRCertify.getLxdh(), registerAndOCRCertify.getRealName(), registerAndOCRCertify.getUserPwd())) {
                // Verification is skipped when Constants.register_dwdm equals "320900", when
                // isNeedTb is "true", or when Redis holds the key; with sfzh "X" the key tested is
                // "XpostParam".
                if (!(StringUtils.equals(Constants.register_dwdm, "320900") || "true".equals(isNeedTb) || redisUtils.hasKey(sfzh+"postParam"))) {
                    Map yzmMAP = new HashMap();
                    yzmMAP.put("yzm", registerAndOCRCertify.getYzm());
                    yzmMAP.put("yzmlx", registerAndOCRCertify.getYzmlx());
                    yzmMAP.put("phone", registerAndOCRCertify.getLxdh());
                    // The request comes from Spring's thread-bound context, so this branch works
                    // only on a servlet request thread.
                    HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
                    // With yzm.use set to "true" the code service decides; otherwise a "pic" type
                    // is compared case-insensitively with the session attribute "rand", and any
                    // other type passes unchecked.
                    if (StringUtils.equals("true", AppConfig.getProperty("yzm.use"))) {
                        code = yzmModelService.vertifyYzm(yzmMAP, request);
                    } else if (StringUtils.equals("pic", registerAndOCRCertify.getYzmlx())) {
                        HttpSession session = request.getSession();
                        if (StringUtils.equalsIgnoreCase(registerAndOCRCertify.getYzm(), CommonUtil.formatEmptyValue(session.getAttribute("rand")))) {
                            code = "0000";
                            // Removing the attribute makes each picture code single-use; a second
                            // attempt with the same value fails and code stays "20081".
                            session.removeAttribute("rand");
                        }
                    } else {
                        code = "0000";
                    }
                } else {
                    code = "0000";
                }
                if (StringUtils.equals("0000", code)) {
                    // checkData runs only once verification has passed, and its code replaces the
                    // "0000".
                    code = checkData(registerAndOCRCertify);
                }

                if (StringUtils.equals("0000", code)) {
                    String lxdh = registerAndOCRCertify.getLxdh();
                    String realName = registerAndOCRCertify.getRealName();
                    String userZjid = registerAndOCRCertify.getUserZjid();
                    String pwd = registerAndOCRCertify.getUserPwd();
                    String openid = registerAndOCRCertify.getOpenid();
                    String zcly = registerAndOCRCertify.getZcly();
                    String yxrq = registerAndOCRCertify.getYxrq();
                    String sxrq = registerAndOCRCertify.getSxrq();
                    //需要同步时，先注册到政务网
                    if ("true".equals(isNeedTb)) {
                        // The outer body carries the configured app credentials in clear text,
                        // while the user fields travel as one AES-encrypted JSON string under
                        // "data".
                        param.put("appuuid", AppConfig.getProperty("sh.zww.appuuid"));
                        param.put("appmark", AppConfig.getProperty("sh.zww.appmark"));
                        param.put("appsecret", AppConfig.getProperty("sh.zww.appsecret"));
                        data.put("verifycode", registerAndOCRCertify.getYzm());
                        data.put("userName", realName);
                        data.put("certNo", userZjid);
                        data.put("certType", "111");
                        data.put("mobile", registerAndOCRCertify.getLxdh());
                        // The password arrives AES-encrypted with Constants.AES_KEY and is
                        // decrypted here before the whole data map is encrypted again with the
                        // sh.zww.aes key.
                        data.put("password", AESEncrypterUtil.Decrypt(registerAndOCRCertify.getUserPwd(), Constants.AES_KEY));
                        data.put("certEffDate", yxrq);
                        data.put("certExpDate", sxrq);
                        // The area code is the first six characters of the ID number followed by
                        // six zeros, e.g. "230101..." gives "230101000000"; an ID shorter than six
                        // characters throws and lands in the catch below.
                        data.put("areaCode", userZjid.substring(0, 6) + "000000");
                        //对data加密
                        String datStr = JSON.toJSONString(data);
                        String datastrr = AESEncrypterUtil.encryptHh(datStr, AppConfig.getProperty("sh.zww.aes"));
                        logger.info("datastrrdatastrr-----" + datastrr);
                        param.put("data", datastrr);
                        postUrl = AppConfig.getProperty("sh.zww.url");
                        resultTb = publicModelService.httpClientPost(JSON.toJSONString(param), null, postUrl.trim(), "绥化同步政务网注册", null);
                        // A non-JSON reply, or a retcode other than "000000" with a blank msg,
                        // gives "80218". A failed reply that has a msg throws WwException, which
                        // the catch turns into "9999" because code is still "0000" at that point.
                        if (PublicUtil.isJson(resultTb)) {
                            resultMap = JSON.parseObject(resultTb, Map.class);
                            if (!"000000".equals(resultMap.get("retcode"))) {
                                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultMap.get("msg")))) {
                                    throw new WwException("9999", "政务网注册失败(" + CommonUtil.formatEmptyValue(resultMap.get("msg")) + ")");
                                } else {
                                    code = "80218";
                                }
                            }
                        } else {
                            code = "80218";
                        }
                    }
                    // The local account is created only when the remote registration succeeded or
                    // was not requested.
                    if (StringUtils.equals("0000", code)) {
                        if (CollectionUtils.isNotEmpty(registerAndOCRCertify.getFjList())) {
                            // Preset to "2005", so a photo list with no "front" entry ends with
                            // that code and no user saved.
                            code = "2005";
                            for (UserOcrCertifyPhoto userOCRCertifyPhoto : registerAndOCRCertify.getFjList()) {
                                if (StringUtils.equals("front", userOCRCertifyPhoto.getSide())) {
                                    // Each front-side photo is OCR-checked. On a match, one
                                    // generated id keys both the stored ID-card image and the user
                                    // saved right after, and the image is stored first.
                                    code = checkOCRCertifyPhoto(registerAndOCRCertify, userOCRCertifyPhoto);
                                    if (StringUtils.equals("0000", code)) {
                                        String userId = PublicUtil.hex32();
                                        String userName = PublicUtil.getUserNameByLxdh(registerAndOCRCertify.getLxdh());
                                        Map fjMap = new HashMap();
                                        fjMap.put("base64Str", userOCRCertifyPhoto.getBase64Str());
                                        fjMap.put("side", userOCRCertifyPhoto.getSide());
                                        fjMap.put("userGuid", userId);
                                        fjMap.put("fileName", userOCRCertifyPhoto.getFileName());
                                        fjMap.put("createUser", userName);
                                        fjModelService.saveIdCard((HashMap) fjMap, null);
                                        result = saveUserByOwnSystem(userId, lxdh, realName, null, userZjid, null, pwd, openid, zcly, origin);
                                    }
                                }
                            }
                        } else {
                            // Without photos the user is saved with a new id generated inside
                            // saveUserByOwnSystem.
                            result = saveUserByOwnSystem(null, lxdh, realName, null, userZjid, null, pwd, openid, zcly, origin);
                        }

                    }
                }

            } else {
                code = "0001";
            }
        } catch (Exception e) {
            logger.error("注册出错了",e);
            if (StringUtils.equals("0000", code)) {
                code = "9999";
            }
        }
        // The outer code is written last, so it replaces any "code" entry that saveUserByOwnSystem
        // put into result.
        result.put("code", code);
        return result;
    }

    /**
     * Runs the same field, verification, checkData and front-photo OCR steps as
     * registerAndOCRCertify and stores each matching ID-card image under a new id, but saves no
     * user and has no remote registration. The result holds only "code".
     */
    @Override
    public Map OCRCertifyJr (RegisterAndOcrCertify registerAndOCRCertify,String origin) {
        Map result = new HashMap();
        String code = "20081";
        String isNeedTb = registerAndOCRCertify.getIsNeedTb();
        try{
            if(StringUtils.isNoneBlank(registerAndOCRCertify.getLxdh(), registerAndOCRCertify.getRealName(), registerAndOCRCertify.getUserPwd())){
                // Unlike registerAndOCRCertify, the Redis postParam key is not consulted, so
                // verification is skipped only by the region code or isNeedTb.
                if(!(StringUtils.equals(Constants.register_dwdm,"320900") || "true".equals(isNeedTb))){
                    Map yzmMAP=new HashMap();
                    yzmMAP.put("yzm",registerAndOCRCertify.getYzm());
                    yzmMAP.put("yzmlx",registerAndOCRCertify.getYzmlx());
                    yzmMAP.put("phone",registerAndOCRCertify.getLxdh());
                    HttpServletRequest request=((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();

                    if (StringUtils.equals("true", AppConfig.getProperty("yzm.use"))) {
                        code = yzmModelService.vertifyYzm(yzmMAP, request);
                    } else if (StringUtils.equals("pic", registerAndOCRCertify.getYzmlx())) {
                        HttpSession session = request.getSession();
                        if (StringUtils.equalsIgnoreCase(registerAndOCRCertify.getYzm(), CommonUtil.formatEmptyValue(session.getAttribute("rand")))) {
                            code = "0000";
                            session.removeAttribute("rand");
                        }
                    } else {
                        code = "0000";
                    }
                } else {
                    code = "0000";
                }
                if (StringUtils.equals("0000", code)) {
                    code = checkData(registerAndOCRCertify);
                }

                // With no photos the method ends with checkData's code. Otherwise code ends as the
                // result of the last front-side check, or as checkData left it when no entry is
                // front side.
                if(StringUtils.equals("0000",code) && CollectionUtils.isNotEmpty(registerAndOCRCertify.getFjList())){
                    for(UserOcrCertifyPhoto userOCRCertifyPhoto : registerAndOCRCertify.getFjList()){
                        if(StringUtils.equals("front",userOCRCertifyPhoto.getSide())){
                            code = checkOCRCertifyPhoto(registerAndOCRCertify,userOCRCertifyPhoto);
                            if(StringUtils.equals("0000",code)){
                                String userId = PublicUtil.hex32();
                                String userName = PublicUtil.getUserNameByLxdh(registerAndOCRCertify.getLxdh());
                                Map fjMap = new HashMap();
                                fjMap.put("base64Str", userOCRCertifyPhoto.getBase64Str());
                                fjMap.put("side", userOCRCertifyPhoto.getSide());
                                fjMap.put("userGuid", userId);
                                fjMap.put("fileName", userOCRCertifyPhoto.getFileName());
                                fjMap.put("createUser", userName);
                                // The generated id only keys the stored image and is not returned.
                                fjModelService.saveIdCard((HashMap) fjMap, null);
                            }
                        }
                    }
                }
            }else{
                code = "0001";
            }
        }catch(Exception e){
            logger.error("注册出错了",e);
        }
        result.put("code",code);
        return result;
    }


    /**
     * Registers an organisation. It rejects a name or frZjid already on file, creates the agent
     * user through saveUserByOwnSystemFr, and then saves the organisation with shzt "0" and a
     * relation row linking it to that user.
     */
    @Override
    public Map registerAndOCRCertifyFr(HashMap<String,String> map) {
        Map result = new HashMap();
        // origin is used only inside the token claims, which are created only for an openid, and
        // none is passed here.
        String origin = CommonUtil.formatEmptyValue(map.get("origin"));
        String code = "0000";
        try{
            // frName, frZjid and password are required, else the result is "0062"-free "0001".
            if(StringUtils.isNoneBlank(map.get("frName"), map.get("frZjid"), map.get("password"))){
                //查询是否有该单位存在
                GxYyOrganize selectGxYyOrganize = organizeService.selectOrganizeByOrgName(map.get("frName"));
                GxYyOrganize selectGxYyOrganize2 = organizeService.selectOrganizeByOrgTyxydm(map.get("frZjid"));
                // The name lookup is checked first, so when both lookups match the result is
                // "0062".
                if(selectGxYyOrganize != null){
                    code="0062";
                }else if(selectGxYyOrganize2 != null){
                    code="0063";
                }else{
                    // code is still "0000" here, since it starts that way and only the two
                    // branches above change it.
                    if (StringUtils.equals("0000", code)) {
                        String userId = PublicUtil.hex32();
                        // The agent (dlr) fields become the user's real name, document type and
                        // number. No phone is passed, so the phone uniqueness check inside is
                        // skipped.
                        result = saveUserByOwnSystemFr(userId,null, map.get("dlrName"), map.get("dlrZjlx"), map.get("dlrZjid"),null, map.get("password"), null, null, origin);
                        code = CommonUtil.formatEmptyValue(result.get("code"));
                        // A failed document-number check returns the user-save map as is, with its
                        // own code, and before any organisation row is written.
                        if (!StringUtils.equals("0000", code)) {
                            return result;
                        }
                        String orgId = UUIDGenerator.generate();
                        GxYyOrganize organize = new GxYyOrganize();
                       organize.setOrgId(orgId);
                       if(StringUtils.isNotBlank(map.get("frName"))){
                           // Repeats the earlier name lookup; a match sets "1008" but does not
                           // stop the saves below.
                           GxYyOrganize org1 = organizeService.selectOrganizeByOrgName(map.get("frName"));
                           if(org1 != null){
                               code="1008";
                           }
                       }
                       organize.setOrgName(map.get("frName"));
                       organize.setOrgZjlx(map.get("frZjlx"));
                       organize.setOrgTyxydm(map.get("frZjid"));
                       organize.setOrgFddbr(map.get("fddbName"));
                       organize.setOrgFddbrzjh(map.get("fddbZjid"));
                       //默认未审核
                       organize.setShzt("0");
                        //存入单位信息
                        organizeService.saveOrganize(organize);
                        //存入单位账号绑定关系
                        GxYyOrgUserRel orgUser=new GxYyOrgUserRel();
                        orgUser.setUserOrgRelId(PublicUtil.hex32());
                        orgUser.setOrgId(orgId);
                        orgUser.setUserId(userId);
                        // The relation row ties the new orgId to the same userId that
                        // saveUserByOwnSystemFr stored as the user's guid.
                        organizeService.saveOrgUser(orgUser);
                    }
                }

            }else{
                code = "0001";
            }
        }catch(Exception e){
            logger.error("注册出错了",e);
        }
        result.put("code",code);
        return result;
    }



    /**
     * Creates one user row and its role link. A blank userId is replaced by PublicUtil.hex32().
     * When both phone and name are given, the user is marked sfyz "Y" with yzfs "0", and a blank
     * zjType becomes "1".
     */
    public Map saveUserByOwnSystem(String userId, String lxdh, String realName, String zjType, String userZjid,
                                   String email, String pwd,String openid,String zcly, String origin) {
        String code = "0000";
        Map result = new HashMap();
        User user = new User();
        if (StringUtils.isBlank(userId)) {
            userId = PublicUtil.hex32();
        }
        String sfyz = null;
        String yzfs = null;
        if (StringUtils.isNoneBlank(lxdh, realName)) {
            sfyz = "Y";
            yzfs = "0";
            if (StringUtils.isBlank(zjType)) {
                zjType = "1";
            }
        }

        // The ID-number check runs after the phone check and overwrites its code, so when both are
        // given only the ID result decides whether saving goes on.
        if (StringUtils.isNotBlank(lxdh)) {
            code = userService.checkLxdh(lxdh);
        }

        if (StringUtils.isNotBlank(userZjid)) {
            code = userService.checkZjh(userZjid);
        }

        if (StringUtils.equals("0000", code)) {
            if (StringUtils.isNotBlank(pwd)) {
                // The stored password is the MD5 signature of the AES-decrypted plain text with
                // Constants.MD5_SALT in UTF-8; a blank pwd leaves the password unset.
                user.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(pwd, Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));
            }
            user.setUserGuid(userId);
            user.setUserName(PublicUtil.getUserNameByLxdh(lxdh));
            user.setRealName(realName);
            user.setZjType(zjType);
            user.setUserZjid(userZjid);
            //是否验证
            user.setSfyz(sfyz);
            //验证方式
            user.setYzfs(yzfs);
            //记录手机号码
            user.setLxDh(lxdh);
            user.setCreateDate(new Date());
            user.setIsValid(1);
            //电子邮箱
            user.setEmail(email);
            //用户代码字段保存openid
            user.setUserCode(openid);
            //注册来源
            user.setZcly(zcly);
            // The bean is rebuilt by DesensitizedUtils with "dataTm" first, and the encryption
            // below reads the phone and ID number from the rebuilt bean.
            user = DesensitizedUtils.getBeanByJsonObj(user,User.class,"dataTm");
            //联系电话加密
            user.setLxDh(AESEncrypterUtil.EncryptNull(user.getLxDh(), Constants.AES_KEY));
            //证件号加密
            user.setUserZjid(AESEncrypterUtil.EncryptNull(user.getUserZjid(), Constants.AES_KEY));
            //存入用户
            userService.saveUser(user);
            //存入用户角色
            GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
            // The role link reuses userId, so the user row and role row share one id; every new
            // user gets role "2".
            gxYyUserRoleRel.setUserId(userId);
            //默认角色
            gxYyUserRoleRel.setRoleId(String.valueOf(2));
            gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
            roleService.saveUserRole(gxYyUserRoleRel);
            //有openid时存入redis并返回token
            if(StringUtils.isNotBlank(openid)){
                // The role is set on the bean only on this path, just before the bean goes into
                // Redis and into the token.
                user.setRole(2);
                HttpServletRequest request =((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                userModelService.putUserIntoRedis(user,request,response);
                Map qtcsMap = new HashMap();
                qtcsMap.put("origin",origin);
                // The token carries origin in an extra claims map; without an openid the result
                // holds only "code".
                String access_token = jwtUtils.getAccessToken(user,qtcsMap);
                result.put("access_token",access_token);
            }

        }
        result.put("code", code);
        return result;
    }

    /**
     * Follows the same steps as saveUserByOwnSystem, except that sfyz is always "Y", yzfs stays
     * null, and zjType is stored as passed with no default.
     */
    public Map saveUserByOwnSystemFr(String userId, String lxdh, String realName, String zjType, String userZjid,
                                   String email, String pwd,String openid,String zcly, String origin) {
        String code = "0000";
        Map result = new HashMap();
        User user = new User();
        if (StringUtils.isBlank(userId)) {
            userId = PublicUtil.hex32();
        }
        String sfyz = null;
        String yzfs = null;
            sfyz = "Y";
        // As in saveUserByOwnSystem, the ID-number check overwrites the phone check's code.
        if (StringUtils.isNotBlank(lxdh)) {
            code = userService.checkLxdh(lxdh);
        }

        if (StringUtils.isNotBlank(userZjid)) {
            code = userService.checkZjh(userZjid);
        }

        if (StringUtils.equals("0000", code)) {
            if (StringUtils.isNotBlank(pwd)) {
                user.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(pwd, Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));
            }
            user.setUserGuid(userId);
            user.setUserName(PublicUtil.getUserNameByLxdh(lxdh));
            user.setRealName(realName);
            user.setZjType(zjType);
            user.setUserZjid(userZjid);
            //是否验证
            user.setSfyz(sfyz);
            //验证方式
            user.setYzfs(yzfs);
            //记录手机号码
            user.setLxDh(lxdh);
            user.setCreateDate(new Date());
            user.setIsValid(1);
            //电子邮箱
            user.setEmail(email);
            //用户代码字段保存openid
            user.setUserCode(openid);
            //注册来源
            user.setZcly(zcly);
            user = DesensitizedUtils.getBeanByJsonObj(user,User.class,"dataTm");
            //联系电话加密
            user.setLxDh(AESEncrypterUtil.EncryptNull(user.getLxDh(), Constants.AES_KEY));
            //证件号加密
            user.setUserZjid(AESEncrypterUtil.EncryptNull(user.getUserZjid(), Constants.AES_KEY));
            //存入用户
            userService.saveUser(user);
            //存入用户角色
            GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
            gxYyUserRoleRel.setUserId(userId);
            //默认角色
            gxYyUserRoleRel.setRoleId(String.valueOf(2));
            gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
            roleService.saveUserRole(gxYyUserRoleRel);
            //有openid时存入redis并返回token
            if(StringUtils.isNotBlank(openid)){
                user.setRole(2);
                HttpServletRequest request =((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                userModelService.putUserIntoRedis(user,request,response);
                Map qtcsMap = new HashMap();
                qtcsMap.put("origin",origin);
                String access_token = jwtUtils.getAccessToken(user,qtcsMap);
                result.put("access_token",access_token);
            }

        }
        result.put("code", code);
        return result;
    }

    /**
     * Builds a status code in stages, and a later stage may replace an earlier code. Only a code
     * still "0000" after the password and field stages reaches the uniqueness and photo checks.
     */
    String checkData(RegisterAndOcrCertify registerAndOCRCertify) {
        String code = "0000";
        // A blank password gives "1002"; one that decrypts to blank with Constants.AES_KEY gives
        // "4444".
        if (StringUtils.isBlank(registerAndOCRCertify.getUserPwd())) {
            code = "1002";
        } else {
            if (StringUtils.isBlank(AESEncrypterUtil.Decrypt(registerAndOCRCertify.getUserPwd(), Constants.AES_KEY))) {
                code = "4444";
            }
        }
        // With a passwordType, the current code and the still-encrypted password go to
        // userService.yzPassWordType, whose return becomes the code; phone and name are then not
        // checked here.
        if (StringUtils.isNotBlank(registerAndOCRCertify.getPasswordType())) {
            String passWordType = registerAndOCRCertify.getPasswordType();
            code = userService.yzPassWordType(code, passWordType, registerAndOCRCertify.getUserPwd());
        } else {
            // Without a type, a decrypted password failing PublicUtil.checkPassword gives "0019",
            // replacing any "1002" or "4444". Phone ("1005") and name ("0049") are checked only if
            // the password passes.
            if (!PublicUtil.checkPassword(AESEncrypterUtil.Decrypt(registerAndOCRCertify.getUserPwd(), Constants.AES_KEY))) {
                code = "0019";
            } else if (StringUtils.isBlank(registerAndOCRCertify.getLxdh())) {
                code = "1005";
            } else if (StringUtils.isBlank(registerAndOCRCertify.getRealName())) {
                code = "0049";
            }
        }
        if (StringUtils.equals("0000", code)) {
            code = userService.checkLxdh(registerAndOCRCertify.getLxdh());
            // ID-number uniqueness is checked only when an ID number was supplied and the phone
            // check passed.
            if (StringUtils.equals("0000", code) && StringUtils.isNotBlank(registerAndOCRCertify.getUserZjid())) {
                code = userService.checkZjh(registerAndOCRCertify.getUserZjid());
            }
            if (StringUtils.equals("0000", code) && CollectionUtils.isNotEmpty(registerAndOCRCertify.getFjList())) {
                for (UserOcrCertifyPhoto userOCRCertifyPhoto : registerAndOCRCertify.getFjList()) {
                    // Any null entry, or one missing the image data, file name or side, returns
                    // "2005" at once, before the rest of the list is checked.
                    if (userOCRCertifyPhoto == null || !StringUtils.isNoneBlank(userOCRCertifyPhoto.getBase64Str(), userOCRCertifyPhoto.getFileName(), userOCRCertifyPhoto.getSide())) {
                        code = "2005";
                        return code;
                    }
                }
            }
        }

        return code;
    }

    /**
     * Picks the OCR client by comparing aliyun.host with a fixed host string, then needs both a
     * number and a name from it. A blank value gives "30008", any difference from the submitted ID
     * number or real name gives "30009", and an exact match gives "0000". The comparison is
     * case-sensitive, so an ID ending "x" against an OCR "X" gives "30009".
     */
    @Override
    public String checkOCRCertifyPhoto(RegisterAndOcrCertify registerAndOCRCertify ,UserOcrCertifyPhoto userOCRCertifyPhoto) {
        Map result = new HashMap();
        String host = AppConfig.getProperty("aliyun.host");
        if ("https://orcidcard.market.alicloudapi.com".equals(host)) {
            result = postPeiqingOCR(userOCRCertifyPhoto);
        } else {
            result = postAliyunOCR(userOCRCertifyPhoto);
        }
        String code = null;
        String num = CommonUtil.formatEmptyValue(result.get("num"));
        String name = CommonUtil.formatEmptyValue(result.get("name"));
        if (StringUtils.isNoneBlank(num, name)) {
            if (StringUtils.equals(num, registerAndOCRCertify.getUserZjid()) && StringUtils.equals(name, registerAndOCRCertify.getRealName())) {
                code = "0000";
            }else{
                code = "30009";
            }
        } else {
            code = "30008";
        }
        return code;
    }

    /**
     * Calls the configured OCR endpoint with an APPCODE authorization header and a JSON body
     * holding the base64 image and a configure string asking for the "face" side. On HTTP 200 it
     * copies num and name from the JSON reply. On any other status or an IOException it logs and
     * returns an empty map, which checkOCRCertifyPhoto turns into "30008".
     */
    public Map postAliyunOCR(UserOcrCertifyPhoto userOCRCertifyPhoto) {
        Map result = new HashMap();
        String host = AppConfig.getProperty("aliyun.host");
        String path = AppConfig.getProperty("aliyun.path");
        String appcode = AppConfig.getProperty("aliyun.appcode");
        JSONObject configObj = new JSONObject();
        configObj.put("side", "face");
        String config_str = configObj.toString();
        Map<String, String> headers = new HashMap<String, String>();
        //header中的格式(中间是英文空格)为Authorization:APPCODE xxx
        headers.put("Authorization", "APPCODE " + appcode);
        JSONObject requestObj = new JSONObject();
        requestObj.put("image", userOCRCertifyPhoto.getBase64Str());
        // config_str is the JSON of a one-entry object, {"side":"face"}, so this test always
        // passes.
        if (config_str.length() > 0) {
            requestObj.put("configure", config_str);
        }
        String bodys = requestObj.toString();
        HttpResponse response = null;
        try {
            response = HttpUtils.doPost(host, path, "post", headers, null, bodys);
            String res = EntityUtils.toString(response.getEntity());
            logger.info("阿里OCR请求的结果：" + res);
            int stat = response.getStatusLine().getStatusCode();
            if (stat != 200) {
                logger.info("Http code: " + stat);
                logger.info("http header error msg: " + response.getFirstHeader("X-Ca-Error-Message"));
                logger.info("Http body error msg:" + res);
            } else {
                // A 200 body that is not JSON raises fastjson's unchecked parse error, which this
                // IOException catch does not handle, so it reaches the caller.
                JSONObject resObj = JSON.parseObject(res);
                String num = resObj.getString("num");
                String name = resObj.getString("name");
                result.put("num", num);
                result.put("name", name);
            }
        } catch (IOException e) {
            logger.error("阿里OCRpost请求错误",e);
        }
        return result;
    }

    /**
     * Used when aliyun.host equals the fixed host string. It posts the body
     * "image=data:image/jpeg;base64,<image>" over HttpURLConnection and, on 200, reads result.code
     * as the number and result.name as the name. Other statuses are logged by their
     * X-Ca-Error-Message header, and every exception is caught here, so any failure yields an
     * empty map.
     */
    public Map postPeiqingOCR(UserOcrCertifyPhoto userOCRCertifyPhoto) {
        Map result = new HashMap();
        String host = AppConfig.getProperty("aliyun.host");
        String path = AppConfig.getProperty("aliyun.path");
        String appcode = AppConfig.getProperty("aliyun.appcode");
        logger.info("hosthosthost===" + host);
        logger.info("pathpathpath===" + path);
        String body = "";
        String urlSend = host + path;
        body = "image=data:image/jpeg;base64," + userOCRCertifyPhoto.getBase64Str();
        HttpURLConnection httpURLCon = null;
        try {
            URL url = new URL(urlSend);
            httpURLCon = (HttpURLConnection) url.openConnection();
            httpURLCon.setRequestMethod("POST");

            //在请求头加上appcode
            httpURLCon.setRequestProperty("Authorization", "APPCODE " + appcode);
            //POST方法，需要添加数据流写到服务器
            StringBuilder postData = new StringBuilder(body);
            byte[] postDataBytes = postData.toString().getBytes("UTF-8");
            // setDoOutput must come before getOutputStream, and the try-with-resources closes the
            // body stream before getResponseCode reads the reply.
            httpURLCon.setDoOutput(true);
            try (OutputStream out = httpURLCon.getOutputStream()) {
                out.write(postDataBytes);
            }

            int httpCode = httpURLCon.getResponseCode();
            String json = "";
            if (httpCode == 200) {
                json = read(httpURLCon.getInputStream());
                logger.info("jsonjsonjsonjsonjson===" + json);
                JSONObject  resObj = JSON.parseObject(json);
                // A 200 reply without a "result" object leaves resultJson null, and the next line
                // throws into the generic catch below.
                JSONObject resultJson = resObj.getJSONObject("result");
                logger.info("resultresultresultresultresult===" + resultJson);
                String num = resultJson.getString("code");
                String name = resultJson.getString("name");
                result.put("num",num);
                result.put("name",name);
            } else {
                Map<String, List<String>> map = httpURLCon.getHeaderFields();
                // Reads the first X-Ca-Error-Message value; if that header is absent, map.get
                // returns null and the generic catch logs the resulting exception.
                String error = map.get("X-Ca-Error-Message").get(0);
                if (httpCode == 400 && "Invalid AppCode".equals(error)) {
                    logger.info("AppCode错误 ");
                } else if (httpCode == 400 && "Invalid Url".equals(error)) {
                    logger.info("请求的 Method、Path 或者环境错误");
                } else if (httpCode == 400 && "Invalid Param Location".equals(error)) {
                    logger.info("参数错误");
                } else if (httpCode == 403 && "Unauthorized".equals(error)) {
                    logger.info("服务未被授权（或URL和Path不正确）");
                } else if (httpCode == 403 && "Quota Exhausted".equals(error)) {
                    logger.info("套餐包次数用完 ");
                } else {
                    logger.info(httpCode);
                    logger.info("参数名错误 或 其他错误");
                    logger.info(error);
                }
            }
        } catch (MalformedURLException e) {
            System.out.println("URL格式错误");
        } catch (UnknownHostException e) {
            System.out.println("URL地址错误");
        } catch (Exception e) {
            logger.error("OCR请求出错", e);
        } finally {
            // Disconnecting in finally releases the connection on every path, including after a
            // caught exception.
            if (httpURLCon != null) {
                httpURLCon.disconnect();
            }
        }
        return result;
    }

    /*******************
     * 读取
     ***********************/
    private static String read(InputStream is) throws IOException {
        // Reads lines with the platform default charset and joins them with no separator, so line
        // breaks in the reply are dropped. Each line is re-encoded with default-charset bytes and
        // decoded as UTF-8 before it is appended.
        StringBuffer sb = new StringBuffer();
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String line = null;
        while ((line = br.readLine()) != null) {
            line = new String(line.getBytes(), "utf-8");
            sb.append(line);
        }
        // Closing the reader also closes the connection's input stream passed in.
        br.close();
        return sb.toString();
    }

}
