/*
 * Runs account login, registration, credential and phone recovery, and Redis-backed sessions for
 * the portal, and builds the role-filtered application lists shown to logged-in users. A password
 * login goes through checkData, which finds the account by encrypted phone and compares MD5
 * hashes, then newUserLogin, which settles the role, then getBackUser, which makes a decrypted,
 * desensitized copy, and finally generateSessionId, which stores that copy in Redis under the
 * user_session cookie. The session readers look up and renew that same entry. Registration methods
 * encrypt phone and ID numbers before their uniqueness checks, then write role and organization
 * relations. Results are status-code strings, with "0000" for success.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.FjxxDao;
import cn.syvatec.estateplat.olcommon.dao.GxYySqxxDyxxDao;
import cn.syvatec.estateplat.olcommon.dao.RoleDao;
import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrgUserRel;
import cn.syvatec.estateplat.olcommon.service.business.ApointModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.LoginModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.RegisterModelService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.business.YzmModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeDzService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.singleton.Singleton;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.service.taxation.impl.DjTwoTaxationServiceImpl;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.olcommon.entity.GxYyDtzx;
import cn.syvatec.estateplat.olcommon.service.business.LoginService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyUserService;
import cn.syvatec.estateplat.register.common.entity.GxYyUserRoleRel;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.MD5;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import com.alibaba.fastjson.JSON;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.io.OutputStream;
import org.apache.commons.lang.ObjectUtils;
import sun.misc.BASE64Decoder;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.RegisterAndOcrCertify;
import cn.syvatec.estateplat.olcommon.entity.UserOcrCertifyPhoto;
import cn.syvatec.estateplat.olcommon.model.FaceLiveDetectResultModel;
import javax.servlet.http.Cookie;
import cn.syvatec.estateplat.olcommon.model.UserFromSuZhouApp;
import com.alibaba.fastjson.JSONObject;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import cn.syvatec.estateplat.olcommon.entity.GxYyBelongRoleRel;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.util.mybatisplugin.CryptUtils;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFsss;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.commons.collections.MapUtils;
import cn.syvatec.estateplat.olcommon.util.DesensitizedEncryptionUtil;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.olcommon.util.ConstantsUtil;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.util.WwException;
import com.google.common.collect.Lists;
import cn.syvatec.estateplat.olcommon.entity.GxYyRoleOrgRel;
import org.springframework.web.util.WebUtils;

/**
 * One bean serves both service interfaces. Apart from the logger and the Singleton reference,
 * every field is an injected collaborator, so nothing per user is held in this object. Sessions,
 * failure counters, reset ids and tokens live in Redis, and identities live in the user, role and
 * organization tables. Concurrent requests therefore share no mutable state here.
 */
@Service
public class LoginModelServiceImpl implements LoginModelService, LoginService {
    Singleton singleton = Singleton.getInstance();
    Logger logger = Logger.getLogger(LoginModelServiceImpl.class);

    /**
     * User table access. Lookups by phone or ID number are given values already encrypted the way
     * the stored columns are, so every caller encrypts its input first: SM4 or AES, depending on
     * the method.
     */
    @Autowired
    UserService userService;

    /**
     * Holds several kinds of entries. Sessions are keyed by the user_session cookie value. Failure
     * counters use <userGuid>_passworderror_count and face counters use <userGuid>_countlimit.
     * Reset ids use MMCZ:<id>. The accessToken:<userGuid> entries are read by getUserInfo and
     * checkDistanceLogin.
     */
    @Autowired
    RedisUtils redisUtils;

    /**
     * Checks SMS verification codes. Callers add phone, and for login yzmlx, to the map before
     * passing it in, and the code it returns becomes the caller's result code.
     */
    @Autowired
    YzmModelService yzmModelService;

    /**
     * Makes the outbound HTTP calls: the ticket and token checks of the app sign-in, the
     * enterprise lookup during organization registration, and the bureau sign-in in
     * czZgjGetUserInfo.
     */
    @Autowired
    PublicModelService publicModelService;

    /**
     * Reads and writes user-role relations. It also maps a role to its group (queryBelongRole),
     * which decides whether an organization is attached to the logged-in user.
     */
    @Autowired
    RoleService roleService;

    /**
     * Issues access tokens after the sign-in paths (getAccessToken, getAccessToken1), decodes them
     * in getLoginUserInfo and validates them in getUserInfo.
     */
    @Autowired
    JwtUtils jwtUtils;

    /**
     * Looks up organizations by name, credit code, id or user, and saves organizations and
     * user-organization relations.
     */
    @Autowired
    OrganizeService organizeService;

    /**
     * Loads the account that belongs to an organization in the legal-person password reset.
     */
    @Autowired
    GxYyUserService gxYyUserService;

    /**
     * Runs the application-model queries behind the list methods.
     */
    @Autowired
    ApplyModelService applyModelService;

    /**
     * Checks that an slbh belongs to an ID number, and recounts totals when isTz is "0".
     */
    @Autowired
    SqxxService sqxxService;

    /**
     * Used only for putUserIntoRedis, which stores the session in the single sign-on paths.
     */
    @Autowired
    UserModelService userModelService;

    @Autowired
    QlrService qlrService;

    /**
     * Generic mapper access, used for the paged count in queryApplyListForWeChat and for getDtzx.
     */
    @Autowired
    Repo repository;

    /**
     * Reads the tax records stored for an slbh.
     */
    @Autowired
    TaxationService taxationService;

    /**
     * Injected as the concrete class. The list methods call its taxationRun only when nothing is
     * stored for the first application and that application has a contract number.
     */
    @Autowired
    DjTwoTaxationServiceImpl djTwoTaxationService;

    /**
     * Dictionary lookups: the registration type for an sqlx, the registration centre for a
     * reviewing organization, and CFWJ names.
     */
    @Autowired
    ZdService zdService;

    /**
     * Application-type settings read per row, such as sfxyyy for appointments and sfydy.
     */
    @Autowired
    SqlxService sqlxService;

    /**
     * Lists the appointments of an slbh; the list methods use it to decide whether the appointment
     * entry is shown.
     */
    @Autowired
    ApointModelService apointModelService;

    /**
     * Ancillary-facility rows of an application, which the list methods split by type.
     */
    @Autowired
    SqxxFsssService sqxxFsssService;

    @Autowired
    OrganizeDzService organizeDzService;

    /**
     * Builds and sends the registration-success SMS from the model.org.zc.success template.
     */
    @Autowired
    SmsModelService smsModelService;

    /**
     * Stores attachment project rows (Fjxm). Each file row written afterwards points to one of
     * them through xmid.
     */
    @Resource
    private FjService fjService;

    /**
     * Writes the per-file Fjxx rows. The insert comes before the file bytes are written to disk,
     * so a row can exist for a file whose write later failed.
     */
    @Resource
    private FjxxDao fjxxDao;
    /**
     * Supplies the user ids linked to an organization, used only by the legal-person password
     * reset.
     */
    @Autowired
    UserDao userDao;

    /**
     * Resolves the address and token of the enterprise lookup interface, keyed
     * wwsq.query.qyjbxx.url, for a region code.
     */
    @Autowired
    JkglModelService jkglModelService;
    /**
     * Reads the mortgage rows attached to each application when register_dwdm is 152201.
     */
    @Autowired
    GxYySqxxDyxxDao gxYySqxxDyxxDao;

    /**
     * Used only by orgDlrRegister, to read an organization's default role relation.
     */
    @Autowired
    RoleDao roleDao;

    /**
     * Runs attachment saving off the request thread when register_dwdm is 320600. Exceptions
     * inside those tasks are only logged, so they never change the code a registration returns.
     */
    @Autowired
    TaskExecutor taskExecutor;

    /**
     * Supplies the OCR check of the front ID photo in userLxdhFind.
     */
    @Autowired
    RegisterModelService registerModelService;

    @Override
    public HashMap userLogin(User user, String token) {
        return null;
    }

    /**
     * 登陆，生成sessionId
     *
     * @param map
     * @param token
     * @param request
     * @param response
     * @return
     */
    public Map userLogin(HashMap map, String token, HttpServletRequest request, HttpServletResponse response) {
        // checkData decides the code and, on success, leaves the stored account under loginUser.
        // Every other step here runs only when that code is "0000".
        Map hashMap = checkData(map, request);
        String code = CommonUtil.formatEmptyValue(hashMap.get("code"));
        if(StringUtils.equals(code,"0000")){
            User loginUser = (User) hashMap.get("loginUser");
            // Builds the copy that goes into the session and the response. It has no password
            // hash, and phone, ID number and name are decrypted where that succeeds.
            User backUser = getBackUser(loginUser,token);
            //生成 sessionId
            generateSessionId(request,response,backUser);
            hashMap.put("user",backUser);
            //清空passworderror
            if(redisUtils.hasKey(loginUser.getUserGuid()+"_"+"passworderror_count")){
                // The counter that checkData raises on codes 1020 and 20081 is removed, so
                // failures before this success stop counting toward any later limit.
                redisUtils.del(loginUser.getUserGuid()+"_"+"passworderror_count");
            }
        }
        return hashMap;
    }

    /**
     * 新登陆，生成sessionId
     *
     * @param map
     * @param request
     * @param response
     * @return
     */
    public Map newUserLogin(HashMap map, HttpServletRequest request, HttpServletResponse response) {
        // An unknown phone leaves loginUser absent, but it also sets code 1020, so the role block
        // below is skipped and nothing reads the missing user.
        Map hashMap = checkData(map,request);
        User loginUser = (User) hashMap.get("loginUser");
        String code = CommonUtil.formatEmptyValue(hashMap.get("code"));
        // The role rules run only after a successful credential check with an explicit loginType.
        // Without loginType, whatever role checkData settled is accepted as is.
        if(StringUtils.equals("0000",code) && null != map.get("loginType")){
            if(StringUtils.isNotBlank(loginUser.getUserGuid())){
                // These are the account's role relations. The person branch looks for role id 2
                // and the organize branch for any other id.
                List<GxYyUserRoleRel> gxYyUserRoleRelList = roleService.queryUserRoleByUserId(loginUser.getUserGuid());
                if(CollectionUtils.isNotEmpty(gxYyUserRoleRelList) || loginUser.getRole()!=null){
                    // A person login needs role 2. Either a relation with role id "2" exists, or
                    // checkData already gave 2 to an account stored without a role. Any other role
                    // falls to 0034.
                    if(StringUtils.equals("person",CommonUtil.formatEmptyValue(map.get("loginType")))){
                        for(GxYyUserRoleRel gxYyUserRoleRel : gxYyUserRoleRelList){
                            if(StringUtils.equals(Integer.toString(2),gxYyUserRoleRel.getRoleId())){
                                loginUser.setRole(2);
                                break;
                            }
                        }
                        if(loginUser.getRole().intValue() != 2){
                            code = "0034";//非普通用户，不允许通过个人登录进入
                        }
                    }else if(StringUtils.equals("organize",CommonUtil.formatEmptyValue(map.get("loginType")))){
                        // The loop never breaks, so the last relation other than 2 wins. Relations
                        // with ids 5, 2 and 3 end with role 3. That overrides the first-match role
                        // checkData chose. Integer.parseInt throws on a role id that is not
                        // numeric.
                        for(GxYyUserRoleRel gxYyUserRoleRel : gxYyUserRoleRelList){
                            if(Integer.parseInt(gxYyUserRoleRel.getRoleId()) != 2){
                                loginUser.setRole(Integer.parseInt(gxYyUserRoleRel.getRoleId()));
                            }
                        }
                        if(loginUser.getRole()==null || loginUser.getRole().intValue() == 2){
                            code = "0034";//非服务管理平台账户，不允许通过机构登陆
                        }
                    }else{
                        // Any loginType other than person or organize is refused here. That
                        // includes interface, which checkData does accept when it looks up roles.
                        code = "0034";
                    }
                }else{
                    code = "0034";
                }
            }
            // This runs after the branches, so 1007 replaces 0034 whenever the account still has
            // no role.
            if(loginUser.getRole() == null){
                code = "1007";//该用户未分配角色，为无效用户
            }
        }
        // Same session steps as userLogin, reached only when the role rules kept the code at 0000.
        if(StringUtils.equals(code,"0000")){
            User backUser = getBackUser(loginUser,null);
            //生成 sessionId
            generateSessionId(request,response,backUser);
            hashMap.put("user",backUser);
            //清空passworderror
            if(redisUtils.hasKey(loginUser.getUserGuid()+"_"+"passworderror_count")){
                // Same counter reset as in userLogin.
                redisUtils.del(loginUser.getUserGuid()+"_"+"passworderror_count");
            }
        }
        // The role-checked code replaces the one checkData returned, so callers see 0034 or 1007
        // rather than checkData's 0000.
        hashMap.put("code",code);
        return hashMap;
    }

    /**
     * 判断登陆是否成功
     *
     * @param map
     * @param request
     * @return
     */
    public Map checkData(Map map, HttpServletRequest request) {
        // The result always gains code. It gains loginUser whenever the phone matched a stored
        // account, even on failure, and reason when the account is disabled.
        Map result = new HashMap();
        // The request fields are mapped onto a User, so lxDh, userPwd and yzm are read as that
        // User's properties below.
        User user = PublicUtil.getBeanByJsonObj(map,User.class);
        String code = "0000";
        // A login needs either an encrypted password or an SMS code; with neither the result is
        // 1002.
        if(StringUtils.isBlank(user.getUserPwd()) && StringUtils.isBlank(user.getYzm())){
            code = "1002";//请输入登陆密码
        }else if(StringUtils.isNotBlank(user.getUserPwd()) && StringUtils.isBlank(AESEncrypterUtil.Decrypt(user.getUserPwd(),Constants.AES_KEY))){
            // The password arrives AES-encrypted with Constants.AES_KEY. A value that decrypts to
            // blank is rejected before any lookup.
            code = "4444";//密码解密失败
        }
        if(StringUtils.equals(code,"0000")){
            String lxdh = "";
            // Phones are stored encrypted, with SM4 when SECRET_KEY is set and AES otherwise. The
            // submitted phone is encrypted the same way so it can match the stored column exactly.
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                lxdh = SM4Util.encryptData_ECB(user.getLxDh());
            } else {
                lxdh = AESEncrypterUtil.Encrypt(user.getLxDh(), Constants.AES_KEY);
            }
            User loginUser = userService.getUserByLxDh(lxdh);
            if(loginUser != null){
                // The estateplat_register entry must exist in the page configuration, because its
                // IsUsbKey value is read from it directly.
                LinkedHashMap pageMapList = Singleton.getPageMapList();
                String isUsbKey = CommonUtil.formatEmptyValue(((Map) pageMapList.get("estateplat_register")).get("IsUsbKey"));

                //机构登录且isUsbKey为空或false时，判断用户是否是假登录
                boolean flag = StringUtils.equals("organize",CommonUtil.formatEmptyValue(map.get("loginType"))) && (StringUtils.isBlank(isUsbKey) || StringUtils.equals("false",isUsbKey));
                if(flag){
                    //判断用是否有证书登录权限
                    String isCalogin = loginUser.getIsCalogin();
                    //0:无证书登陆权限
                    if(StringUtils.equals("0",isCalogin)){
                        //此账户为假登录账号，不能使用证书登录
                        code = "0045";
                    }
                }

                // A role is filled in only for accounts stored without one. Organize and interface
                // logins take the first non-blank relation id other than "2", and person logins
                // get 2. A stored role is left untouched.
                if(loginUser.getRole()==null){
                    if(StringUtils.equals("organize",CommonUtil.formatEmptyValue(map.get("loginType"))) || StringUtils.equals("interface",CommonUtil.formatEmptyValue(map.get("loginType")))){
                        Map queryParams = Maps.newHashMap();
                        queryParams.put("userId", loginUser.getUserGuid());
                        List<GxYyUserRoleRel> roleList = roleService.queryUserRoleRelByMap(queryParams);
                        if(CollectionUtils.isNotEmpty(roleList)){
                            //取第一个非个人用户角色
                            for(GxYyUserRoleRel roleRel : roleList){
                                if(StringUtils.isNotBlank(roleRel.getRoleId()) && !StringUtils.equals(String.valueOf(2),roleRel.getRoleId())){
                                    loginUser.setRole(Integer.parseInt(roleRel.getRoleId()));
                                    break;
                                }
                            }
                        }
                    }else if(StringUtils.equals("person",CommonUtil.formatEmptyValue(map.get("loginType")))){
                        loginUser.setRole(2);
                    }
                }
                // This check runs whatever the code is. A disabled account therefore reports 1014
                // even after the certificate check set 0045, and the stored reason goes back with
                // it.
                if(StringUtils.equals(CommonUtil.formatEmptyValue(loginUser.getIsValid()),"0")){
                    code = "1014";//该用户为无效用户
                    result.put("reason", loginUser.getValidReason());
                }
                if(StringUtils.equals("0000",code)){
                    // flag1 needs three things. A password must be present. Re-encrypting the
                    // decrypted value must reproduce the submitted string exactly. The stored hash
                    // must equal the MD5 of the plain password, either unsalted or salted with
                    // MD5_SALT. Accepting both hash forms lets accounts hashed either way log in.
                    boolean flag1 = StringUtils.isNotBlank(user.getUserPwd()) &&
                            StringUtils.equals(AESEncrypterUtil.Encrypt(AESEncrypterUtil.Decrypt(user.getUserPwd(),Constants.AES_KEY),Constants.AES_KEY),user.getUserPwd()) &&
                            (StringUtils.equals(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(),Constants.AES_KEY), null, "UTF-8"), loginUser.getUserPwd()) ||
                                    StringUtils.equals(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(),Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"), loginUser.getUserPwd()));
                    // With no password but a code, the login is an SMS login. yzmlx "dl" and the
                    // raw phone are written into the caller's own map, and vertifyYzm's code
                    // becomes the result.
                    if(StringUtils.isBlank(user.getUserPwd()) && StringUtils.isNotBlank(user.getYzm())){
                        //验证码登录
                        map.put("yzmlx","dl");
                        map.put("phone",user.getLxDh());
                        code = yzmModelService.vertifyYzm(map,request);
                    }else if(flag1){
                        code = "0000";//登陆成功
                        result.put("loginUser",loginUser);
                    }else{
                        code = "1020";//登陆密码不正确
                    }
                }
                // A wrong password (1020) and a failed SMS code (20081) both count as failures.
                // Each failure rewrites the counter with a fresh expiry of
                // release.passworderror.time × 3600, so with the property at 2 the value is 7200
                // and the window restarts on every failure.
                if("1020".equals(code) || "20081".equals(code)){
                    if(redisUtils.hasKey(loginUser.getUserGuid()+"_"+"passworderror_count")){
                        // Both writers below store a boxed int, and this cast relies on that.
                        int count =( Integer ) redisUtils.get(loginUser.getUserGuid()+"_"+"passworderror_count");
                        count++;
                        redisUtils.set(loginUser.getUserGuid()+"_"+"passworderror_count",count, AppConfig.getIntProperty("release.passworderror.time")*3600L);
                    }else{
                        redisUtils.set(loginUser.getUserGuid()+"_"+"passworderror_count",1, AppConfig.getIntProperty("release.passworderror.time")*3600L);
                    }
                }
                // loginUser is returned on every outcome once the phone matched, so callers must
                // read code before trusting it.
                result.put("loginUser",loginUser);
            }else{
                // An unknown phone gets the same 1020 as a wrong password. No counter is touched,
                // since there is no userGuid to key it by.
                code = "1020";
            }
        }
        result.put("code",code);
        return result;
    }

    /**
     * Builds a fresh User that holds only the fields listed here. Anything not copied, such as the
     * password hash or the organization fields, never reaches the session or the response.
     */
    public User getBackUser(User loginUser,String token){
        User user = new User();
        user.setUserPwd(null);
        user.setUserGuid(loginUser.getUserGuid());
        user.setRole(loginUser.getRole());
        user.setIsValid(loginUser.getIsValid());
        user.setCreateDate(loginUser.getCreateDate());
        //解密失败时保留原始密文
        String lxdh = loginUser.getLxDh();
        String userZjid = loginUser.getUserZjid();
        String userName = loginUser.getUserName();
        // Phone, ID number and user name are each copied only when stored non-blank, so a blank
        // field stays null in the copy. Decryption uses AES with AES_KEY only; there is no SM4
        // branch here.
        if(StringUtils.isNotBlank(loginUser.getLxDh())){
            if(StringUtils.isNotBlank(AESEncrypterUtil.Decrypt(loginUser.getLxDh(),Constants.AES_KEY))){
                lxdh = AESEncrypterUtil.Decrypt(loginUser.getLxDh(),Constants.AES_KEY);
            }
            user.setLxDh(lxdh);
        }
        if(StringUtils.isNotBlank(loginUser.getUserZjid())){
            if(StringUtils.isNotBlank(AESEncrypterUtil.Decrypt(loginUser.getUserZjid(),Constants.AES_KEY))){
                userZjid = AESEncrypterUtil.Decrypt(loginUser.getUserZjid(),Constants.AES_KEY);
            }
            user.setUserZjid(userZjid);
        }
        if(StringUtils.isNotBlank(loginUser.getUserName())){
            if(StringUtils.isNotBlank(AESEncrypterUtil.Decrypt(loginUser.getUserName(),Constants.AES_KEY))){
                userName = AESEncrypterUtil.Decrypt(loginUser.getUserName(),Constants.AES_KEY);
            }
            user.setUserName(userName);
        }
        if(StringUtils.isNotBlank(loginUser.getJgName())){
            user.setJgName(loginUser.getJgName());
        }
        user.setRealName(loginUser.getRealName());
        user.setQydm(loginUser.getQydm());
        user.setValidReason(loginUser.getValidReason());
        user.setSfyz(loginUser.getSfyz());
        user.setYzfs(loginUser.getYzfs());
        user.setEmail(loginUser.getEmail());
        //只显示userCode是否为空，不显示明细信息
        if(StringUtils.isNotBlank(loginUser.getUserCode())){
            // The real user code never leaves; any stored code becomes "Y" and a blank one "N".
            user.setUserCode("Y");
        }else {
            user.setUserCode("N");
        }

        // The copy passes through DesensitizedUtils in its itself mode before it is stored in
        // Redis or returned.
        return DesensitizedUtils.getBeanByJsonObj(user,User.class,"itself");
    }

    /**
     * 临时用户登录
     *
     * @param user
     * @return
     */
    @Override
    public User tourUserLogin(User user) {
        // The caller's User is changed and saved as a valid guest with role 4 and a generated guid
        // and name. Only name and role go back, so the guid stays on the server side.
        user.setUserGuid(UUIDGenerator.generate());
        user.setUserName(UUIDGenerator.generate18());
        user.setRole(4);
        user.setCreateDate(new Date());
        user.setIsValid(1);
        userService.saveUser(user);
        User backUser = new User();
        backUser.setUserName(user.getUserName());
        backUser.setRole(4);
        return backUser;
    }

    /**
     * 验证用户名是否重复
     *
     * @param map
     * @return
     */
    public String checkUser(HashMap map) {
        // Returns one code. The ID check runs after the phone check and overwrites it, so a
        // request whose phone and ID are both taken gets 1009, not 1012. Both values are encrypted
        // like the stored columns before lookup.
        String code = "0000";
        String lxdh = CommonUtil.formatEmptyValue(map.get("lxDh"));
        String zjh = CommonUtil.formatEmptyValue(map.get("userZjid"));
        CommonUtil.formatEmptyValue(map.get("orgTyxydm"));
        if(StringUtils.isNotBlank(lxdh)){
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                lxdh = SM4Util.encryptData_ECB(lxdh);
            } else {
                lxdh = AESEncrypterUtil.Encrypt(lxdh, Constants.AES_KEY);
            }
            HashMap queryMap = new HashMap();
            queryMap.put("lxDh",lxdh);
            List<User> userList = userService.getUserByMap(queryMap);
            if(CollectionUtils.isNotEmpty(userList)){
                code = "1012";
                // For role 6, a taken phone is allowed when its owner is not yet linked to any
                // organization. orgRegister then reuses that account for the organization instead
                // of creating a second one.
                if(StringUtils.equals("6", CommonUtil.formatEmptyValue(map.get("role")))){
                    GxYyOrgUserRel gxYyOrgUserRel = organizeService.queryOrganizeByUserId(userList.get(0).getUserGuid());
                    //未关联机构的用户可使用当前手机号注册机构账号
                    if (gxYyOrgUserRel == null ) {
                        code = "0000";
                    }
                }
            }
        }
        // The ID number is encrypted by the same SM4-or-AES rule as the phone.
        if(StringUtils.isNotBlank(zjh)){
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                zjh = SM4Util.encryptData_ECB(zjh);
            } else {
                zjh = AESEncrypterUtil.Encrypt(zjh, Constants.AES_KEY);
            }
            User loginUser =  userService.getUserByZjh(zjh);
            if(loginUser!=null && StringUtils.isNotBlank(loginUser.getUserGuid())){
                code = "1009";
            }
        }
        return code;
    }

    /**
     * 用户注册
     *
     * @param user
     * @param token
     * @param orign
     * @return
     */
    @Override
    public String userRegister(User user, String token, String orign) {
        return null;
    }

    //用户注册
    public String userRegister(HashMap hashMap, final String token, final String orign, HttpServletRequest request) {
        // Registration builds up a code. Checks run in order and may overwrite one another. The
        // person-role relation and the user row are written only if the code is still 0000 after
        // every check.
        String code = "0000";
        User user = PublicUtil.getBeanByJsonObj(hashMap, User.class);
        user.setUserGuid(UUIDGenerator.generate());
        final String userGuid = user.getUserGuid();
        user.setCreateDate(new Date());
        user.setIsValid(1);
        // When yzm.use is "true" an SMS code is mandatory. Its absence gives 20081; otherwise
        // vertifyYzm's result is the code.
        if(StringUtils.equals("true", AppConfig.getProperty("yzm.use"))){
            if(hashMap.containsKey("yzm")){
                code = yzmModelService.vertifyYzm(hashMap, request);
            }else{
                code = "20081";
            }
        }
        // A request carrying phone, real name and ID is marked verified (sfyz "Y") with
        // verification method "3".
        if(StringUtils.isNotBlank(user.getLxDh())&& StringUtils.isNotBlank(user.getRealName())
                && StringUtils.isNotBlank(user.getUserZjid())){
            user.setYzfs("3");
            user.setSfyz("Y");
        }
        // 1002 is set only while the code is still 0000. In every other case the decrypt check
        // runs, and a password that decrypts to blank gives 4444.
        if("0000".equals(code) && StringUtils.isBlank(user.getUserPwd())){
            code = "1002";
        }else if(StringUtils.isBlank(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))){//数据解密后为空
            code ="4444";
        }
        // With a passwordType, yzPassWordType decides the code from the current one and the
        // password. The phone, role, ID-number and name checks in the else branch are then skipped
        // altogether.
        if(hashMap.containsKey("passwordType") && null != hashMap.get("passwordType")
                && StringUtils.isNotBlank(hashMap.get("passwordType").toString())){
            String passWordType = hashMap.get("passwordType").toString();
            code = userService.yzPassWordType(code, passWordType,user.getUserPwd());//按密码类型校验密码
        }else{
             // Without a passwordType, the else-if chain stops at the first failed rule: weak
             // password 0019, no phone 1005, no role 1007, source "3" without ID 1006, then a
             // taken organization or login name 1008. A passing chain leaves any earlier failure
             // code in place.
             if(!PublicUtil.checkPassword(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))){
                 code = "0019";
             }else if(StringUtils.isBlank(user.getLxDh())){
                 code="1005";
             }else if(user.getRole()==null){//注册角色不能为空
                 code="1007";
             }else if(StringUtils.equals("3",orign) && StringUtils.isBlank(user.getUserZjid())){//来源为3时需要填证件号
                 code="1006";
             }else if (StringUtils.isNotBlank(user.getJgName())) {
                 User loginUser = userService.getUserByJgName(user.getJgName());
                 if(loginUser != null) {  //判断机构用户名是否已注册
                     code = "1008";
                     }
             }else if(StringUtils.isBlank(user.getJgName())){
                 User loginUser = userService.getUserByLoginName(user.getUserName());
                 if(loginUser != null) {  //判断用户名是否已注册
                         code = "1008";
                     }
             }
         }
        if (StringUtils.equals(code, "0000")) {
            String zjh = "",phone="";
            // The login name is derived from the plain phone before the phone is encrypted.
            String userName = PublicUtil.getUserNameByLxdh(user.getLxDh());
            user.setUserName(userName);
            try {
                // DesensitizedUtils in dataTm mode sees the plain phone and ID, because they are
                // replaced by ciphertext only after this call.
                user = DesensitizedUtils.getBeanByJsonObj(user,User.class,"dataTm");
                // With SECRET_KEY set, both values are SM4-encrypted even when the ID is blank.
                // The AES branch encrypts the ID only when present and leaves zjh as "" otherwise,
                // which later skips the ID duplicate check.
                if( StringUtils.isNotBlank(Constants.SECRET_KEY)){
                    phone = SM4Util.encryptData_ECB(user.getLxDh());//联系电话加密
                    zjh = SM4Util.encryptData_ECB(user.getUserZjid());//证件号加密
                }else{
                    if(StringUtils.isNotBlank(user.getUserZjid())){
                        zjh = AESEncrypterUtil.Encrypt(user.getUserZjid(), Constants.AES_KEY);//证件号加密
                    }
                    phone = AESEncrypterUtil.Encrypt(user.getLxDh(), Constants.AES_KEY);//联系电话加密
                }
                user.setUserZjid(zjh);
                user.setLxDh(phone);
                // The stored password is the MD5 of the plain password salted with MD5_SALT. Login
                // accepts this form as well as the unsalted one.
                user.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));
            } catch (Exception e) {
                logger.error(e);
                code = "0002";
            }
            //验证证件号是否已注册
            if ("0000".equals(code) && StringUtils.isNotBlank(user.getUserZjid()) && StringUtils.isNotBlank(zjh)) {
                // Duplicate checks run in the order ID, phone, login name, each only while the
                // code is 0000. The first duplicate found decides the result: 1009, 1012 or 1021.
                User loginUser = userService.getUserByZjh(zjh);
                if(loginUser != null) {
                    code = "1009";
                }
            }
            //验证手机号是否注册  true-手机号重复
            if (StringUtils.equals(code, "0000")&&StringUtils.isNotBlank(phone)){
                HashMap queryMap = new HashMap();
                queryMap.put("lxDh",phone);
                List<User> userList = userService.getUserByMap(queryMap);
                if (CollectionUtils.isNotEmpty(userList)){
                    code = "1012";  //手机号已注册
                }
            }
            //验证用户名是否注册  true-用户名重复
            if (StringUtils.equals(code, "0000") && StringUtils.isNotBlank(userName)) {
                HashMap queryMap = new HashMap();
                queryMap.put("userName", userName);
                List<User> userList = userService.getUserByMap(queryMap);
                if (CollectionUtils.isNotEmpty(userList)) {
                    code = "1021";  //用户名已注册
                }
            }
            try {
                // Only the person role (2) is related here, whatever role the request named. The
                // relation row is written before the user row.
                GxYyUserRoleRel userRoleRelPerson = new GxYyUserRoleRel();
                userRoleRelPerson.setRoleId(String.valueOf(2));
                userRoleRelPerson.setUserId(user.getUserGuid());
                userRoleRelPerson.setUserRoleRelId(PublicUtil.hex32());
                if (StringUtils.equals(code, "0000")) {
                    roleService.saveUserRole(userRoleRelPerson);
                }
            } catch (Exception e) {
                // A failed relation insert returns 2334 at once, before the user row is saved.
                logger.info("部门用户注册时，保存用户与角色关系失败，用户信息=" + JSON.toJSONString(user)+"失败原因="+e.getMessage());
                return "2334";
            }
            if (StringUtils.equals(code, "0000")) {
                // For register_dwdm 320600, attachments are saved on taskExecutor with the guid
                // fixed above. A failure there is only logged and cannot change the returned code.
                if (ObjectUtils.equals("320600", Constants.register_dwdm)) {
                    taskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                saveOrgRegisterFjxxNew(hashMap,userGuid);
                            } catch (Exception e) {
                                logger.info("线程执行异常"+e);
                            }
                        }
                    });
                    code = "0000";
                }
                userService.saveUser(user);
            }
        }
        return code;
    }

    /**
     * Each fjList item becomes an attachment project, a file row and a file on disk, all keyed by
     * the user guid. The loop stops at the first item with a blank field (0001) or a failed insert
     * or write (20054), and items already handled stay saved.
     */
    private String saveOrgRegisterFjxxNew(Map map,String userGuid) {
        String code = "0000";
        List<Map> fjList = (List<Map>) map.get("fjList");
        if (CollectionUtils.isNotEmpty(fjList)) {
            logger.info("****fjList不为空****");
            logger.info("****开始上传附件****");
            for (Map fjMap : fjList) {
                // The type is read from fjlxdm here, while saveOrgRegisterFjxx and the attachment
                // validation loops read fjlx.
                String fjlx = CommonUtil.formatEmptyValue(fjMap.get("fjlxdm"));
                String base64Str = CommonUtil.formatEmptyValue(fjMap.get("base64Str"));
                String fileName = CommonUtil.formatEmptyValue(fjMap.get("fileName"));
                if (StringUtils.isAnyBlank(fjlx, base64Str, fileName)) {
                    return "0001";//参数为空
                } else {
                    //1.存储附件项目
                    Fjxm fjxm = new Fjxm();
                    // Every item gets a new project row with clfs and clys "1".
                    // saveOrgRegisterFjxx instead reuses one project per organization and type.
                    fjxm.setSqid(userGuid);
                    fjxm.setFjlx(fjlx);
                    fjxm.setXmid(UUIDGenerator.generate());
                    fjxm.setClfs("1");
                    fjxm.setClys("1");
                    fjService.saveFjxm(fjxm);
                    //2.存储附件信息
                    String time = String.valueOf(System.currentTimeMillis());
                    Fjxx fjxx = new Fjxx();
                    fjxx.setFjid(UUIDGenerator.generate());
                    fjxx.setXmid(fjxm.getXmid());
                    fjxx.setSqid(userGuid);
                    fjxx.setCreateDate(new Date());
                    fjxx.setFjmc(fileName);//附件名称
                    fjxx.setFjlx(fjlx);
                    // filemc is the name up to the first dot, so "id.card.jpg" gives "id".
                    fjxx.setFilemc(fileName.split("\\.")[0]);//文件名称
                    // The relative path starts as fileCenter/<millis>/<userGuid> and passes
                    // through FilePathUtil.addDateDirectoriesToFilePath. The same string is stored
                    // on the row and used on disk.
                    String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + time + File.separator + userGuid, "fileCenter");
                    fjxx.setFilepath(filepath);
                    fjxx.setCreateUser(userGuid);
                    try {
                        fjxxDao.insertSelective(fjxx);
                    } catch (Exception e) {
                        logger.error("保存附件信息失败", e);
                        return "20054";
                    }
                    //3.存储文件
                    BASE64Decoder decoder = new BASE64Decoder();
                    OutputStream out = null;
                    // Files go under upload.path when it is configured. Otherwise they go under
                    // catalina.home's egov-home\bdc\data directory, joined with the relative path.
                    String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                    String parentPath;
                    if (StringUtils.isNotBlank(uploadPath)) {
                        parentPath = uploadPath + File.separator + filepath;
                    } else {
                        parentPath = System.getProperty("catalina.home") + "\\egov-home\\bdc\\data\\" + filepath;
                    }
                    File file = new File(parentPath);
                    if (!file.exists()) {
                        boolean mkdirs = file.mkdirs();
                        logger.debug("mkdirs:{}" + mkdirs);
                    }
                    // 只取文件名部分，防止路径穿越
                    parentPath += File.separator + new File(fileName).getName();
                    try {
                        out = new FileOutputStream(parentPath);
                        // A data-URL prefix is removed by keeping the text after the first comma,
                        // so "data:image/png;base64,AAAA" becomes "AAAA".
                        if (base64Str.contains(",")) {
                            base64Str = base64Str.split(",")[1];
                        }
                        // Base64解码
                        byte[] bytes = decoder.decodeBuffer(base64Str);
                        for (int i = 0; i < bytes.length; ++i) {
                            if (bytes[i] < 0) {// 调整异常数据
                                bytes[i] += 256;
                            }
                        }
                        // 写入文件
                        out.write(bytes);
                    } catch (IOException e) {
                        logger.error("文件上传失败", e);
                        return "20054";
                    } finally {
                        if (out != null){
                            try {
                                out.flush();
                                out.close();
                            } catch (IOException e) {
                                logger.error("输出流关闭失败", e);
                            }
                        }
                    }
                }
            }
        }
        logger.info("****结束上传附件****");
        return "0000";
    }

    @Override
    public String userPwdFind(User user, String token) {
        return null;
    }
    //忘记密码
    public String userPwdFind(HashMap hashMap, String token, HttpServletRequest request) {
        // Resets a password found by phone, plus ID when given. Later checks overwrite earlier
        // codes, and the reset runs only if the final code is 0000.
        String code = "0000";
        User user = PublicUtil.getBeanByJsonObj(hashMap, User.class);

        if (StringUtils.equals("true", AppConfig.getProperty("yzm.use"))) {
            if (hashMap.containsKey("yzm")) {
                // The SMS code must be the one sent to the account's phone, so lxDh is copied to
                // phone for vertifyYzm.
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("lxDh")))) {
                    hashMap.put("phone", hashMap.get("lxDh"));
                }
                code = yzmModelService.vertifyYzm(hashMap, request);
            } else {
                code = "20081";
            }
        }
        if (StringUtils.isBlank(user.getLxDh())) {
            code = "1005";
        }
        if (StringUtils.isBlank(user.getUserPwd())) {
            code = "1002";
        }
        if (StringUtils.isBlank(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))) {//数据解密后为空
            code = "4444";
        }
        if (hashMap.containsKey("passwordType") && null != hashMap.get("passwordType")
                && StringUtils.isNotBlank(hashMap.get("passwordType").toString())) {
            String passWordType = hashMap.get("passwordType").toString();
            code = userService.yzPassWordType(code, passWordType, user.getUserPwd());//按密码类型校验密码
        } else {
            if (!PublicUtil.checkPassword(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))) {
                code = "0019";
            }
        }
        if (StringUtils.equals(code,"0000") ) {
            String lxdh = "", zjh = "";
            try {
                // Encryption here is AES only, with no SM4 branch. The query therefore matches
                // accounts whose phone and ID were stored with AES.
                lxdh = AESEncrypterUtil.Encrypt(user.getLxDh(), Constants.AES_KEY);//联系电话加密
                if (StringUtils.isNotBlank(user.getUserZjid()))
                    zjh = AESEncrypterUtil.Encrypt(user.getUserZjid(), Constants.AES_KEY);//证件号加密
            } catch (Exception e) {
                logger.error(e);
                code = "0002";
            }
            if (StringUtils.equals(code,"0000") ) {
                HashMap querMap = new HashMap();
                querMap.put("lxDh", lxdh);
                // Both phone and ID go into the query; when no ID was given, zjh stays "".
                querMap.put("userZjid", zjh);
                List<User> userList = userService.getUserByMap(querMap);
                if (CollectionUtils.isEmpty(userList)) {
                    code = "1010";
                } else {
                    // With an old password, the change happens only if that password verifies the
                    // way a login does (ciphertext round trip, then MD5 salted or unsalted);
                    // otherwise the code is 1004. Without one, the password is replaced directly.
                    if (StringUtils.isNotBlank(user.getUserPwdOld())) {
                        User loginUser = userList.get(0);
                        boolean flag = StringUtils.equals(AESEncrypterUtil.Encrypt(AESEncrypterUtil.Decrypt(user.getUserPwdOld(), Constants.AES_KEY), Constants.AES_KEY), user.getUserPwdOld()) &&
                                (StringUtils.equals(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwdOld(), Constants.AES_KEY), null, "UTF-8"), loginUser.getUserPwd()) ||
                                        StringUtils.equals(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwdOld(), Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"), loginUser.getUserPwd()));
                        if (flag) {
                            loginUser.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));
                            // The change time is stamped together with the new salted hash.
                            loginUser.setYhmmUpdateTime(new Date());
                            userService.updateUser(loginUser);
                        } else {
                            code = "1004";
                        }
                    } else {
                        User loginUser = userList.get(0);
                        loginUser.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));
                        loginUser.setYhmmUpdateTime(new Date());
                        userService.updateUser(loginUser);
                    }
                }
            }
        }
        return code;
    }

    /**
     * 用户手机号找回
     * @param userMap
     * @param request
     * @return
     */
    public HashMap<String,Object> userLxdhFind(HashMap userMap, HttpServletRequest request) {
        // Rebinds an account to a new phone after checking the SMS code, the front ID photo, and
        // the name and ID on file. It returns code plus errorMsg, which holds a reason only for
        // the 9999 outcomes.
        String code = "0000";
        StringBuilder errorMsg = new StringBuilder();
        HashMap<String,Object> resultMap = new HashMap<String,Object>();
        String lxdh = CommonUtil.formatEmptyValue(userMap.get("newLxDh")) ;
        // newLxDh is removed before the map becomes a User. user.getLxDh() is then the old phone,
        // and the new one exists only in lxdh.
        userMap.remove("newLxDh");
        User user = PublicUtil.getBeanByJsonObj(userMap, User.class);

        if(StringUtils.equals("true",AppConfig.getProperty("yzm.use"))) {
            if(!userMap.containsKey("yzm")){
                logger.info("找回联系电话功能，未传参验证码");
                code = "20081";
            }else {
                // phone is set to the new number, so the SMS code checked is the one sent to the
                // new phone.
                if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(lxdh))){
                    userMap.put("phone",lxdh);
                }
                code = yzmModelService.vertifyYzm(userMap, request);
            }
        }
        // These checks overwrite any SMS failure: a missing new phone gives 1005 and a missing ID
        // gives 1006.
        if(StringUtils.isBlank(lxdh)){
            code = "1005";
        }
        if(StringUtils.isBlank(user.getUserZjid())){
            code = "1006";
        }
        RegisterAndOcrCertify registerAndOCRCertify = new RegisterAndOcrCertify();
        registerAndOCRCertify.setRealName(user.getRealName());
        registerAndOCRCertify.setUserZjid(user.getUserZjid());
        // Only photos with side "front" are checked, and each only while the code is 0000, so the
        // first failing front photo stops the others.
        List<UserOcrCertifyPhoto> ocrPhotoList = PublicUtil.getBeanListByJsonArray(userMap.get("fjList"), UserOcrCertifyPhoto.class);
        if(CollectionUtils.isNotEmpty(ocrPhotoList)){
            for(UserOcrCertifyPhoto ocrPhoto : ocrPhotoList) {
                if (StringUtils.equals("front", ocrPhoto.getSide()) && StringUtils.equals(code, "0000")) {
                    code = registerModelService.checkOCRCertifyPhoto(registerAndOCRCertify,ocrPhoto);
                }
            }
        }
        if(StringUtils.equals(code,"0000")){
            String newLxdh = "";
            String zjh = "";
            try {
                // AES only. The old phone is optional and becomes "" when absent, which skips the
                // old-phone match below.
                newLxdh = AESEncrypterUtil.Encrypt(lxdh,Constants.AES_KEY);
                if(StringUtils.isNotBlank(user.getLxDh())){
                    lxdh = AESEncrypterUtil.Encrypt(user.getLxDh(),Constants.AES_KEY);
                }else{
                    lxdh = "" ;
                }
                if(StringUtils.isNotBlank(user.getUserZjid())){
                    zjh = AESEncrypterUtil.Encrypt(user.getUserZjid(),Constants.AES_KEY);
                }
            }catch (Exception e){
                logger.error(e);
                code = "0002";
            }
            if(StringUtils.equals(code,"0000")){
                HashMap<String,Object> querMap = new HashMap<>();
                querMap.put("userZjid",zjh);
                querMap.put("realName",user.getRealName());
                // The account is found first by ID and real name. An old phone, when given, is
                // added to the same query to narrow it.
                List<User> userList = userService.getUserByMap(querMap);
                if(CollectionUtils.isEmpty(userList)){
                    code = "9999";
                    errorMsg.append("姓名或身份证号码有误");
                }else {
                    if(StringUtils.isNotBlank(lxdh)) {
                        querMap.put("lxDh", lxdh);
                        userList = userService.getUserByMap(querMap);
                        if (CollectionUtils.isEmpty(userList)) {
                            code = "9999";
                            errorMsg.append("旧手机号码有误");
                        }
                    }
                    if(StringUtils.equals(code,"0000")){
                        // The encrypted old and new phones are compared, and equal values give
                        // 9999.
                        if(StringUtils.equals(lxdh,newLxdh)){
                            code = "9999";
                            errorMsg.append("新手机号码与旧手机号码一致");
                        }else{
                            // userList is the result of the narrowest query that ran, and its
                            // first row receives the new phone.
                            User loginUser = userList.get(0);
                            loginUser.setLxDh(newLxdh);
                            userService.updateUser(loginUser);
                        }
                    }
                }
            }
        }
        resultMap.put("code",code );
        resultMap.put("errorMsg",errorMsg );
        return resultMap;
    }


    /**
     * 用户密码找回   法人用户模板
     *
     * @param userMap
     * @return
     */
    public String userPwdFindFr(HashMap userMap,String token, HttpServletRequest request) {
        // Password reset for an organization's account, located through the organization name.
        // Either the old password or an SMS code sent to that account's stored phone authorizes
        // it.
        String code = "0000";
        User loginUser = PublicUtil.getBeanByJsonObj(userMap, User.class);
        User user = new User();
        // These checks overwrite one another: blank password 1002, undecryptable 4444, then either
        // the passwordType rule or the strength rule.
        if (StringUtils.isBlank(loginUser.getUserPwd())) {
            code = "1002";
        }
        if(StringUtils.isBlank(AESEncrypterUtil.Decrypt(loginUser.getUserPwd(), Constants.AES_KEY))){
            code = "4444";
        }
        if(userMap.containsKey("passwordType")&&null!=userMap.get("passwordType")&&StringUtils.isNotBlank(userMap.get("passwordType").toString())){
            String passWordType=userMap.get("passwordType").toString();
            code = userService.yzPassWordType(code,passWordType,loginUser.getUserPwd());
        }else if(!PublicUtil.checkPassword(AESEncrypterUtil.Decrypt(loginUser.getUserPwd(), Constants.AES_KEY))){
            code = "0019";
        }
        // orgName is required in the map. An unknown organization leaves orgId null.
        GxYyOrganize selectGxYyOrganize = organizeService.selectOrganizeByOrgName(userMap.get("orgName").toString());
        String orgId = selectGxYyOrganize == null ? null : selectGxYyOrganize.getOrgId();
        List<String> userIds = userDao.getUserGuidListByOrgId(orgId);
        // The first account linked to the organization is the one reset. Without one, user stays
        // an empty User and loginUser keeps whatever guid the request carried.
        if(userIds.size() >0 ){
            user = gxYyUserService.queryUserByUserGuid(userIds.get(0));
            loginUser.setUserGuid(userIds.get(0));
        }
        // without the old password, the SMS code sent to the phone of the organization's user is asked
        if(StringUtils.equals(code,"0000")&&StringUtils.isBlank(loginUser.getUserPwdOld())){
            HashMap yzmMap = new HashMap();
            yzmMap.put("yzmlx", userMap.get("yzmlx"));
            yzmMap.put("yzm", userMap.get("yzm"));
            // The phone comes from the stored account as kept there, and yzmlx and yzm come from
            // the request.
            yzmMap.put("phone", user == null ? null : user.getLxDh());
            code = yzmModelService.vertifyYzm(yzmMap, request);
        }

        if(StringUtils.equals(code,"0000")&&StringUtils.equals(code,"0000")){
            // The old password is checked against the organization account's stored hash, salted
            // or unsalted.
            if(StringUtils.isNotBlank(loginUser.getUserPwdOld())){
                boolean flag=StringUtils.equals(AESEncrypterUtil.Encrypt(AESEncrypterUtil.Decrypt(loginUser.getUserPwdOld(), Constants.AES_KEY), Constants.AES_KEY),loginUser.getUserPwdOld()) &&
                        (
                                StringUtils.equals(MD5.sign(AESEncrypterUtil.Decrypt(loginUser.getUserPwdOld(), Constants.AES_KEY), null, "UTF-8"),user.getUserPwd()) ||
                                        StringUtils.equals(MD5.sign(AESEncrypterUtil.Decrypt(loginUser.getUserPwdOld(), Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"),user.getUserPwd())
                        );
                if(flag) {
                    // updateUser receives the bean built from the request map, with the guid
                    // replaced and the password hashed. Any other fields present in the request
                    // are passed along with it.
                    loginUser.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(loginUser.getUserPwd(), Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));
                    userService.updateUser(loginUser);
                }
                else{
                    code="1004";
                }
            }else{
                loginUser.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(loginUser.getUserPwd(), Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));
                userService.updateUser(loginUser);
            }
        }
        return code;
    }



    @Override
    public String userPwdChange(HashMap userMap,String token) {
        // Changes the password of the account named by userGuid after verifying the current one.
        // Both values arrive AES-encrypted.
        String code = "0000";
        String userPwd = CommonUtil.formatEmptyValue(userMap.get("userPwd"));
        String newUserPwd = CommonUtil.formatEmptyValue(userMap.get("newUserPwd"));
        if (StringUtils.isBlank(CommonUtil.formatEmptyValue(userMap.get("userGuid")))) {
            code = "1001";
        }
        // The two-argument checkPassword returns a code, and any code other than 0000 is used as
        // is.
        if(!StringUtils.equals("0000",PublicUtil.checkPassword(userPwd, newUserPwd))){
            code = PublicUtil.checkPassword(userPwd, newUserPwd);
        }
        // Either value decrypting to blank gives 4444.
        if(StringUtils.isBlank(AESEncrypterUtil.Decrypt(userPwd, Constants.AES_KEY))||StringUtils.isBlank(AESEncrypterUtil.Decrypt(newUserPwd, Constants.AES_KEY))){
            code = "4444";
        }
        if(userMap.containsKey("passwordType")&&null!=userMap.get("passwordType")&&StringUtils.isNotBlank(userMap.get("passwordType").toString())){
            String passWordType=userMap.get("passwordType").toString();
            code = userService.yzPassWordType(code,passWordType,newUserPwd);
        }else if(!PublicUtil.checkPassword(AESEncrypterUtil.Decrypt(newUserPwd, Constants.AES_KEY))){
            code = "0019";
        }

        if(StringUtils.equals(code,"0000")) {
            User loginUser = userService.selectByPrimaryKey(userMap.get("userGuid").toString());
            if (loginUser != null) {
                    userPwd=AESEncrypterUtil.Decrypt(userPwd, Constants.AES_KEY);
                    newUserPwd=AESEncrypterUtil.Decrypt(newUserPwd, Constants.AES_KEY);
                // The current password must match the stored hash, salted or unsalted. The new one
                // is always stored salted.
                if (StringUtils.equals(MD5.sign(userPwd, Constants.MD5_SALT, "UTF-8"), loginUser.getUserPwd())||StringUtils.equals(MD5.sign(userPwd, null, "UTF-8"), loginUser.getUserPwd())) {
                    loginUser.setUserPwd(MD5.sign(newUserPwd, Constants.MD5_SALT, "UTF-8"));
                    userService.updateUser(loginUser);
                } else {
                    code = "1004";
                }
            } else {
                code = "1010";
            }
        }
        return code;
    }

    @Override
    public String updateUserPhone(HashMap userMap, String token) {
        return null;
    }

    /**
     * 通过验证码更换手机号
     * @param userMap
     * @param token
     * @return
     */
    public String updateUserPhone(HashMap userMap, String token, HttpServletRequest request) {
        // Moves an account to a new phone after the SMS check. The code is 0001 when guid or phone
        // is missing and 1010 for an unknown account.
        String code = "0000";
        String userGuid = CommonUtil.formatEmptyValue(userMap.get("userGuid"));
        String newPhone = CommonUtil.formatEmptyValue(userMap.get("newPhone"));
        String lxdhTm = "";
        if(!StringUtils.isBlank(userGuid)&&!StringUtils.isBlank(newPhone)){
            User user = userService.selectByPrimaryKey(userGuid);
            if(user!=null){
                // The masked display copy is made from the plain number before encryption replaces
                // it.
                lxdhTm = DesensitizedUtils.mobilePhone(newPhone);
                if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                    newPhone = SM4Util.encryptData_ECB(newPhone);
                }else{
                    newPhone = AESEncrypterUtil.Encrypt(newPhone,Constants.AES_KEY);
                }
                // A phone already held by any account gives 1012. This is checked before the SMS
                // code is verified.
                User newUser = userService.getUserByLxDh(newPhone);
                if(newUser!=null){
                    code = "1012";
                }else{
                    if(StringUtils.equals("true",AppConfig.getProperty("yzm.use"))) {
                        code = userMap.containsKey("yzm") ? yzmModelService.vertifyYzm(userMap,request) : "20081";
                    }
                    if(StringUtils.equals("0000",code)){
                        // Both the encrypted phone and its masked copy are written.
                        user.setLxDh(newPhone);
                        user.setLxDhTm(lxdhTm);
                        userService.updateUser(user);
                    }
                }
            }else{
                code = "1010";
            }
        }else{
            code = "0001";
        }
        return code;
    }

    @Override
    public User getSessionFromRedis(HttpServletRequest request) {
        // Looks up the Redis session named by each user_session cookie. It returns a desensitized
        // User without a password, or an empty User when none matches.
        request.getHeader("cookie");
        Cookie[] cookies = request.getCookies() ;
        User user = new User();
        boolean flag = false ;
        if(cookies!=null&&cookies.length>0){
            for(Cookie cookie : cookies){
                if(StringUtils.equals("user_session",cookie.getName())){
                    String sessionId = cookie.getValue() ;
                    HashMap userMap = (HashMap) redisUtils.get(sessionId) ;
                    user = PublicUtil.getBeanByJsonObj(userMap,User.class);
                    if(user!=null&&StringUtils.isNotBlank(user.getUserGuid())){
                        user.setUserPwd(null);
                        flag = true ;
                        // A found session has its expiry renewed to session_expire × 60 from now;
                        // with session_expire at 30 that is 1800. The stored map is written back
                        // unchanged.
                        redisUtils.set(sessionId,userMap,Constants.session_expire*60L);
                    }
                    // A user_session cookie without a valid entry does not end the loop, so
                    // another cookie of the same name can still match.
                    if(flag){
                        break;
                    }
                }
            }
        }
        return DesensitizedUtils.getBeanByJsonObj(user,User.class,"itself");
    }

    /**
     * Reads a session by explicit id. The returned User has ID and phone AES-decrypted, while the
     * Redis entry keeps the stored values. Deleting and then setting the entry renews its expiry.
     */
    public User getUserInfoFromRedis(String sessionId) {
        User user = new User();
        if(StringUtils.isNotBlank(sessionId)&&redisUtils.hasKey(sessionId)){
            HashMap userMap = (HashMap) redisUtils.get(sessionId) ;
            user = PublicUtil.getBeanByJsonObj(userMap,User.class);
            if(user!=null&&StringUtils.isNotBlank(user.getUserGuid())){
                user.setUserZjid(AESEncrypterUtil.DecryptNull(user.getUserZjid(), Constants.AES_KEY));
                user.setLxDh(AESEncrypterUtil.DecryptNull(user.getLxDh(), Constants.AES_KEY));
                redisUtils.del(sessionId);
                redisUtils.set(sessionId,userMap,Constants.session_expire*60L);
            }
        }
        return user ;
    }

    @Override
    public void setSessionToRedis(HttpServletRequest request,User user) {
        String sessionId = "" ;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(user,HashMap.class);
        Cookie[] cookies = request.getCookies() ;
        if(cookies!=null&&cookies.length>0){
            for(Cookie cookie : cookies){
                if(StringUtils.equals("user_session",cookie.getName())){
                    sessionId = cookie.getValue() ;
                    break;
                }
            }
        }
        if(StringUtils.isNotBlank(sessionId)){
            redisUtils.del(sessionId);
            redisUtils.set(sessionId,hashMap,Constants.session_expire*60L);
        }
    }

    /**
     * Binds a user to a Redis session and sets the cookie. The user is stored as given, so callers
     * pass the getBackUser copy rather than the stored account.
     */
    public void generateSessionId(HttpServletRequest request,HttpServletResponse response,User user) {
        String sessionId = "";
        Cookie[] cookies = request.getCookies();
        if (cookies != null && cookies.length > 0) {
            for (Cookie cookie : cookies) {
                if (StringUtils.equals("user_session", cookie.getName())) {
                    sessionId = cookie.getValue();
                    break;
                }
            }
        }
        // A login always gets a new id: the existing cookie's entry is deleted and its id
        // discarded.
        if(user!=null && StringUtils.isNotBlank(sessionId)){
            redisUtils.del(sessionId);
            sessionId = "";
        }
        // With no user, the existing cookie id is kept (or a new one made) and only the cookie is
        // written.
        if(StringUtils.isBlank(sessionId)){
            sessionId = PublicUtil.hex32().toUpperCase() ;
        }

        if(user!=null){
            HashMap hashMap = PublicUtil.getBeanByJsonObj(user,HashMap.class);
            redisUtils.set(sessionId,hashMap,Constants.session_expire*60L);
        }
        // The cookie is HttpOnly with path "/", plus DOMAIN_URL as its domain when that is set. No
        // max age is set, so the Servlet default of -1 keeps it only until the browser closes.
        Cookie cookie = new Cookie("user_session",sessionId);
        logger.info("sessionId set");
        cookie.setPath("/");
        if(StringUtils.isNotBlank(Constants.DOMAIN_URL))
            cookie.setDomain(Constants.DOMAIN_URL);
        cookie.setHttpOnly(true);
        response.addCookie(cookie);
    }

    /**
     * 将真人识别比对结果存入redis  hashmap
     * @param sessionId
     * @return
     */
    public boolean putLiveDetectResultToRedis(String sessionId){
        // Stores, under the given key, a face-check result holding only endDate, set five minutes
        // ahead (1000 × 60 × 5 = 300000 ms). The Redis expiry argument is the separate value
        // 360000. A blank id stores nothing and returns false.
        if(StringUtils.isNotBlank(sessionId)) {
            FaceLiveDetectResultModel faceLiveDetectResultModel = new FaceLiveDetectResultModel();
            Date endDate = new Date(System.currentTimeMillis() + 1000 * 60 * 5L);
            faceLiveDetectResultModel.setEndDate(endDate);
            HashMap faceDetectResult = PublicUtil.getBeanByJsonObj(faceLiveDetectResultModel, HashMap.class);
            redisUtils.set(sessionId, faceDetectResult, 360000L);
            return true;
        }else{
            return false;
        }
    }

    /**
     * 初始化用户人脸识别次数计数
     * @param userGuid
     */
    public void putFaceLiveDetectCountToRedis(String userGuid){
        // Both counters are created at zero only when the key is absent, so repeated calls within
        // the window keep the counts. The expiry argument is 1000 × 60 × 60 × 24 = 86400000.
        if(!redisUtils.hasKey(userGuid+"_countlimit")){
            HashMap hashMap = new HashMap();
            hashMap.put("faceIdcardLivedetect",0);
            hashMap.put("faceLivedetect",0);
            redisUtils.set(userGuid+"_countlimit",hashMap,1000*60*60*24L);
        }
    }

    /**
     * 从cookie中获取会话id
     * @param request
     * @return
     */
    public String getSessionIdFromRedis(HttpServletRequest request) {
        // Reads only the cookie, without touching Redis. It returns the first user_session value,
        // or "" when there is none.
        Cookie[] cookies = request.getCookies();
        String sessionId = "" ;
        if(cookies!=null&&cookies.length>0){
            for(Cookie cookie : cookies){
                if(StringUtils.equals("user_session",cookie.getName())){
                    sessionId = cookie.getValue();
                    break ;
                }
            }
        }
        return sessionId ;
    }

    /**
     * 根据联系电话查询用户
     * @param userMap
     * @return
     */
    @Override
    public User checkUserRole(HashMap userMap) {
        // Finds an account by plain phone, encrypting it the way the stored column is. A missing
        // lxDh becomes the string "null" through String.valueOf before encryption.
        String lxdh ;
        if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
            lxdh = SM4Util.encryptData_ECB(String.valueOf(userMap.get("lxDh")));
        }else {
            lxdh = AESEncrypterUtil.Encrypt(String.valueOf(userMap.get("lxDh")),Constants.AES_KEY) ;
        }
        return userService.getUserByLxDh(lxdh);
    }

    /**
     * Single sign-on from an external app. The ticket is exchanged for a token, and the token for
     * user details. The uuid then links to a local account by onemapId, else by ID number, else a
     * new account is created. Each successful path stores a session and returns an access_token.
     */
    public Map getUserFromSuZhouApp(String ticket) {
        String code = null;
        Map result = new HashMap();
        String ticketUrl = AppConfig.getProperty("suzhouApp.ticketUrl");
        String tokenUrl = AppConfig.getProperty("suzhouApp.tokenUrl");
        String key = AppConfig.getProperty("suzhouApp.key");
        String secret = AppConfig.getProperty("suzhouApp.secret");
        // All four suzhouApp properties are required; otherwise the code is 0001 and no call is
        // made.
        if (StringUtils.isNoneBlank(ticketUrl, tokenUrl, key, secret)) {
            HashMap paramMap = new HashMap();
            paramMap.put("key", key);
            paramMap.put("secret", secret);
            paramMap.put("ticket", ticket);
            String ticketResult = publicModelService.httpGet(ticketUrl, null, paramMap);
            logger.info("验证ticket的返回结果：" + ticketResult);
            JSONObject ticketObject = JSON.parseObject(ticketResult);
            // result must be the string "true". Any other value gives 30001 at the ticket step and
            // 30002 at the token step.
            if (StringUtils.equals("true", ticketObject.getString("result"))) {
                String token = ticketObject.getString("token");
                // The same parameter map is reused, with the ticket swapped for the token.
                paramMap.remove("ticket");
                paramMap.put("token", token);
                String tokenResult = publicModelService.httpGet(tokenUrl, null, paramMap);
                logger.info("验证token的返回结果：" + tokenResult);
                JSONObject tokenObject = JSON.parseObject(tokenResult);
                if (StringUtils.equals("true", tokenObject.getString("result"))) {
                    //登陆成功
                    String userdetail = tokenObject.getString("userdetail");
                    UserFromSuZhouApp userFromSuZhouApp = JSONObject.parseObject(userdetail, UserFromSuZhouApp.class);
                    String onemapId = userFromSuZhouApp.getUuid();
                    logger.info("onemapId:" + onemapId);
                    if (StringUtils.isNotBlank(onemapId)) {
                        String lxdh = userFromSuZhouApp.getMobile();
                        String userZjid = userFromSuZhouApp.getCardid();
                        String realName = userFromSuZhouApp.getName();
                        String email = userFromSuZhouApp.getEmail();
                        HashMap queryMap = new HashMap();
                        queryMap.put("onemapId", onemapId);
                        // For register_dwdm 320400 the encrypted ID number joins onemapId as a
                        // filter, so a onemapId stored with a different ID counts as not found.
                        if (StringUtils.equals(Constants.register_dwdm, "320400")) {
                            String userZjidCheck ;
                            if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                                userZjidCheck = SM4Util.encryptData_ECB(userZjid);
                            }else{
                                userZjidCheck = AESEncrypterUtil.Encrypt(userZjid,Constants.AES_KEY);
                            }
                            queryMap.put("userZjid", userZjidCheck);
                            logger.info("常州添加身份证号作为查询条件，加密前 " + userZjid + "加密后：" + userZjidCheck);
                        }
                        List<User> userList = userService.getUserByMap(queryMap);
                        logger.info("userList:" + JSON.toJSONString(userList));
                        // Request and response come from RequestContextHolder, so this method must
                        // run on a request thread.
                        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
                        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                        if (CollectionUtils.isNotEmpty(userList)) {
                            //根据onemapId查询到用户信息，登录,将用户信息放入redis
                            if (userList.size() == 1) {
                                // Exactly one match logs in as role 2. More than one gives 1013,
                                // because the account cannot be chosen.
                                userList.get(0).setRole(2);
                                if(StringUtils.equals(Constants.register_dwdm,"320400")){
                                    // The external phone is compared with the stored value and
                                    // written back when they differ, before the session is made.
                                    if(!StringUtils.equals(lxdh,userList.get(0).getLxDh())){
                                        logger.info("常州根据onemapId和userZjid查询到用户信息");
                                        logger.info("政务网获取的手机号："+lxdh+ ", 数据库存的手机号："+userList.get(0).getLxDh());
                                        userService.updateUserLxDh(userList.get(0).getUserGuid(),lxdh);
                                        userList.get(0).setLxDh(lxdh);
                                    }
                                }
                                userModelService.putUserIntoRedis(userList.get(0), request, response);
                                code = "0000";
                                //jwt认证
                                String access_token = jwtUtils.getAccessToken1(userList.get(0));
                                result.put("access_token", access_token);
                                logger.info("onemapId不为空");

                            } else {
                                code = "1013";
                            }
                        } else {
                            //根据身份证号查询
                            String userZjidCheck = "";
                            // With no onemapId match, the encrypted ID number is used for the
                            // lookup instead.
                            if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                                userZjidCheck = SM4Util.encryptData_ECB(userZjid);
                            }else{
                                userZjidCheck = AESEncrypterUtil.Encrypt(userZjid,Constants.AES_KEY);
                            }
                            User checkUser = userService.getUserByZjh(userZjidCheck);
                            logger.info("checkUser:" + JSON.toJSONString(checkUser));
                            if (checkUser != null && StringUtils.isNotBlank(checkUser.getUserGuid())) {
                                // For register_dwdm 320400 the phone is synced first. Next, a
                                // different external name replaces the stored one, and
                                // checkUserZjid may change another account's phone (appending "1")
                                // when that account holds this phone under a different ID.
                                if(StringUtils.equals(Constants.register_dwdm,"320400")){
                                    if(!StringUtils.equals(lxdh,checkUser.getLxDh())){
                                        logger.info("checkUser政务网获取的手机号："+lxdh+ ", 数据库存的手机号："+checkUser.getLxDh());
                                        userService.updateUserLxDh(checkUser.getUserGuid(),lxdh);
                                        checkUser.setLxDh(lxdh);
                                    }
                                }
                                //check真实姓名
                                checkRealName(realName, checkUser);
                                //check证件号
                                checkUserZjid(lxdh, userZjidCheck);
                                //以前人工注册的补充真实信息
                                if (!StringUtils.equals("Y", checkUser.getSfyz()) && StringUtils.isAnyBlank(checkUser.getRealName(), checkUser.getUserZjid()) && StringUtils.isNoneBlank(lxdh, realName, userZjid)) {
                                    // An account not yet verified and missing a name or ID gets
                                    // the external identity filled in.
                                    updateUserFromOtherSystem(checkUser, null, userZjid, lxdh, onemapId, realName);
                                }
                                logger.info("原数据库已有数据，直接登录");
                                checkUser.setRole(2);
                                // This branch stores the session with generateSessionId and a
                                // getBackUser copy, while the onemapId and new-account branches
                                // use putUserIntoRedis.
                                User backUser = getBackUser(checkUser, null);
                                logger.info("backUser:" + JSON.toJSONString(backUser));
                                generateSessionId(request, response, backUser);
                                code = "0000";
                                //jwt认证
                                String access_token = jwtUtils.getAccessToken1(checkUser);
                                result.put("access_token", access_token);

                            } else {
                                //新用户
                                Map recall = checkUserZjid(lxdh, userZjidCheck);
                                // A new account is saved only when the phone check passes and
                                // returned no account. Otherwise the returned code, or the
                                // returned account, decides the outcome.
                                if (StringUtils.equals(CommonUtil.formatEmptyValue(recall.get("code")), "0000") && recall.get("user") == null) {
                                    logger.info("新用户准备保存");
                                    recall = saveUserFromOtherSystem(lxdh, realName, null, userZjid, email, onemapId, null);
                                    logger.info("保存结果：" + JSON.toJSONString(recall));
                                }
                                code = CommonUtil.formatEmptyValue(recall.get("code"));
                                if (StringUtils.equals("0000", code)) {
                                    User user = (User) recall.get("user");
                                    user.setRole(2);
                                    userModelService.putUserIntoRedis(user, request, response);
                                    code = "0000";
                                    //jwt认证
                                    String access_token = jwtUtils.getAccessToken1(user);
                                    result.put("access_token", access_token);
                                    logger.info("新保存的用户");
                                }
                            }
                        }
                    } else {
                        code = "1010";
                    }
                } else {
                    logger.info("验证token失败");
                    code = "30002";
                }
            } else {
                logger.info("验证ticket失败");
                code = "30001";
            }
        } else {
            code = "0001";
        }
        result.put("code", code);
        return result;
    }

    /**
     * Creates a role-2 account from externally verified data. It returns code and, on success,
     * user.
     */
    public Map saveUserFromOtherSystem(String lxdh, String realName, String zjType, String userZjid, String email, String onemapId, String role) {
        String code = "0000";
        Map result = new HashMap();
        User user = new User();
        String userId = PublicUtil.hex32();
        String sfyz = null;
        String yzfs = null;
        // The verification flags and the default ID type "1" apply only when phone, name and ID
        // are all present.
        if (StringUtils.isNoneBlank(lxdh, realName, userZjid)) {
            sfyz = "Y";
            yzfs = "3";
            if (StringUtils.isBlank(zjType)) {
                zjType = "1";
            }
        }
        //check证件号
        if (StringUtils.isNotBlank(userZjid)) {
            User insertUser = null;
            String userZjidCheck = "";
            if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                userZjidCheck = SM4Util.encryptData_ECB(userZjid);
            }else{
                userZjidCheck = AESEncrypterUtil.Encrypt(userZjid,Constants.AES_KEY);
            }
            // An ID already held by an account gives 1009 and nothing is saved.
            insertUser = userService.getUserByZjh(userZjidCheck);
            if (insertUser != null && StringUtils.isNoneBlank(insertUser.getUserGuid())) {
                code = "1009"; //已注册
            }
        }
        if (StringUtils.equals("0000", code)) {
            user.setUserGuid(userId);
            user.setUserName(PublicUtil.getUserNameByLxdh(lxdh));
            user.setRealName(realName);
            user.setZjType(zjType);
            user.setUserZjid(userZjid);
            user.setSfyz(sfyz);
            user.setYzfs(yzfs);
            user.setOnemapId(onemapId);
            user.setLxDh(lxdh);
            user.setCreateDate(new Date());
            user.setIsValid(1);
            user.setEmail(email);
            user = DesensitizedUtils.getBeanByJsonObj(user, User.class, "dataTm");
            //不使用SM4加密，使用原AES加密
			if(StringUtils.isBlank(Constants.SECRET_KEY)){
                // When SECRET_KEY is blank, phone and ID are AES-encrypted before saving. When it
                // is set, they are saved as they stand after desensitization.
                user.setLxDh(AESEncrypterUtil.EncryptNull(user.getLxDh(),Constants.AES_KEY));
                user.setUserZjid(AESEncrypterUtil.EncryptNull(user.getUserZjid(),Constants.AES_KEY));
            }
            userService.saveUser(user);
            //保存录入用户角色
            if (StringUtils.isNotBlank(role)) {
                GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
                gxYyUserRoleRel.setUserId(userId);
                gxYyUserRoleRel.setRoleId(role);
                gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
                roleService.saveUserRole(gxYyUserRoleRel);
            }
            // The person role 2 is always related, in addition to any role passed in, so accounts
            // created here always hold the person role.
            GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
            gxYyUserRoleRel.setUserId(userId);
            gxYyUserRoleRel.setRoleId(String.valueOf(2));
            gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
            roleService.saveUserRole(gxYyUserRoleRel);
            // The returned user holds the values exactly as saved.
            result.put("user", user);
        }
        result.put("code", code);
        return result;
    }

    /**
     * Repeats the caller's guard, then fills the identity fields on the given account, marks it
     * verified with method "3" and updates it. The values are written as passed, without an
     * encryption step here.
     */
    public void updateUserFromOtherSystem(User checkUser, String zjType, String userZjid, String lxdh, String onemapId, String realName) {
        if (checkUser != null && !StringUtils.equals("Y", checkUser.getSfyz()) && StringUtils.isAnyBlank(checkUser.getRealName(), checkUser.getUserZjid()) && StringUtils.isNoneBlank(lxdh, realName, userZjid)) {
            if (StringUtils.isBlank(zjType)) {
                zjType = "1";
            }
            checkUser.setZjType(zjType);
            checkUser.setUserZjid(userZjid);
            checkUser.setLxDh(lxdh);
            checkUser.setOnemapId(onemapId);
            checkUser.setRealName(realName);
            checkUser.setYzfs("3");
            checkUser.setSfyz("Y");
            checkUser = DesensitizedUtils.getBeanByJsonObj(checkUser, User.class, "dataTm");
            userService.updateUser(checkUser);
        }
    }

    @Override
    public User getSessionFromRedis() {
        User user = new User();
        try {
            //获得请求，经过了spring中配置的过滤器之后，这里能够获得spring管理的request对象
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            Cookie[] cookies = request.getCookies();
            if (cookies != null && cookies.length > 0) {
                for (Cookie cookie : cookies) {
                    if (StringUtils.equals("user_session", cookie.getName())) {
                        String sessionId = cookie.getValue();
                        if (redisUtils.hasKey(sessionId)) {
                            //session有效
                            HashMap userMap = (HashMap) redisUtils.get(sessionId);
                            user = PublicUtil.getBeanByJsonObj(userMap, User.class);
                            if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                                //更新session有效期
                                redisUtils.del(sessionId);
                                redisUtils.set(sessionId, userMap, Constants.session_expire * 60L);
                            }
                            return user;
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error(e);
        }
        return user;
    }

    /**
     * Runs four account statistics queries with the same filters and returns them under labels for
     * state, type, verification type and verification status.
     */
    public Map accountManage(HashMap hashMap){
        Map result = new HashMap();
        List<Map> customerStateList = userService.manageUserByCustomerState(hashMap);
        List<Map> customerTypeList = userService.manageUserByCustomerType(hashMap);
        List<Map> customerValidateTypeList = userService.manageUserByCustomerValidateType(hashMap);
        List<Map> customerValidateList = userService.manageUserByCustomerValidate(hashMap);
        result.put("账户状态",customerStateList);
        result.put("账户类型",customerTypeList);
        result.put("账户验证类型",customerValidateTypeList);
        result.put("账户验证状态",customerValidateList);
        return result;
    }

    /**
     * 获取账号及从属关系信息
     */
    @Override
    public UserAndOrganize getLoginUserInfo() {
        UserAndOrganize userAndOrganize = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader br = null;
        HttpServletRequest request = null;
        RequestMainEntity requestMainEntity = null;
        try {
            ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            request = attributes.getRequest();
        } catch (Exception e) {
            logger.error("getLoginUserInfo:" + e.getMessage());
        }
        try {
            StringBuffer sb = new StringBuffer("");
            if (request != null) {
                inputStreamReader = new InputStreamReader(request.getInputStream(), "utf-8");
                br = new BufferedReader(inputStreamReader);
                String temp;
                // Lines are joined without separators before the JSON check.
                while ((temp = br.readLine()) != null) {
                    sb.append(temp);
                }
            }
            String paramStr = sb.toString();
            if (PublicUtil.isJson(paramStr)) {
                requestMainEntity = JSON.parseObject(paramStr, RequestMainEntity.class);
            }
        } catch (IOException e) {
            logger.error("getLoginUserInfo:" + e);
        } finally {
            // Each reader is closed in its own try, so a failure closing one still lets the other
            // close.
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    logger.error("getLoginUserInfo:" + e);
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    logger.error("getLoginUserInfo:" + e);
                }
            }
        }

        if (requestMainEntity != null && requestMainEntity.getHead() != null && StringUtils.isNotBlank(requestMainEntity.getHead().getAccess_token())) {

            // The token's values must include userGuid and role; otherwise the result stays null.
            Map<String, String> map = jwtUtils.analysisAccessToken(requestMainEntity.getHead().getAccess_token());

            if (StringUtils.isNotBlank(map.get("userGuid")) && StringUtils.isNotBlank(map.get("role"))) {
                userAndOrganize = new UserAndOrganize();
                // The role comes from the token, not from the stored account.
                userAndOrganize.setRole(Integer.parseInt(map.get("role")));

                User user = userService.selectByPrimaryKey(map.get("userGuid"));
                if (user != null) {
                    userAndOrganize.setUserGuid(user.getUserGuid());
                    userAndOrganize.setLxDh(user.getLxDh());
                    userAndOrganize.setRealName(user.getRealName());
                    userAndOrganize.setUserZjId(user.getUserZjid());
                    userAndOrganize.setUserName(user.getUserName());
                    userAndOrganize.setUser(user);
                }
                // belongRole is the role's group. For any group other than 2, the user's
                // organization is attached.
                GxYyBelongRoleRel roleRel = roleService.queryBelongRole(map.get("role"));
                if (roleRel != null && StringUtils.isNotBlank(roleRel.getBelongRole())) {
                    userAndOrganize.setBelongRole(Integer.parseInt(roleRel.getBelongRole()));
                    if (2 != userAndOrganize.getBelongRole()) {
                        GxYyOrganize organize = organizeService.selectOrganizeByUserGuid(map.get("userGuid"));
                        if (organize != null) {
                            userAndOrganize.setOrganizeName(organize.getOrgName());
                            userAndOrganize.setOrganizeTyXyDm(organize.getOrgTyxydm());
                            userAndOrganize.setOrganizeZjlx(organize.getOrgZjlx());
                            userAndOrganize.setOrgId(organize.getOrgId());
                            userAndOrganize.setOrganize(organize);
                        }
                    }
                }
            }
        }
        return userAndOrganize;
    }

    @Override
    public UserAndOrganize getLoginUserInfo(String userGuid, Integer role) {
        logger.info("参数为userGuid ：" + userGuid);
        logger.info("参数为role ：" + role);
        UserAndOrganize userAndOrganize = null;

        if (StringUtils.isNotBlank(userGuid) && role != null) {
            userAndOrganize = new UserAndOrganize();
            userAndOrganize.setRole(role);

            User user = userService.selectByPrimaryKey(userGuid);
            logger.info("参数为user ：" + JSON.toJSONString(user));

            if (user != null) {
                userAndOrganize.setUserGuid(user.getUserGuid());
                userAndOrganize.setLxDh(user.getLxDh());
                userAndOrganize.setRealName(user.getRealName());
                userAndOrganize.setUserZjId(user.getUserZjid());
                userAndOrganize.setUserName(user.getUserName());
                userAndOrganize.setUser(user);
            }
            GxYyBelongRoleRel roleRel = roleService.queryBelongRole(String.valueOf(role));
            logger.info("参数为roleRel ：" + JSON.toJSONString(roleRel));
            if (roleRel != null && StringUtils.isNotBlank(roleRel.getBelongRole())) {
                userAndOrganize.setBelongRole(Integer.parseInt(roleRel.getBelongRole()));
                if (2 != userAndOrganize.getBelongRole()) {
                    GxYyOrganize organize = organizeService.selectOrganizeByUserGuid(userGuid);
                    if (organize != null) {
                        userAndOrganize.setOrganizeName(organize.getOrgName());
                        userAndOrganize.setOrganizeTyXyDm(organize.getOrgTyxydm());
                        userAndOrganize.setOrganizeZjlx(organize.getOrgZjlx());
                        userAndOrganize.setOrgId(organize.getOrgId());
                        userAndOrganize.setOrganize(organize);
                    }
                }
            }
        }
        logger.info("参数为userAndOrganize ：" + JSON.toJSONString(userAndOrganize));
        return userAndOrganize;
    }

    /**
     * 个人用户单点登录  验证其他账号信息
     */
    @Override
    public Map personThirdLogin(User loginUser) {
        // Single sign-on for a person who has phone, onemapId, ID and name all present (else
        // 12003). It tries an onemapId match, then an ID match with the name and phone synced,
        // then a new account. Each success stores a session and returns an access_token.
        String code = null;
        Map result = new HashMap<>();
        if (loginUser == null || !StringUtils.isNoneBlank(loginUser.getLxDh(), loginUser.getOnemapId(), loginUser.getUserZjid(), loginUser.getRealName())) {
            code = "12003";
        } else {
            //获取当前请求和响应
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();

            //按onemapId查询用户
            Map param = new HashMap<>();
            param.put("onemapId", loginUser.getOnemapId());
            List<User> userList = userService.getUserByMap((HashMap) param);
            User checkUser = null;
            if (CollectionUtils.isNotEmpty(userList)) {
                //onemapId已存在  进入对应的系统
                if (userList.size() == 1) {
                    // Exactly one onemapId match logs in; several give 1013.
                    userList.get(0).setRole(2);
                    userModelService.putUserIntoRedis(userList.get(0), request, response);
                    String access_token = jwtUtils.getAccessToken(userList.get(0), null);
                    result.put("access_token", access_token);
                    code = "0000";
                } else {
                    code = "1013";
                }
            } else {
                //查询zjh是否存在
                String userZjid;
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    userZjid = SM4Util.encryptData_ECB(loginUser.getUserZjid());
                } else {
                    userZjid = AESEncrypterUtil.Encrypt(loginUser.getUserZjid(), Constants.AES_KEY);
                }
                checkUser = userService.getUserByZjh(userZjid);
                // An ID match updates the stored name and, when it differs, the phone, before
                // logging in.
                if (checkUser != null && !StringUtils.isBlank(checkUser.getUserGuid())) {
                    checkRealName(loginUser.getRealName(), checkUser);
                    checkUserZjid(loginUser.getLxDh(), userZjid);
                    //更新lxdh
                    if (!StringUtils.equals(loginUser.getLxDh(), checkUser.getLxDh())) {
                        userService.updateUserLxDh(checkUser.getUserGuid(), loginUser.getLxDh());
                        checkUser.setLxDh(loginUser.getLxDh());
                    }
                    checkUser.setRole(2);
                    userModelService.putUserIntoRedis(checkUser, request, response);
                    String access_token = jwtUtils.getAccessToken(checkUser, null);
                    result.put("access_token", access_token);
                    code = "0000";
                } else {
                    //校验证件号和电话，成功且无对应用户时保存新用户
                    Map recall = checkUserZjid(loginUser.getLxDh(), userZjid);
                    if (StringUtils.equals(CommonUtil.formatEmptyValue(recall.get("code")), "0000") && recall.get("user") == null) {
                        //保存用户
                        recall = saveUserFromOtherSystem(loginUser.getLxDh(), loginUser.getRealName(), null, loginUser.getUserZjid(), null, loginUser.getOnemapId(), null);
                        logger.info("保存结果：" + JSON.toJSONString(recall));
                    }
                    code = CommonUtil.formatEmptyValue(recall.get("code"));
                    if (StringUtils.equals("0000", code)) {
                        User user = (User) recall.get("user");
                        user.setRole(2);
                        userModelService.putUserIntoRedis(user, request, response);
                        // New accounts get their token from getAccessToken1, while the other two
                        // paths use getAccessToken with no extra parameters.
                        String access_token = jwtUtils.getAccessToken1(user);
                        result.put("access_token", access_token);
                    }
                }
            }
        }
        result.put("code", code);
        return result;
    }


    @Override
    public Map queryWechatApplyList(RequestMainEntity requestData, Map map) {
        // Lists the applications visible to the logged-in role. The head's guid and role load the
        // user, each role branch adds filter keys to map and sets the code, and only 0000 runs the
        // query and the per-row enrichment.
        String code = "0000";
        // 获取登录用户
        UserAndOrganize userAndOrganize = getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
        // MapUtils returns the default false for a missing key or a null map, so this read comes
        // before the null check on map.
        boolean getHis = MapUtils.getBooleanValue(map, "getHis", false);
        HashMap resultMap = new HashMap();
        // A missing head role sets "0034", but a matching role branch below can still overwrite it
        // with "0000".
        if (requestData.getHead().getRole() == null) {
            code = "0034";
        }
        //登录用户不为空
        if (map != null && userAndOrganize != null && StringUtils.isNotBlank(userAndOrganize.getUserGuid())) {
            // origin from the head is always added as a filter.
            map.put("origin", requestData.getHead().getOrigin());
            // 公众 钱盒子 个人
            if (userAndOrganize.getRole() == 1) {
                // Role 1 filters by the account's region code. A missing account leaves the code
                // as it was, because there is no else branch.
                User user = userService.selectByPrimaryKey(requestData.getHead().getUserGuid());
                if (user != null) {
                    map.put("qydm", user.getQydm());
                    code = "0000";
                }
            } else if (userAndOrganize.getRole() == 2) {
                // The personal role needs both a real name and an ID number, otherwise the code is
                // "1001" and no query runs.
                if (!StringUtils.isBlank(userAndOrganize.getRealName()) && !StringUtils.isBlank(userAndOrganize.getUserZjId())) {
                    String userZjId ;
                    // The ID number is encrypted before it is used as a filter: SM4 when
                    // SECRET_KEY is set, AES otherwise. When cryptEnable is on, CryptUtils
                    // replaces either result and works on the plain ID.
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                        userZjId = SM4Util.encryptData_ECB(userAndOrganize.getUserZjId());
                    } else {
                        userZjId = AESEncrypterUtil.EncryptNull(userAndOrganize.getUserZjId(), Constants.AES_KEY);
                    }
                    if(AppConfig.getBooleanProperty("cryptEnable")) {
                        userZjId = CryptUtils.encrypt(userAndOrganize.getUserZjId());
                    }
                    // dlrqlrzjh carries the encrypted ID as a filter; qlrzjh is added only in the
                    // cases below.
                    map.put("dlrqlrzjh", userZjId);
                    // 根据申请编号判断证件号是否该查看该申请
                    if (map.containsKey("slbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")))) {
                        HashMap check = new HashMap();
                        check.put("slbh", map.get("slbh"));
                        check.put("qlrzjh", userZjId);
                        // The ownership check includes history when getHis is true.
                        check.put("getHis", MapUtils.getBoolean(map,"getHis",false));
                        //开启配置时同时按法定代表人或负责人证件号查询申请
                        if (org.apache.commons.lang3.StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && org.apache.commons.lang3.StringUtils.equals("true", AppConfig.getProperty("wdhyAndFrhy"))) {
                            check.put("fddbrhfzrzjh",  userZjId);
                        }
                        List<Sqxx> sqxx = sqxxService.getSqxxHfByUserGuidAndSlbh(check);
                        //根据申请编号判断证件号正确
                        if (CollectionUtils.isNotEmpty(sqxx)) {
                            // With needhy set, qlrzjh also limits the list. Without it, the ID
                            // filter is dlrqlrzjh alone.
                            if (map.containsKey("needhy") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("needhy")))) {
                                map.put("qlrzjh", userZjId);
                            }
                            code = "0000";
                        } else {
                            // 2333 means the slbh is not linked to this ID, and the list is not
                            // queried.
                            code = "2333";
                        }
                    } else {
                        map.put("qlrzjh", userZjId);
                        code = "0000";
                    }
                } else {
                    code = "1001";
                }
            } else if ((userAndOrganize.getRole() == 5) || ((5 == userAndOrganize.getBelongRole()))) {//银行账号角色
                // A bank account must be linked to an organization that has a name; otherwise the
                // code is 0044.
                if (!StringUtils.isBlank(userAndOrganize.getOrgId()) && !StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    // A bank user may query its own organization, or a child organization whose
                    // parent is the logged-in one; any other orgId gives "0035". bankOrgId carries
                    // the organization actually queried.
                    if (map.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("orgId")))) {
                        if (StringUtils.equals(userAndOrganize.getOrgId(), CommonUtil.formatEmptyValue(map.get("orgId")))) {
                            map.put("bankOrgId", userAndOrganize.getOrgId());//传递当前登录的银行id
                            code = "0000";
                        } else {
                            GxYyOrganize organize = organizeService.selectOrganizeByOrgId(CommonUtil.formatEmptyValue(map.get("orgId")));
                            if (organize != null && StringUtils.isNotBlank(organize.getParentOrgId()) && StringUtils.equals(userAndOrganize.getOrgId(), organize.getParentOrgId())) {
                                map.put("bankOrgId", organize.getOrgId());//传递当前登录的银行id
                                code = "0000";
                            } else {
                                code = "0035";
                            }
                        }
                    } else {
                        // Without an orgId, the list is restricted to the bank's own organization
                        // only when lyg is "true".
                        if (map.containsKey("lyg") && StringUtils.equals("true", CommonUtil.formatEmptyValue(map.get("lyg")))) {
                            map.put("orgId", userAndOrganize.getOrgId());
                        }
                        code = "0000";
                    }
                } else {
                    code = "0044";
                }
            } else if (userAndOrganize.getRole() == 3) {//登记员账号
                // A registrar's list is always limited to the registrar's own organization; a
                // missing organization gives "0044".
                if (!StringUtils.isBlank(userAndOrganize.getOrgId()) && !StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    map.put("orgId", userAndOrganize.getOrgId());
                    code = "0000";
                } else {
                    code = "0044";
                }
            } else if (userAndOrganize.getRole() == 6) {//多点服务员账号
                if (!StringUtils.isBlank(userAndOrganize.getOrgId()) && !StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    // same.dwdm.enum.ah and same_dwdm_enum_hh are tested with contains, so a
                    // region code that appears inside a longer listed value also matches.
                    boolean flag = org.apache.commons.lang3.StringUtils.equalsAny(Constants.register_dwdm, "341802", "340100", "230100", "230600") ||
                            org.apache.commons.lang3.StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm) ||
                            org.apache.commons.lang3.StringUtils.contains(Constants.same_dwdm_enum_hh, Constants.register_dwdm);
                    //部分地区按当前多点服务员所在组织过滤申请
                    if (flag) {
                        map.put("dwOrgId", userAndOrganize.getOrgId());
                    } else {
                        map.put("orgId", userAndOrganize.getOrgId());
                    }
                    code = "0000";
                } else {
                    code = "0044";
                }

            } else if (userAndOrganize.getBelongRole() == 4) {//集成组
                if (StringUtils.isBlank(userAndOrganize.getOrgId()) || StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    code = "0044";
                } else {
                    //当slbh没有的时候才判断orgId
                    if (null == map.get("slbh") || StringUtils.isBlank(map.get("slbh").toString())) {
                        map.put("orgId", userAndOrganize.getOrgId());
                    }
                    code = "0000";
                }
            } else if (userAndOrganize.getBelongRole() == 10) {//发证员
                if (!StringUtils.isBlank(userAndOrganize.getOrgId()) && !StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    map.put("orgId", userAndOrganize.getOrgId());
                    code = "0000";
                } else {
                    code = "0044";
                }
            }
        } else if (StringUtils.equals("0000", code)) {
            code = "0034";
        }
        // The application list is queried only for "0000". Any other code returns a map holding
        // just the code.
        if (StringUtils.equals("0000", code)) {
            logger.info("queryApplyList,sqxxList:{}" + JSON.toJSONString(map));
            // The map passes through filterPageMapByV2 before the model query.
            List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelByMap(PublicUtil.filterPageMapByV2((HashMap) map));

            // For register_dwdm 230100, each row with a shOrgId gets the code and name of its
            // registration centre.
            if (org.apache.commons.lang3.StringUtils.equals("230100", Constants.register_dwdm) && CollectionUtils.isNotEmpty(sqxxModelList)) {
                Map queryMap = new HashMap();

                // queryMap is reused, and its shOrgId entry is overwritten on each pass. Only the
                // first registration centre found is copied onto the application.
                for (SqxxModel sqxxModel : sqxxModelList) {
                    if(sqxxModel!=null && sqxxModel.getSqxx()!=null && StringUtils.isNotBlank(sqxxModel.getSqxx().getShOrgId())) {
                        queryMap.put("shOrgId", sqxxModel.getSqxx().getShOrgId());
                        List<GxyyDjzx> gxyyDjzxList = zdService.getGxYyDjzxByQyDm((HashMap) queryMap);

                        if (CollectionUtils.isNotEmpty(gxyyDjzxList) && null != gxyyDjzxList.get(0) && StringUtils.isNotBlank(gxyyDjzxList.get(0).getDjzxmc())) {
                            sqxxModel.getSqxx().setDjzx(gxyyDjzxList.get(0).getDjzxdm());
                            sqxxModel.getSqxx().setDjzxmc(gxyyDjzxList.get(0).getDjzxmc());
                        }
                    }
                }
            }
            // 对申请列表中的编辑人姓名进行脱敏
            if (org.apache.commons.lang3.StringUtils.equalsAny(Constants.register_dwdm, "210700", "210381") && CollectionUtils.isNotEmpty(sqxxModelList) &&
                    !(map.containsKey("NotTm") && StringUtils.equals("true", CommonUtil.formatEmptyValue(map.get("NotTm"))))) {
                // Every character except the last is replaced with '*'. For example, "王小明" becomes
                // "**明". replace() hits every occurrence of a character, so a repeated character
                // is masked wherever it appears. Setting NotTm = "true" turns masking off.
                for (SqxxModel sqxxModel : sqxxModelList) {
                    if(StringUtils.isNotBlank(sqxxModel.getSqxx().getEditUserName())){
                        String editUserName = sqxxModel.getSqxx().getEditUserName();
                        for (int i = 0;i<editUserName.length()-1;i++){
                            sqxxModel.getSqxx().setEditUserName(sqxxModel.getSqxx().getEditUserName().replace(editUserName.charAt(i),'*'));
                        }
                    }
                }
            }
            // For 321200, fczh is also copied into the fczhList property.
            if (StringUtils.equals("321200", Constants.register_dwdm)) {
                sqxxModelList.forEach(sqxxModel -> {
                    if (StringUtils.isNotBlank(sqxxModel.getSqxx().getFczh())) {
                        sqxxModel.getSqxx().setFczhList(sqxxModel.getSqxx().getFczh());
                    }
                });
            }
            if (StringUtils.equals("320800", Constants.register_dwdm)) {
                for (SqxxModel sqxxModel : sqxxModelList) {
                    if (StringUtils.isNotBlank(sqxxModel.getSqxx().getSqlx())) {
                        String sqlx = sqxxModel.getSqxx().getSqlx();
                        // For sqlx "641441", the stored CFWJ code is replaced by its dictionary
                        // name, so cfwj holds a name after this step.
                        if (StringUtils.equals("641441", sqlx) && Objects.nonNull(sqxxModel.getCfxx()) && StringUtils.isNotBlank(sqxxModel.getCfxx().getCfwj())) {
                            String cfwjmc = zdService.getRedisUtilsDictMcByDm("CFWJ", sqxxModel.getCfxx().getCfwj());
                            sqxxModel.getCfxx().setCfwj(cfwjmc);
                        }
                    }
                }
            }
            //关联申请的抵押信息
            if (StringUtils.equals("152201", Constants.register_dwdm)) {
                // For 152201, each application gets its mortgage rows, matched by slbh, sqid and
                // getHis.
                for (SqxxModel sqxxModel : sqxxModelList) {
                    if (sqxxModel.getSqxx() != null) {
                        Map querySqxxFsssMap = new HashMap<>();
                        querySqxxFsssMap.put("slbh", sqxxModel.getSqxx().getSlbh());
                        querySqxxFsssMap.put("sqid", sqxxModel.getSqxx().getSqid());
                        querySqxxFsssMap.put("getHis", getHis);
                        List<GxYySqxxDyxx> lists = gxYySqxxDyxxDao.querySqxxDyxxByMap(querySqxxFsssMap);
                        sqxxModel.setDyxxList(lists);
                    }
                }
            }

            if (CollectionUtils.isNotEmpty(sqxxModelList)) {
                for (SqxxModel sqxxModel : sqxxModelList) {
                    if (sqxxModel.getSqxx() != null) {
                        //事项申请附属设施相关数据
                        Map querySqxxFsssMap = new HashMap<>();
                        querySqxxFsssMap.put("slbh", sqxxModel.getSqxx().getSlbh());
                        querySqxxFsssMap.put("sqid", sqxxModel.getSqxx().getSqid());
                        querySqxxFsssMap.put("getHis", getHis);
                        // Ancillary rows are read per application, and an empty result is replaced
                        // by an empty list so the filters below run safely.
                        List<GxYySqxxFsss> gxYySqxxFsssList = sqxxFsssService.querySqxxFsssByMap(querySqxxFsssMap);
                        if (CollectionUtils.isEmpty(gxYySqxxFsssList)) {
                            gxYySqxxFsssList = new ArrayList<>();
                        }
                        //随宗房屋明细信息
                        List<GxYySqxxFsss> fsssList = gxYySqxxFsssList.stream().filter(fsss -> StringUtils.equals("1", fsss.getFssslx())).collect(Collectors.toList());
                        //过户附属设施信息
                        List<GxYySqxxFsss> fsssHtList = gxYySqxxFsssList.stream().filter(fsss -> StringUtils.equals("2", fsss.getFssslx())).collect(Collectors.toList());

                        // Rows with fssslx "1" go to fsssList and rows with "2" go to fsssHtList;
                        // rows of any other type are dropped.
                        sqxxModel.setFsssList(fsssList);
                        sqxxModel.setFsssHtList(fsssHtList);
                        // When no registration type is found for sqlx, djlx and djlxmc are set to
                        // empty strings rather than left unset.
                        String djlxmc = "";
                        String djlxdm = "";
                        Dict djlxDict = zdService.getDjlxBySqlx(sqxxModel.getSqxx().getSqlx());
                        if (djlxDict != null) {
                            djlxdm = djlxDict.getDm();
                            djlxmc = djlxDict.getMc();
                        }
                        sqxxModel.getSqxx().setDjlx(djlxdm);
                        sqxxModel.getSqxx().setDjlxmc(djlxmc);
                        String sfxsyy = "0";
                        String sqlx = CommonUtil.formatEmptyValue(sqxxModel.getSqxx().getSqlx());
                        // The sqlx settings decide sfxyyy. A missing entry leaves apointSqlxSfxyyy
                        // false.
                        Sqlx sqlxEntity = sqlxService.getSqlxByDm(sqlx);
                        // sfydy comes from the declared registration type's own sqlx entry, when
                        // that entry exists.
                        Sqlx sqdjlxEntity = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
                        if (sqdjlxEntity != null) {
                            sqxxModel.getSqxx().setSfydy(sqdjlxEntity.getSfydy());
                        }
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("slbh",CommonUtil.formatEmptyValue(sqxxModel.getSqxx().getSlbh()));
                        List<HashMap> yyxxList = apointModelService.queryYyxxByslbh(hashMap);
                        // isYy is "1" as soon as any appointment, in any state, exists for the
                        // slbh.
                        String isYy = "0";
                        if(CollectionUtils.isNotEmpty(yyxxList)){
                            isYy = "1";
                        }

                        // This flag is true only when the application type requires an appointment
                        // (sfxyyy "1") and no appointment has been made for this slbh.
                        boolean apointSqlxSfxyyy = (sqlxEntity != null && StringUtils.equals(sqlxEntity.getSfxyyy(), "1") && StringUtils.equals(isYy,"0"));
                        boolean apointAllSqlx = org.apache.commons.lang3.StringUtils.isNoneBlank(AppConfig.getProperty("apoint.all.sqlx")) && org.apache.commons.lang3.StringUtils.equals("true", AppConfig.getProperty("apoint.all.sqlx"));
                        // When appointments exist, any active unexpired one (yyzt "0", sfgq "否")
                        // or any cancelled one (yyzt "2") turns apointAllSqlx off; the rest are
                        // counted as used. With apoint.all.sqlx.sycs = 2 and three used
                        // appointments, 2 < 3 also turns it off.
                        if(apointAllSqlx && !StringUtils.equals(CommonUtil.formatEmptyValue(isYy),"0")){
                            if(CollectionUtils.isEmpty(yyxxList)){
                                sfxsyy = "1";
                            }else{
                                //统计实际已使用的预约次数
                                int sjsycs = 0;
                                for(HashMap<String,String> yyxx:yyxxList){
                                    if(StringUtils.equals("0",yyxx.get("yyzt"))&&StringUtils.equals("否",yyxx.get("sfgq"))){
                                        //有效且未过期的预约不再处理
                                        apointAllSqlx = false;
                                        continue;
                                    }
                                    if(StringUtils.equals("2",yyxx.get("yyzt"))){
                                        // 被取消或删除的预约次数不再计算
                                        apointAllSqlx = false;
                                        continue;
                                    }
                                    sjsycs++;
                                }
                                String pzSycs = AppConfig.getProperty("apoint.all.sqlx.sycs");
                                // apoint.all.sqlx.sycs must be a plain integer when set, since
                                // Integer.parseInt throws NumberFormatException on anything else.
                                if(org.apache.commons.lang3.StringUtils.isNotBlank(pzSycs) && Integer.parseInt(pzSycs)<sjsycs){
                                    apointAllSqlx = false;
                                }
                            }
                        }
                        // Either flag allows the appointment entry. apoint.show.slzt then limits
                        // it to the listed slzt values; when that setting is blank, any status
                        // qualifies.
                        if(apointAllSqlx || apointSqlxSfxyyy){
                            String apointShowSlzts = AppConfig.getProperty("apoint.show.slzt");
                            if(org.apache.commons.lang3.StringUtils.isNotBlank(apointShowSlzts)){
                                String slzt = CommonUtil.formatEmptyValue(sqxxModel.getSqxx().getSlzt());
                                // The split does not trim, so "1,2" matches status "2" but "1, 2"
                                // does not.
                                String[] slzts = apointShowSlzts.split(",");
                                List<String> asList = Arrays.asList(slzts);
                                if(asList.contains(slzt)){
                                    sfxsyy = "1";
                                }
                            }else{
                                sfxsyy = "1";
                            }
                        }
                        sqxxModel.getSqxx().setSfxsyy(sfxsyy);
                    }
                }
            }
            String sqlxdm = "";
            String totalNum = "0";
            if (sqxxModelList != null && !sqxxModelList.isEmpty()) {
                // sqlxdm is taken from the first application only, and it decides below whether
                // the full list is returned.
                sqlxdm = sqxxModelList.get(0).getSqxx().getSqlx();
                // With isTz "0" the total is recounted by a separate query prepared by
                // getTotalNum. map is replaced by that query's map, so later reads such as lyg use
                // the replaced map.
                if (map.containsKey("isTz") && StringUtils.equals("0", CommonUtil.formatEmptyValue(map.get("isTz")))) {
                    map = PublicUtil.getTotalNum((HashMap) map);
                    List<Sqxx> sqxxList = sqxxService.getSqxxByMap((HashMap) map);
                    if (CollectionUtils.isNotEmpty(sqxxModelList) && CollectionUtils.isNotEmpty(sqxxList) && (sqxxList.get(0).getNum() != null)) {
                        totalNum = (sqxxList.get(0).getNum());
                    }
                }
                // The tax lookup runs only when is.need.query.sw is "true" and at least one row
                // exists.
                if (StringUtils.equals("true", AppConfig.getProperty("is.need.query.sw"))) {
                    logger.info("queryWechatApplyList,is.need.query.sw:{}");
                    HashMap<String, Object> tMap = new HashMap();
                    // The tax lookup uses only the first application's slbh. When nothing is
                    // stored and a contract number exists, taxationRun is tried with the login
                    // user's details.
                    tMap.put("slbh", sqxxModelList.get(0).getSlbh());
                    tMap.put("getHis",getHis);
                    List<TaxationEntity> taxationList = taxationService.selectTaxationList(tMap);
                    if (CollectionUtils.isEmpty(taxationList) && StringUtils.isNotBlank(sqxxModelList.get(0).getSqxx().getMmhth())) {
                        tMap.put("cjrUser", userAndOrganize.getRealName());
                        tMap.put("cjrOrgid", userAndOrganize.getOrgId());
                        tMap.put("guid", userAndOrganize.getUserGuid());
                        tMap.put("htbh", sqxxModelList.get(0).getSqxx().getMmhth());
                        // A failure here is only logged, and the list stays as the empty result
                        // from the query above.
                        try {
                            taxationList = djTwoTaxationService.taxationRun(tMap);
                        } catch (Exception e) {
                            logger.info("税务信息获取失败");
                        }
                    }
                    if (CollectionUtils.isNotEmpty(taxationList)) {
                        // The same tax list is attached to every application except those marked
                        // as mortgaged ("是").
                        for (SqxxModel model : sqxxModelList) {
                            //比较是否抵押
                            if (StringUtils.equals("是", model.getSqxx().getSfdy())) {
                                continue;
                            }
                            model.setSwList(taxationList);
                        }
                    }
                }
            }
            // 领证人或指定申请类型返回全部数据
            if (StringUtils.equals("true", CommonUtil.formatEmptyValue(map.get("lyg"))) || StringUtils.equals("99904061", sqlxdm)) {
                resultMap.put("totalNum", totalNum);
                resultMap.put("sqxxModelList", sqxxModelList);
            } else {
                // 除列出的角色外，其它角色只返回第一条数据
                if (requestData.getHead().getRole() != null && requestData.getHead().getRole() != 2 &&
                        (userAndOrganize.getBelongRole() == null ? requestData.getHead().getRole() : userAndOrganize.getBelongRole()) != 5) {
                    // The effective role is belongRole when set, else the head role. A null head
                    // role or role 2 keeps the full list.
                    if ((userAndOrganize.getBelongRole() == null ? requestData.getHead().getRole() : userAndOrganize.getBelongRole()) != 3) {
                        if ((userAndOrganize.getBelongRole() == null ? requestData.getHead().getRole() : userAndOrganize.getBelongRole()) != 1) {
                            if ((userAndOrganize.getBelongRole() == null ? requestData.getHead().getRole() : userAndOrganize.getBelongRole()) != 4) {
                                if ((userAndOrganize.getBelongRole() == null ? requestData.getHead().getRole() : userAndOrganize.getBelongRole()) != 15) {
                                    if ((userAndOrganize.getBelongRole() == null ? requestData.getHead().getRole() : userAndOrganize.getBelongRole()) != 19) {
                                        // Roles other than 2, 5, 3, 1, 4, 15 and 19 receive at
                                        // most the first application, with totalNum "1". Every
                                        // other case returns the whole list, with totalNum set to
                                        // its size.
                                        if (sqxxModelList.size() > 1) {
                                            resultMap.put("totalNum", "1");
                                            List<SqxxModel> zj = new ArrayList<>();
                                            zj.add(sqxxModelList.get(0));
                                            resultMap.put("sqxxModelList", zj);
                                        } else {
                                            resultMap.put("totalNum", String.valueOf(sqxxModelList.size()));
                                            resultMap.put("sqxxModelList", sqxxModelList);
                                        }
                                    } else {
                                        resultMap.put("totalNum", String.valueOf(sqxxModelList.size()));
                                        resultMap.put("sqxxModelList", sqxxModelList);
                                    }
                                } else {
                                    resultMap.put("totalNum", String.valueOf(sqxxModelList.size()));
                                    resultMap.put("sqxxModelList", sqxxModelList);
                                }
                            } else {
                                resultMap.put("totalNum", String.valueOf(sqxxModelList.size()));
                                resultMap.put("sqxxModelList", sqxxModelList);
                            }
                        } else {
                            resultMap.put("totalNum", String.valueOf(sqxxModelList.size()));
                            resultMap.put("sqxxModelList", sqxxModelList);
                        }
                    } else {
                        resultMap.put("totalNum", String.valueOf(sqxxModelList.size()));
                        resultMap.put("sqxxModelList", sqxxModelList);
                    }
                } else {
                    resultMap.put("totalNum", String.valueOf(sqxxModelList.size()));
                    resultMap.put("sqxxModelList", sqxxModelList);
                }
            }
        }
        // The code is always returned, whether or not the list was queried.
        resultMap.put("code", code);
        return resultMap;
    }

    @Override
    public Map queryWechatApplyListV3(RequestMainEntity requestMainEntity, Map param) {
        HashMap resultMap = new HashMap();
        String code = "0000";
        UserAndOrganize userAndOrganize = getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        if (requestMainEntity.getHead().getRole()==null) {
            code = "0034";
        }
        if (param!=null &&userAndOrganize!=null && StringUtils.isNotBlank(userAndOrganize.getUserGuid())) {
            param.put("origin", requestMainEntity.getHead().getOrigin());
            if(userAndOrganize.getRole()==1){
                User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
                if(user!=null){
                    param.put("qydm", user.getQydm());
                    code = "0000";
                }else{
                    code = "1001";
                }
            }else if(userAndOrganize.getRole()==2){
                if (!StringUtils.isBlank(userAndOrganize.getRealName()) && !StringUtils.isBlank(userAndOrganize.getUserZjId())) {
                    // The ID filter uses SM4 when SECRET_KEY is set and AES otherwise, with no
                    // CryptUtils step.
                    String userZjId = StringUtils.isNotBlank(Constants.SECRET_KEY) ? SM4Util.encryptData_ECB(userAndOrganize.getUserZjId()) :AESEncrypterUtil.EncryptNull(userAndOrganize.getUserZjId(), Constants.AES_KEY);
                    param.put("dlrqlrzjh",userZjId);
                    //传入受理编号时，校验该受理编号是否属于当前用户证件号
                    if(param.containsKey("slbh")&&StringUtils.isNotBlank(CommonUtil.formatEmptyValue(param.get("slbh")))){
                        HashMap check = new HashMap();
                        check.put("slbh",param.get("slbh"));
                        check.put("qlrzjh",userZjId);
                        //配置wdhyAndFrhy=true时，同时按法定代表人或负责人证件号匹配
                        if (StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true", AppConfig.getProperty("wdhyAndFrhy"))) {
                            check.put("fddbrhfzrzjh",userZjId);
                        }
                        List<Sqxx> sqxx = sqxxService.getSqxxHfByUserGuidAndSlbh(check);
                        if (CollectionUtils.isNotEmpty(sqxx)) {
                            if(param.containsKey("needhy")&&StringUtils.isNotBlank(CommonUtil.formatEmptyValue(param.get("needhy")))){
                                param.put("qlrzjh", userZjId);
                            }
                            code = "0000";
                        }else{
                            code = "2333";
                        }
                    }else {
                        param.put("qlrzjh", userZjId);
                        code = "0000";
                    }
                } else {
                    code = "1001";
                }
            }else if(userAndOrganize.getRole()==5 || 5==userAndOrganize.getBelongRole()){
                if (!StringUtils.isBlank(userAndOrganize.getOrgId()) && !StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    if(param.containsKey("orgId")&&StringUtils.isNotBlank(CommonUtil.formatEmptyValue(param.get("orgId")))){
                        if(StringUtils.equals(userAndOrganize.getOrgId(),CommonUtil.formatEmptyValue(param.get("orgId")))){
                            param.put("bankOrgId", userAndOrganize.getOrgId());
                            code = "0000";
                        }else{
                            GxYyOrganize organize=organizeService.selectOrganizeByOrgId(CommonUtil.formatEmptyValue(param.get("orgId")));
                            if(organize!=null&&StringUtils.isNotBlank(organize.getParentOrgId())&&StringUtils.equals(userAndOrganize.getOrgId(),organize.getParentOrgId())){
                                param.put("bankOrgId", organize.getOrgId());
                                code = "0000";
                            }else{
                               code = "0035";
                            }

                        }
                    }else{
                        if(param.containsKey("lyg")&&StringUtils.equals("true",CommonUtil.formatEmptyValue(param.get("lyg")))){
                            param.put("orgId", userAndOrganize.getOrgId());
                        }
                        code = "0000";
                    }

                } else {
                    code = "0044";
                }
            }else if(userAndOrganize.getRole()==3){
                if (!StringUtils.isBlank(userAndOrganize.getOrgId()) && !StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    param.put("orgId", userAndOrganize.getOrgId());
                    code = "0000";
                } else {
                    code = "0044";
                }
            }else if(userAndOrganize.getRole()==6){
                if (!StringUtils.isBlank(userAndOrganize.getOrgId()) && !StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    //部分地区按dwOrgId过滤，其余按orgId过滤
                    Boolean flag = (StringUtils.equals(Constants.register_dwdm, "341802")||StringUtils.equals(Constants.register_dwdm, "340100")||StringUtils.equals("230100",Constants.register_dwdm))
                            || (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) &&
                            AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm));
                    if(flag){
                        param.put("dwOrgId", userAndOrganize.getOrgId());
                    }else{
                        param.put("orgId", userAndOrganize.getOrgId());
                    }
                    code = "0000";
                } else {
                    code = "0044";
                }
            }else if(userAndOrganize.getBelongRole()==4){
                if (!StringUtils.isBlank(userAndOrganize.getOrgId()) && !StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    //传入受理编号时不按orgId过滤
                    if(null ==param.get("slbh") || StringUtils.isBlank(param.get("slbh").toString())){
                        param.put("orgId",userAndOrganize.getOrgId());
                    }
                    code = "0000";
                } else {
                    code = "0044";
                }
            }else if(userAndOrganize.getBelongRole()==10){
                if (!StringUtils.isBlank(userAndOrganize.getOrgId()) && !StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    param.put("orgId",userAndOrganize.getOrgId());
                    code = "0000";
                } else {
                    code = "0044";
                }
            }
        } else if (StringUtils.equals("0000", code)) {
            code = "0034";
        }
        if(StringUtils.equals("0000", code)){
            logger.info("queryApplyList,sqxxList:{}"+ JSON.toJSONString(param));
            List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelByMap(PublicUtil.filterPageMapByV2((HashMap) param));
            //根据审核机构补充登记中心信息
            if(StringUtils.equals("230100",Constants.register_dwdm) && CollectionUtils.isNotEmpty(sqxxModelList)){
                Map map = new HashMap();
                for (SqxxModel sqxxModel:sqxxModelList){
                    if(sqxxModel != null && sqxxModel.getSqxx() != null && StringUtils.isNotBlank(sqxxModel.getSqxx().getShOrgId())){
                        map.put("shOrgId",sqxxModel.getSqxx().getShOrgId());
                        List<GxyyDjzx> gxyyDjzxList = zdService.getGxYyDjzxByQyDm((HashMap) map);
                        if(CollectionUtils.isNotEmpty(gxyyDjzxList) && null != gxyyDjzxList.get(0) && StringUtils.isNotBlank(gxyyDjzxList.get(0).getDjzxmc())){
                            sqxxModel.getSqxx().setDjzx(gxyyDjzxList.get(0).getDjzxdm());
                            sqxxModel.getSqxx().setDjzxmc(gxyyDjzxList.get(0).getDjzxmc());
                        }
                    }
                }
            }
            // This condition is the De Morgan form of the one in queryWechatApplyList: masking
            // runs unless NotTm is "true".
            if(StringUtils.equalsAny(Constants.register_dwdm, "210700", "210381") && CollectionUtils.isNotEmpty(sqxxModelList) && (!param.containsKey("NotTm") || !StringUtils.equals("true",CommonUtil.formatEmptyValue(param.get("NotTm"))))){
                for (SqxxModel sqxxModel : sqxxModelList) {
                    if(StringUtils.isNotBlank(sqxxModel.getSqxx().getEditUserName())){
                        String editUserName = sqxxModel.getSqxx().getEditUserName();
                        for (int i = 0; i < editUserName.length() - 1; i++) {
                            sqxxModel.getSqxx().setEditUserName(sqxxModel.getSqxx().getEditUserName().replace(editUserName.charAt(i), '*'));
                        }
                    }
                }
            }
            //房产证号转为列表
            if (StringUtils.equals( "321200",Constants.register_dwdm)) {
                sqxxModelList.forEach(sqxxModel -> {
                    if (StringUtils.isNotBlank(sqxxModel.getSqxx().getFczh())) {
                        sqxxModel.getSqxx().setFczhList(sqxxModel.getSqxx().getFczh());
                    }
                });

            }
            if (StringUtils.equals( "320800",Constants.register_dwdm)) {
                for (SqxxModel sqxxModel : sqxxModelList) {
                    if (StringUtils.isNotBlank(sqxxModel.getSqxx().getSqlx())) {
                        String sqlx = sqxxModel.getSqxx().getSqlx();
                        //申请类型为641441时将查封文件代码替换为名称
                        if(StringUtils.equals("641441",sqlx) && Objects.nonNull(sqxxModel.getCfxx()) && StringUtils.isNotBlank(sqxxModel.getCfxx().getCfwj())){
                            String cfwjmc = zdService.getRedisUtilsDictMcByDm("CFWJ", sqxxModel.getCfxx().getCfwj());
                            sqxxModel.getCfxx().setCfwj(cfwjmc);
                        }
                    }
                }
            }
            //查询抵押信息
            if (StringUtils.equals( "152201",Constants.register_dwdm)) {
                for (SqxxModel sqxxModel : sqxxModelList) {
                    if(sqxxModel.getSqxx()!=null){
                        Map querySqxxFsssMap = new HashMap<>();
                        querySqxxFsssMap.put("slbh",sqxxModel.getSqxx().getSlbh());
                        querySqxxFsssMap.put("sqid",sqxxModel.getSqxx().getSqid());
                        List<GxYySqxxDyxx> lists = gxYySqxxDyxxDao.querySqxxDyxxByMap(querySqxxFsssMap);
                        sqxxModel.setDyxxList(lists);
                    }
                }
            }

            //查询附属设施信息、登记类型及是否显示预约
            if(CollectionUtils.isNotEmpty(sqxxModelList)){
                for (SqxxModel sqxxModel : sqxxModelList) {
                    if(sqxxModel.getSqxx()!=null){
                        Map querySqxxFsssMap = new HashMap<>();
                        querySqxxFsssMap.put("slbh",sqxxModel.getSqxx().getSlbh());
                        querySqxxFsssMap.put("sqid",sqxxModel.getSqxx().getSqid());
                        List<GxYySqxxFsss> gxYySqxxFsssList = sqxxFsssService.querySqxxFsssByMap(querySqxxFsssMap);
                        if(CollectionUtils.isEmpty(gxYySqxxFsssList)){
                            gxYySqxxFsssList=new ArrayList<>();
                        }
                        List<GxYySqxxFsss> fsssList = gxYySqxxFsssList.stream().filter(fsss -> StringUtils.equals("1", fsss.getFssslx())).collect(Collectors.toList());
                        List<GxYySqxxFsss> fsssHtList = gxYySqxxFsssList.stream().filter(fsss -> StringUtils.equals("2",fsss.getFssslx())).collect(Collectors.toList());
                        sqxxModel.setFsssList(fsssList);
                        sqxxModel.setFsssHtList(fsssHtList);
                        String djlxmc="";
                        String djlxdm="";
                        Dict djlxDict=zdService.getDjlxBySqlx(sqxxModel.getSqxx().getSqlx());
                        if(djlxDict!=null){
                            djlxdm=djlxDict.getDm();
                            djlxmc=djlxDict.getMc();
                        }
                        sqxxModel.getSqxx().setDjlx(djlxdm);
                        sqxxModel.getSqxx().setDjlxmc(djlxmc);
                        String sfxsyy="0";
                        String sqlx = CommonUtil.formatEmptyValue(sqxxModel.getSqxx().getSqlx());
                        Sqlx sqlxEntity=sqlxService.getSqlxByDm(sqlx);
                        HashMap<String,String> hashMap=new HashMap<>();
                        hashMap.put("slbh",CommonUtil.formatEmptyValue(sqxxModel.getSqxx().getSlbh()));
                        List<HashMap> yyxxList=apointModelService.queryYyxxByslbh(hashMap);
                        String isYy="0";
                        if(CollectionUtils.isNotEmpty(yyxxList)){
                            isYy="1";
                        }
                        Boolean apointSqlxSfxyyy=(sqlxEntity!=null&&StringUtils.equals(sqlxEntity.getSfxyyy(),"1"))&&StringUtils.equals(isYy,"0");
                        Boolean apointAllSqlx=StringUtils.isNoneBlank(AppConfig.getProperty("apoint.all.sqlx"))
                                && StringUtils.equals("true", AppConfig.getProperty("apoint.all.sqlx"));
                        //配置apoint.all.sqlx=true且已有预约时，统计已使用次数，存在未过期或状态为2的预约则不再显示预约
                        if(apointAllSqlx&&!StringUtils.equals(CommonUtil.formatEmptyValue(isYy),"0")){
                            if(CollectionUtils.isEmpty(yyxxList)){
                                sfxsyy="1";
                            }else {
                                int sjsycs=0;
                                for (HashMap<String,String> yyxx:yyxxList){
                                    // The else-if chain counts only appointments that are neither
                                    // active and unexpired nor status "2", the same result as the
                                    // continue statements in queryWechatApplyList.
                                    if(StringUtils.equals("0", yyxx.get("yyzt"))&&StringUtils.equals("否",yyxx.get("sfgq"))){
                                        apointAllSqlx=false;
                                    }else if(StringUtils.equals("2", yyxx.get("yyzt"))){
                                        apointAllSqlx=false;
                                    }else {
                                        sjsycs++;
                                    }

                                }
                                String pzSycs=AppConfig.getProperty("apoint.all.sqlx.sycs");
                                if(StringUtils.isNotBlank(pzSycs)){
                                    if(Integer.parseInt(pzSycs)<sjsycs){
                                        apointAllSqlx = false;
                                    }
                                }
                            }
                        }
                        if(apointAllSqlx || apointSqlxSfxyyy){
                            String apointShowSlzts=AppConfig.getProperty("apoint.show.slzt");
                            if(StringUtils.isNotBlank(apointShowSlzts)){
                                String slzt=CommonUtil.formatEmptyValue(sqxxModel.getSqxx().getSlzt());
                                String[] slzts=apointShowSlzts.split(",");
                                if(Arrays.asList(slzts).contains(slzt)){
                                    sfxsyy="1";
                                }
                            }else {
                                sfxsyy="1";
                            }
                        }
                        sqxxModel.getSqxx().setSfxsyy(sfxsyy);
                    }
                }
            }
            String sqlxdm = "";
            String totalNum = "0";
            if (sqxxModelList != null && sqxxModelList.size() >= 1) {
                sqlxdm = sqxxModelList.get(0).getSqxx().getSqlx();
                if (param.containsKey("isTz") && StringUtils.equals("0", CommonUtil.formatEmptyValue(param.get("isTz")))) {
                    param = PublicUtil.getTotalNum((HashMap) param);
                    List<Sqxx> sqxxList  = sqxxService.getSqxxByMap((HashMap) param);
                    if (CollectionUtils.isNotEmpty(sqxxModelList) && CollectionUtils.isNotEmpty(sqxxList) && sqxxList.get(0).getNum() != null) {
                        totalNum = sqxxList.get(0).getNum();
                    }
                }
                //查询当前收件的税务信息并返回
                if (StringUtils.equals("true", AppConfig.getProperty("is.need.query.sw"))) {
                    //确认是否有税务信息
                    logger.info("queryWechatApplyList,is.need.query.sw:{}");
                    // The tax query carries only slbh, with no getHis.
                    HashMap<String, String> tMap = new HashMap<>();
                    tMap.put("slbh", sqxxModelList.get(0).getSlbh());
                    List<TaxationEntity> taxationList = taxationService.selectTaxationList(tMap);
                    if(CollectionUtils.isEmpty(taxationList) && StringUtils.isNotBlank(sqxxModelList.get(0).getSqxx().getMmhth())){
                        tMap.put("cjrUser",userAndOrganize.getRealName());
                        tMap.put("cjrOrgid", userAndOrganize.getOrgId());
                        tMap.put("guid",userAndOrganize.getUserGuid());
                        tMap.put("htbh",sqxxModelList.get(0).getSqxx().getMmhth());
                        try {
                            taxationList=djTwoTaxationService.taxationRun(tMap);
                        }catch(Exception e){
                            logger.info("税务信息获取失败");
                        }
                    }
                    if (CollectionUtils.isNotEmpty(taxationList)) {
                        for (SqxxModel model : sqxxModelList) {
                            if (!StringUtils.equals("是", model.getSqxx().getSfdy())) {
                                model.setSwList(taxationList);
                            }
                        }
                    }
                }
            }
            // Desensitization covers every row before the list is returned.
            if (sqxxModelList != null && Constants.WHOLE_TM_DATA) {
                sqxxModelList = DesensitizedEncryptionUtil.FormatSqxxModelList(sqxxModelList);
            }
            if(StringUtils.equals("true",CommonUtil.formatEmptyValue(param.get("lyg"))) || StringUtils.equals("99904061",sqlxdm)){
                resultMap.put("totalNum",totalNum);
                resultMap.put("sqxxModelList",sqxxModelList);
            }else{
                // One combined condition: when the effective role is outside 2, 5, 3, 1, 4, 15 and
                // 19 and there is more than one row, only the first row returns, with totalNum
                // "1". Otherwise the list size is the total.
                if (requestMainEntity.getHead().getRole() != null &&requestMainEntity.getHead().getRole() != 2 &&
                        (userAndOrganize.getBelongRole() == null? requestMainEntity.getHead().getRole():userAndOrganize.getBelongRole()) != 5 && (userAndOrganize.getBelongRole() == null?requestMainEntity.getHead().getRole():userAndOrganize.getBelongRole()) != 3 &&
                        (userAndOrganize.getBelongRole() == null? requestMainEntity.getHead().getRole():userAndOrganize.getBelongRole()) != 1 && (userAndOrganize.getBelongRole() == null?requestMainEntity.getHead().getRole():userAndOrganize.getBelongRole()) != 4
                        && (userAndOrganize.getBelongRole() == null?requestMainEntity.getHead().getRole():userAndOrganize.getBelongRole()) != 15 && (userAndOrganize.getBelongRole() == null?requestMainEntity.getHead().getRole():userAndOrganize.getBelongRole()) != 19 && sqxxModelList.size() > 1) {
                    resultMap.put("totalNum","1");
                    List<SqxxModel> zj = new ArrayList<SqxxModel>();
                    zj.add(sqxxModelList.get(0));
                    resultMap.put("sqxxModelList",zj);
                } else {
                    resultMap.put("totalNum",String.valueOf(sqxxModelList.size()));
                    resultMap.put("sqxxModelList",sqxxModelList);
                }
            }
        }
        resultMap.put("code",code);

        return resultMap;
    }



    /**
     * 获取微信已受理的模型
     *
     * @param map
     * @return
     */
    @Override
    public Map queryApplyListForWeChat(RequestMainEntity requestEntity, Map map) {
        // Variant for WeChat. Role filters differ from queryWechatApplyList: role 2 uses name plus
        // ID, role 6 always uses orgId, and there is no belongRole 10 branch. The total comes from
        // a paged count query.
        Map resultMap = new HashMap();
        String code = "0000";
        UserAndOrganize login = getLoginUserInfo(requestEntity.getHead().getUserGuid(), requestEntity.getHead().getRole());
        if (requestEntity.getHead().getRole() == null) {
            code = "0034";
        }
        // Unlike the other list methods, there is no fallback to 0034 when the login user is
        // missing.
        if (map != null && login != null && StringUtils.isNotBlank(login.getUserGuid())) {
            map.put("origin", requestEntity.getHead().getOrigin());
            if (login.getRole() == 1) {
                User user = userService.selectByPrimaryKey(requestEntity.getHead().getUserGuid());
                if (user != null) {
                    map.put("qydm", user.getQydm());
                    code = "0000";
                }
            } else if (login.getRole() == 2) {
                // Role 2 filters by the person's name and encrypted ID as right holder.
                // wdhyAndFrhy adds the same pair as legal representative or principal. No slbh
                // ownership check is made.
                if (StringUtils.isBlank(login.getRealName()) || StringUtils.isBlank(login.getUserZjId())) {
                    code = "1001";
                } else {
                    String zjhao = "";
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                        zjhao = SM4Util.encryptData_ECB(login.getUserZjId());
                    } else {
                        zjhao = AESEncrypterUtil.Encrypt(login.getUserZjId(), Constants.AES_KEY);//加密获取申请信息
                    }
                    if (StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true", AppConfig.getProperty("wdhyAndFrhy"))) {
                        map.put("fddbrhfzr", login.getRealName());
                        map.put("fddbrhfzrzjh", zjhao);
                    }
                    map.put("qlrmc", login.getRealName());
                    map.put("qlrzjh", zjhao);
                    code = "0000";
                }
            } else if (login.getRole() == 5 || 5 == login.getBelongRole()) {
                if (StringUtils.isBlank(login.getOrgId()) || StringUtils.isBlank(login.getOrganizeName())) {
                    code = "0044";
                } else {
                    if (map.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("orgId")))) {
                        if (StringUtils.equals(login.getOrgId(), CommonUtil.formatEmptyValue(map.get("orgId")))) {
                            map.put("bankOrgId", login.getOrgId());
                            code = "0000";
                        } else {
                            GxYyOrganize org = organizeService.selectOrganizeByOrgId(CommonUtil.formatEmptyValue(map.get("orgId")));
                            if (org != null && StringUtils.isNotBlank(org.getParentOrgId()) &&
                                    StringUtils.equals(login.getOrgId(), org.getParentOrgId())) {
                                map.put("bankOrgId", org.getOrgId());
                                code = "0000";
                            } else {
                                code = "0035";
                            }
                        }
                    } else {
                        if (map.containsKey("lyg") && StringUtils.equals("true", CommonUtil.formatEmptyValue(map.get("lyg")))) {
                            map.put("orgId", login.getOrgId());
                        }
                        code = "0000";
                    }
                }
            }else if (login.getRole()== 3 ){
                if (StringUtils.isBlank(login.getOrgId()) || StringUtils.isBlank(login.getOrganizeName())) {
                    code = "0044";
                }else{
                    map.put("orgId", login.getOrgId());
                    code = "0000";
                }
            }else if (login.getRole()== 6 ){
                if (StringUtils.isBlank(login.getOrgId()) || StringUtils.isBlank(login.getOrganizeName())) {
                    code = "0044";
                }else{
                    map.put("orgId", login.getOrgId());
                    code = "0000";
                }
            } else if (login.getBelongRole() == 4) {
                if (StringUtils.isBlank(login.getOrgId()) || StringUtils.isBlank(login.getOrganizeName())) {
                    code = "0044";
                } else {
                    // belongRole 4 always narrows to its own organization here, whether or not an
                    // slbh is given.
                    map.put("orgId", login.getOrgId());
                    code = "0000";
                }
            }
        }
        if (StringUtils.equals("0000", code)) {
           List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelByMapForWeChat(PublicUtil.filterPageMapByV2((HashMap) map));
            String total = "0";
            if (sqxxModelList!=null && !sqxxModelList.isEmpty()){
                //申请数量取分页查询的records值
                Pageable pageable = PublicUtil.getPageable(map);
                // Without paging parameters, the count query uses page 0 with size 10. getRecords
                // gives the total across all pages, not the page size.
                if (pageable == null) {
                    pageable = PageRequest.of(0, 10);
                }
                Page<Sqxx> sqxxPageList = repository.selectPaging("getSqxxByPage", map, pageable);
                if(sqxxPageList != null && sqxxPageList.getRows() != null && sqxxPageList.getRows().size() >0){
                    total = sqxxPageList.getRecords()+"";
                }
                for (SqxxModel sqxxModel : sqxxModelList) {
                    if (sqxxModel.getSqxx() != null) {
                        // Each row gets the display name of its tax status code.
                        sqxxModel.getSqxx().setSwztMc(ConstantsUtil.getSwztmc(sqxxModel.getSqxx().getSwzt()));
                    }
                }
                if(StringUtils.equals("true",AppConfig.getProperty("is.need.query.sw"))){
                    HashMap<String, String> tMap = new HashMap<>();
                    tMap.put("slbh",sqxxModelList.get(0).getSlbh());
                    List<TaxationEntity> taxationList = taxationService.selectTaxationList(tMap);
                    if(CollectionUtils.isEmpty(taxationList) && StringUtils.isNotBlank(sqxxModelList.get(0).getSqxx().getMmhth())){//为空查询税务信息
                        tMap.put("cjrUser",login.getRealName());
                        tMap.put("cjrOrgid",login.getOrgId());
                        tMap.put("guid",login.getUserGuid());
                        tMap.put("htbh",sqxxModelList.get(0).getSqxx().getMmhth());
                        try{
                            taxationList = djTwoTaxationService.taxationRun(tMap);
                        }catch(Exception e){
                            logger.info("税务信息获取失败");
                        }

                    }
                    if (CollectionUtils.isNotEmpty(taxationList)) {
                        for (SqxxModel sqxxModel : sqxxModelList) {
                            if(!StringUtils.equals("是", sqxxModel.getSqxx().getSfdy())) {
                                sqxxModel.setSwList(taxationList);
                            }
                        }
                    }
                }
            }
            if (StringUtils.equals("true", CommonUtil.formatEmptyValue(map.get("lyg")))) {
                resultMap.put("totalNum", total);
                resultMap.put("sqxxModelList", sqxxModelList);
            } else if ((requestEntity.getHead().getRole() != null && requestEntity.getHead().getRole() != 2) && ((login.getBelongRole() == null ? requestEntity.getHead().getRole() : login.getBelongRole()) != 5 && (login.getBelongRole() == null ? requestEntity.getHead().getRole() : login.getBelongRole()) != 3 && (login.getBelongRole() == null ? requestEntity.getHead().getRole() : login.getBelongRole()) != 1 && (login.getBelongRole() == null ? requestEntity.getHead().getRole() : login.getBelongRole()) != 4)
                    && sqxxModelList.size() > 1
            ) {
                // Only effective roles 2, 5, 3, 1 and 4 keep the full list here. Other roles with
                // several rows get only the first row, with totalNum "1".
                resultMap.put("totalNum", "1");
                List<SqxxModel> zj = new ArrayList<>();
                zj.add(sqxxModelList.get(0));
                resultMap.put("sqxxModelList", zj);
            } else {
                resultMap.put("totalNum", total);
                resultMap.put("sqxxModelList", sqxxModelList);
            }
        }
        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * @Desc: 删除当前session在redis中的数据
     */
    public void delSessionFromRedis(HttpServletRequest request) {
        // Deletes the Redis entry of the first user_session cookie. The cookie itself stays in the
        // browser.
        Cookie[] cookies = request.getCookies();
        if (cookies != null && cookies.length > 0) {
            for (Cookie cookie :
                    cookies) {
                if (StringUtils.equals("user_session", cookie.getName())) {
                    String sessionId = cookie.getValue();
                    redisUtils.del(sessionId);
                    break;
                }
            }
        }
    }

    @Override
    public Map supplyPwd(String pwd, String passWordType) {
        Map map = new HashMap();
        String code = "0000";
        if (StringUtils.isNotBlank(pwd)) {
            if (StringUtils.isBlank(AESEncrypterUtil.Decrypt(pwd, Constants.AES_KEY))) {
                //解密异常
                code = "4444";
            } else if (StringUtils.isNotBlank(passWordType)) {
                code = userService.yzPassWordType(code, passWordType, pwd);
            } else if (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.zj")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.zj"), AppConfig.getProperty("register.dwdm")) > -1) {
                logger.info("【镇江】统一查询系统单点登录不校验密码");
            } else if (!PublicUtil.checkPassword(AESEncrypterUtil.Decrypt(pwd, Constants.AES_KEY))) {
                //密码校验不通过
                code = "0019";
            }
            if (StringUtils.equals("0000", code)) {
                // The account comes from the session lookup without a request parameter, so this
                // runs on a request thread with a live session. No session gives 6666.
                User userSession = getSessionFromRedis();
                if (userSession != null && StringUtils.isNotBlank(userSession.getUserGuid())) {
                    // Only guid and password are set on the update bean, so only those two values
                    // are passed to updateUser.
                    User upUser = new User();
                    upUser.setUserGuid(userSession.getUserGuid());
                    upUser.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(pwd, Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));
                    userService.updateUser(upUser);
                } else {
                    code = "6666";
                }
            }
        } else {
            code = "1002";
        }
        map.put("code", code);
        return map;
    }

    @Override
    public String mengsubanLogin(String check_phone, String real_name, String id_card) {
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
        String userZjid = "";
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            userZjid = SM4Util.encryptData_ECB(id_card);
        } else {
            userZjid = AESEncrypterUtil.Encrypt(id_card, Constants.AES_KEY);//加密获取申请信息
        }
        User checkUser = userService.getUserByZjh(userZjid);
        if (checkUser != null && StringUtils.isNotBlank(checkUser.getUserGuid())) {
            // The given phone is compared with the stored value and written over it when
            // different.
            if (!StringUtils.equals(check_phone,checkUser.getLxDh())){
                userService.updateUserLxDh(checkUser.getUserGuid(),check_phone);
                checkUser.setLxDh(check_phone);
            }
            checkUser.setRole(2);
            // An account that is verified, or already has an ID or a name, logs in unchanged.
            // Otherwise name, ID and the verified flags are filled in first.
            if(StringUtils.equals("Y",checkUser.getSfyz()) || StringUtils.isNotBlank(checkUser.getUserZjid()) || StringUtils.isNotBlank(checkUser.getRealName())){
                generateSessionId(request, response, checkUser);
                return "0000";
            }else{
                checkUser.setSfyz("Y");
                checkUser.setYzfs("3");
                // The ID is AES-encrypted here even when SECRET_KEY is set.
                checkUser.setUserZjid(AESEncrypterUtil.Encrypt(id_card, Constants.AES_KEY));
                checkUser.setRealName(real_name);
                userService.updateUser(checkUser);
            }
            generateSessionId(request, response, checkUser);
            return "0000";
        }else{
            // New accounts store phone and ID with AES, carry role 2 both on the user and as a
            // relation, and are logged in at once.
            User insertUser = new User();
            String userId = PublicUtil.hex32();
            insertUser.setUserGuid(userId);
            insertUser.setUserName(PublicUtil.getUserNameByLxdh(check_phone));
            insertUser.setRealName(real_name);
            insertUser.setRole(2);
            insertUser.setLxDh(AESEncrypterUtil.Encrypt(check_phone, Constants.AES_KEY));
            insertUser.setIsValid(1);
            insertUser.setCreateDate(new Date());
            insertUser.setUserZjid(AESEncrypterUtil.Encrypt(id_card, Constants.AES_KEY));
            insertUser.setSfyz("Y");
            insertUser.setYzfs("3");
            userService.saveUser(insertUser);
            GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
            gxYyUserRoleRel.setUserId(userId);
            gxYyUserRoleRel.setRoleId(String.valueOf(2));
            gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
            roleService.saveUserRole(gxYyUserRoleRel);
            generateSessionId(request, response, insertUser);
            return "0000";
        }
    }


    @Override
    public String orgRegister(HashMap hashMap, String token,String orign,HttpServletRequest request) {

        String code = "0000";

        // Holds the plain phone for the success SMS, captured before encryption.
        List<String> phoneList = Lists.newArrayList();

        // 验证码校验
        if (StringUtils.equals("true", AppConfig.getProperty("yzm.use"))) {
            if (hashMap.containsKey("yzm")) {
                code = yzmModelService.vertifyYzm(hashMap, request);
            } else {
                code = "20081";
            }
        }

        if (!StringUtils.equals("0000", code)) {
            return code;
        }

        // 用户信息
        User user = PublicUtil.getBeanByJsonObj(hashMap, User.class);

        if (user == null) {
            return "0001";
        }

        phoneList.add(user.getLxDh());

        user.setUserGuid(PublicUtil.hex32());
        user.setCreateDate(new Date());

        // Region defaults: orgQydm falls back to register_dwdm, and qydm falls back to orgQydm.
        if (StringUtils.isBlank(user.getOrgQydm())) {
            user.setOrgQydm(Constants.register_dwdm);
        }
        if (StringUtils.isBlank(user.getQydm())) {
            user.setQydm(user.getOrgQydm());
        }

        if (user.getRole() == null) {
            return "1007";
        }
        // xysh is true when register.org.sh.role is blank or lists the requested role, and false
        // when the property is set without it.
        boolean xysh = true;
        if (StringUtils.isNoneBlank(AppConfig.getProperty("register.org.sh.role"))) {
            List<String> xyshRoles = Arrays.asList(AppConfig.getProperty("register.org.sh.role").split(","));

            if (!xyshRoles.contains(user.getRole().toString())) {
                xysh = false;
            }
        }

        // isDw reads role "6" from the raw map. Such registrations may reuse an existing personal
        // account.
        boolean isDw = StringUtils.equals("6", CommonUtil.formatEmptyValue(hashMap.get("role")));

        if (StringUtils.isBlank(user.getUserPwd())) {
            return "1002";
        }

        if (StringUtils.isBlank(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))) {
            return "4444";
        }

        // yzPassWordType's code is kept, but the strength check below still runs.
        if (hashMap.containsKey("passwordType") && StringUtils.isNotBlank(hashMap.get("passwordType").toString())) {
            String passWordType = hashMap.get("passwordType").toString();
            code = userService.yzPassWordType(code, passWordType, user.getUserPwd());
        }

        if (!PublicUtil.checkPassword(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))) {
            return "0019";
        }

        if (StringUtils.isBlank(user.getLxDh())) {
            return "1005";
        }

        String lxdhNotJm = user.getLxDh();


        // From here on, user.getLxDh() is ciphertext, while lxdhNotJm keeps the plain number.
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            user.setLxDh(SM4Util.encryptData_ECB(user.getLxDh()));
        } else {
            user.setLxDh(AESEncrypterUtil.Encrypt(user.getLxDh(), Constants.AES_KEY));
        }


        // Duplicates are counted per phone and role. A role-6 request continues past a match.
        HashMap queryMap = new HashMap();
        queryMap.put("lxDh", user.getLxDh());
        queryMap.put("role", user.getRole());
        List<User> userList = userService.getUserByMap(queryMap);
        if (CollectionUtils.isNotEmpty(userList) && !isDw) {
            return "1012";
        }

        if (StringUtils.equals("3", orign) && StringUtils.isBlank(user.getOrgDlrzjh())) {
            return "1006";
        }

        // 同名企业校验
        if (StringUtils.isNotBlank(user.getOrgName())) {
            GxYyOrganize org = organizeService.selectOrganizeByOrgName(user.getOrgName());
            if (org != null) {
                // Unlike the other checks, this throws WwException with code 9999 and a message
                // instead of returning a code.
                throw new WwException("9999", "同名企业已存在");
            }
        }

        // 企业证件号校验
        if (StringUtils.isNotBlank(user.getOrgTyxydm())) {
            GxYyOrganize org = organizeService.selectOrganizeByOrgTyxydm(user.getOrgTyxydm());
            if (org != null) {
                throw new WwException("9999", "企业证件号已存在");
            }
        }

        boolean updateUserYz = false;
        // A role-6 phone that belongs to an account with no organization relation reuses that
        // account's guid, and the account is updated rather than inserted. An account already in
        // an organization gives 1012.
        if(isDw){
            if(CollectionUtils.isNotEmpty(userList)){
                GxYyOrgUserRel gxYyOrgUserRel = organizeService.queryOrganizeByUserId(userList.get(0).getUserGuid());
                if(gxYyOrgUserRel != null){
                    return "1012";
                }
                updateUserYz = true;
                user.setUserGuid(userList.get(0).getUserGuid());
            }

            // With all four enterprise fields present and the lookup interface configured for the
            // region, the enterprise must be found, in operation and under the same legal
            // representative; otherwise the code is 0040. Without a configured interface the check
            // is skipped.
            if (StringUtils.isNoneBlank(user.getOrgFddbr(), user.getOrgFddbrzjh(),user.getOrgName(),user.getOrgTyxydm())) {
                //不动产权利人信息维护 企业基本信息查询
                String jkgjz = "wwsq.query.qyjbxx.url";
                String xzqydm = user.getOrgQydm();
                if (StringUtils.isBlank(xzqydm)) {
                    xzqydm = Constants.register_dwdm;
                }
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                    Boolean yzQyxx = false; //企业信息验证是否通过
                    Map qyjbxxcxMap = new HashMap(3);
                    qyjbxxcxMap.put("qlrmc", user.getOrgName());
                    qyjbxxcxMap.put("zjh", user.getOrgTyxydm());
                    qyjbxxcxMap.put("slbh", "");
                    // The request body is {qlrmc, zjh, slbh: ""}, posted to the trimmed jkdz with
                    // jktoken appended.
                    String result = publicModelService.httpClientPost(JSON.toJSONString(qyjbxxcxMap), null, jkglModel.getJkdz().trim() + jkglModel.getJktoken(), jkgjz, null);
                    if (StringUtils.isNotBlank(result)) {
                        JSONObject parseJson = JSON.parseObject(result);
                        Object listArray = parseJson.getJSONArray("qyxx");
                        List<Map> qyxxMapList = JSON.parseArray(listArray.toString(), Map.class);
                        if (CollectionUtils.isNotEmpty(qyxxMapList)) {
                            for (Map qyxxMap : qyxxMapList) {
                                //验证企业状态
                                String qyzt = CommonUtil.formatEmptyValue(qyxxMap.get("qyzt"));
                                // One entry in operation whose bdcQlrDO.frmc equals orgFddbr is
                                // enough to pass.
                                if (qyzt.contains("在营")) {
                                    Map qyxxData = (Map) qyxxMap.get("bdcQlrDO");
                                    //验证法人名称
                                    if (qyxxData != null && qyxxData.containsKey("frmc") && StringUtils.equals(user.getOrgFddbr(), CommonUtil.formatEmptyValue(qyxxData.get("frmc")))) {
                                        yzQyxx = true;
                                    }
                                }
                            }
                        }
                    }
                    if (Boolean.FALSE.equals(yzQyxx)) {
                        return "0040";
                    }
                }
            }
        }


        // A new account without a user name is checked with the organization name as login name.
        // Otherwise the given user name is checked. Either one taken gives 1008.
        if (Boolean.FALSE.equals(updateUserYz) && StringUtils.isBlank(user.getUserName())) {
            User loginUser = userService.getUserByLoginName(user.getOrgName());

            if (loginUser != null) {
                return "1008";
            }
        } else {
            User loginUser = userService.getUserByLoginName(user.getUserName());

            if (loginUser != null) {
                return "1008";
            }
        }

        if (StringUtils.equals("0000", code)) {
            //内蒙配置的单位代码下附件必传
            String sameDwdmNmg = AppConfig.getProperty("same.dwdm.enum.nmg");
            // same.dwdm.enum.nmg is matched as a substring.
            boolean isNmg = StringUtils.isNotBlank(sameDwdmNmg)&&sameDwdmNmg.contains(Constants.register_dwdm);
            List<Map> fjList = PublicUtil.getBeanListByJsonArray(hashMap.get("fjList"), Map.class);
            // Attachments are mandatory under isNmg. When present, they are all checked for type,
            // content and name before any row is written, except for register_dwdm 320600 and
            // 320900.
            if (isNmg || CollectionUtils.isNotEmpty(fjList)) {
                if (!StringUtils.equals(Constants.register_dwdm, "320600") && !StringUtils.equals(Constants.register_dwdm, "320900") ) {
                    if (CollectionUtils.isEmpty(fjList)) {
                        return "20041";
                    }
                    fjList = PublicUtil.getBeanListByJsonArray(hashMap.get("fjList"), Map.class);
                    for (Map map : fjList) {
                        String fjlx = CommonUtil.formatEmptyValue(map.get("fjlx"));
                        String base64Str = CommonUtil.formatEmptyValue(map.get("base64Str"));
                        String fileName = CommonUtil.formatEmptyValue(map.get("fileName"));
                        if (StringUtils.isAnyBlank(fjlx, base64Str, fileName)) {
                            throw new WwException("9999", "附件参数缺失!");
                        }
                    }
                }
            }

            // 部门信息
            GxYyOrganize org = PublicUtil.getBeanByJsonObj(user, GxYyOrganize.class);
            // The organization bean is copied from the user's fields, and both name and credit
            // code are required; otherwise 1008.
            if (org != null && !StringUtils.isAnyBlank(org.getOrgName(), org.getOrgTyxydm())) {
                if (StringUtils.isBlank(user.getOrgId())) {
                    org.setOrgId(UUIDGenerator.generate());
                } else {
                    org.setOrgId(user.getOrgId());
                }
                // The organization's representative phone is the plain number.
                org.setOrgFddbrdh(lxdhNotJm);
                if (StringUtils.isNotBlank(user.getQydz())) {
                    // The organization bean was already copied above, so qydz reaches only the
                    // user's orgDz.
                    user.setOrgDz(user.getQydz());
                }
                try {
                    org.setOrgXzqdm(user.getOrgQydm());
                    org.setRoleId(user.getRole() == null ? "" : user.getRole().toString());
                    // When true, the organization is approved at once (shzt "1"). That happens for
                    // a role-6 request outside the isNmg list, or for a role not under review.
                    // Role 3 listed in register.org.sh.role gives false, so shzt is "0".
                    boolean sfxysh = (isDw && !isNmg) || !xysh;
                    if (sfxysh) {
                        org.setShzt("1");
                    } else {
                        org.setShzt("0");
                    }
                    organizeService.saveOrganize(org);
                } catch (Exception e) {
                    logger.info("部门用户注册时，保存部门信息失败，部门信息=" + JSON.toJSONString(org) + "失败原因=" + e.getMessage());
                    return "2334";
                }
                try {
                    if (StringUtils.isNotBlank(user.getOrgName())) {
                        user.setJgName(user.getOrgName());
                    }

                    // The login name is derived from the plain phone.
                    user.setUserName(PublicUtil.getUserNameByLxdh(lxdhNotJm));

                    user.setZjType(user.getOrgZjlx());
                    user.setYyhmd("0");
                    user.setZcly("1");
                    // 用户信息
                    boolean sfxysh = (isDw && !isNmg || !xysh);
                    if (sfxysh) {
                        user.setSfyz("Y");
                        user.setIsValid(1);
                        user.setShzt("1");
                        user.setValidReason("企业注册自动审核");
                    } else {
                        user.setSfyz("N");
                        user.setIsValid(0);
                        user.setShzt("0");
                        user.setValidReason("企业注册待审核");
                    }
                    user.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));

                    // The account's identity is the agent's when all three agent fields are
                    // present, else the legal representative's.
                    if (StringUtils.isNoneBlank(user.getOrgDlr(), user.getOrgDlrzjh(), user.getOrgDlrzjlx())) {
                        user.setRealName(user.getOrgDlr());
                        user.setUserZjid(user.getOrgDlrzjh());
                        user.setZjType(user.getOrgDlrzjlx());
                    } else {
                        user.setRealName(user.getOrgFddbr());
                        user.setUserZjid(user.getOrgFddbrzjh());
                        user.setZjType(user.getOrgFddbrzjlx());
                    }
                    // The plain phone is restored for desensitization. Phone and ID are then
                    // encrypted with AES EncryptNull, whatever SECRET_KEY is.
                    user.setLxDh(lxdhNotJm);
                    // 脱敏数据处理
                    user = DesensitizedUtils.getBeanByJsonObj(user, User.class, "dataTm");
                    user.setLxDh(AESEncrypterUtil.EncryptNull(user.getLxDh(), Constants.AES_KEY));
                    user.setUserZjid(AESEncrypterUtil.EncryptNull(user.getUserZjid(), Constants.AES_KEY));
                    user.setSffr("1");
                    // A new account is inserted, while a reused role-6 account is updated.
                    if (Boolean.FALSE.equals(updateUserYz)) {
                        userService.saveUser(user);
                    }
                    if (Boolean.TRUE.equals(updateUserYz)) {
                        userService.updateUser(user);
                    }
                } catch (Exception e) {
                    logger.info("部门用户注册时，保存用户信息失败，用户信息=" + user.getUserGuid() + "失败原因=" + e.getMessage());
                    return "2334";
                }
                try {
                    // Two relations are written: the requested role and the person role 2.
                    GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
                    gxYyUserRoleRel.setRoleId(String.valueOf(user.getRole()));
                    gxYyUserRoleRel.setUserId(user.getUserGuid());
                    gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
                    roleService.saveUserRole(gxYyUserRoleRel);

                    GxYyUserRoleRel userRoleRelPerson = new GxYyUserRoleRel();
                    userRoleRelPerson.setRoleId(String.valueOf(2));
                    userRoleRelPerson.setUserId(user.getUserGuid());
                    userRoleRelPerson.setUserRoleRelId(PublicUtil.hex32());
                    roleService.saveUserRole(userRoleRelPerson);
                } catch (Exception e) {
                    logger.info("部门用户注册时，保存用户与角色关系失败，用户信息=" + user.getUserGuid() + "失败原因=" + e.getMessage());
                    return "2334";
                }
                try {
                    GxYyOrgUserRel gxYyOrgUserRel = new GxYyOrgUserRel();
                    gxYyOrgUserRel.setOrgId(org.getOrgId());
                    gxYyOrgUserRel.setUserId(user.getUserGuid());
                    gxYyOrgUserRel.setUserOrgRelId(PublicUtil.hex32());
                    organizeService.saveOrgUser(gxYyOrgUserRel);
                } catch (Exception e) {
                    logger.info("部门用户注册时，保存用户与部门关系失败，用户信息=" + user.getUserGuid() + "失败原因=" + e.getMessage());
                    return "2334";
                }

                // Attachments are written after all rows. A synchronous failure throws WwException
                // with its code, by which time the user, organization and relations are already
                // saved.
                if (CollectionUtils.isNotEmpty(fjList)) {
                    if (StringUtils.equals(Constants.register_dwdm, "320600")) {
                        User finalUser = user;
                        taskExecutor.execute(() -> {
                            try {
                                saveOrgRegisterFjxxNew(hashMap, finalUser.getUserGuid());
                            } catch (Exception e) {
                                logger.info("线程执行异常" + e);
                            }
                        });
                    } else {
                        for (Map map : fjList) {
                            code = saveOrgRegisterFjxx(map, org.getOrgId(), user.getUserGuid());
                            if (!StringUtils.equals("0000", code)) {
                                throw new WwException(code);
                            }
                        }
                    }
                }
                // The SMS goes out only when the model.org.zc.success template is set and the code
                // is 0000. A sending failure is logged and the code stays 0000.
                String model = AppConfig.getProperty("model.org.zc.success");
                if (StringUtils.equals("0000", code) && StringUtils.isNotBlank(model)) {
                    try {
                        HashMap msg = Maps.newHashMap();
                        Sms sms = smsModelService.getSms(null, model, msg, phoneList);
                        //短信通知失败不影响注册结果
                        smsModelService.sendSmsMsg(sms);
                    } catch (Exception e) {
                        logger.info("企业注册成功之后，发送短信通知失败,数据=" + user.getUserGuid());
                    }
                }

                return code;
            } else {
                return "1008";
            }

        } else {
            return code;
        }

    }

    /**
     * 部门代理人注册：校验验证码和密码，匹配企业，保存用户、角色及企业关系，并保存附件
     */
    @Override
    public HashMap orgDlrRegister(HashMap params, HttpServletRequest request) {
        // Registers an agent for an existing approved organization, either as a new account or by
        // attaching an existing personal account. It returns code and errorMessage, and
        // errorMessage is filled for the 9999 outcomes.
        String code = "0000";
        StringBuilder errorMessage = new StringBuilder();
        //发送短信使用
        List<String> phoneList = Lists.newArrayList();
        // 校验验证码
        if (StringUtils.equals("true", AppConfig.getProperty("yzm.use"))) {
            if (!params.containsKey("yzm")) {
                code = "20081";
            } else {
                code = yzmModelService.vertifyYzm(params, request);
            }
        }
        if (!StringUtils.equals("0000", code)) {
            return generateResultMap(code, errorMessage);
        }
        User user = PublicUtil.getBeanByJsonObj(params, User.class);
        if (user == null) {
            return generateResultMap("0001", errorMessage);
        }
        //部门代理人注册 将代理人的姓名和证件信息设为用户信息 方便后续验证
        user.setRealName(user.getOrgDlr());
        user.setUserZjid(user.getOrgDlrzjh());
        user.setZjType(user.getOrgDlrzjlx());
        //用户密码
        if (StringUtils.isBlank(user.getUserPwd())) {
            // 用户密码不能为空
            return generateResultMap("1002", errorMessage);
        }
        if(StringUtils.isBlank(AESEncrypterUtil.Decrypt(user.getUserPwd(),Constants.AES_KEY))){
            //AES解密失败
            return generateResultMap("4444", errorMessage);
        }
        //按密码类型校验密码
        if(params.containsKey("passwordType") && StringUtils.isNotBlank(params.get("passwordType").toString())){
            String passWordType  =  params.get("passwordType").toString();
            code = userService.yzPassWordType(code,passWordType,user.getUserPwd());
        }
        if (!StringUtils.equals("0000", code)) {
            return generateResultMap(code, errorMessage);
        }
        if(!PublicUtil.checkPassword(AESEncrypterUtil.Decrypt(user.getUserPwd(),Constants.AES_KEY))){
            // 密码校验不通过
            return generateResultMap("0019", errorMessage);
        }
        String orgName = user.getOrgName();
        String orgTyxydm = user.getOrgTyxydm();
        String orgFddbr = user.getOrgFddbr();
        String orgFddbrzjh = user.getOrgFddbrzjh();
        // All four organization fields are required; 0001 otherwise.
        if (StringUtils.isBlank(orgName) || StringUtils.isBlank(orgTyxydm)
                || StringUtils.isBlank(orgFddbr) || StringUtils.isBlank(orgFddbrzjh)) {
            return generateResultMap("0001", errorMessage);
        }

        HashMap orgQueryMap = new HashMap();
        orgQueryMap.put("orgName", orgName);
        orgQueryMap.put("orgTyxydm", orgTyxydm);
        orgQueryMap.put("all", true);
        // all=true is passed along with name and credit code, and the first match is used.
        List<GxYyOrganize> orgList = organizeService.queryOrganizeList(orgQueryMap);
        if (CollectionUtils.isEmpty(orgList)) {
            errorMessage.append("企业信息有误");
            return generateResultMap("9999", errorMessage);
        }
        GxYyOrganize org = orgList.get(0);
        // An organization with shzt "0" or "2" cannot take agents.
        if (StringUtils.equalsAny(org.getShzt(), "0", "2")) {
            errorMessage.append("企业待审核或审核未通过，不允许注册代理人");
            return generateResultMap("9999", errorMessage);
        }
        if (StringUtils.isBlank(org.getOrgFddbr()) || StringUtils.isBlank(org.getOrgFddbrzjh())) {
            errorMessage.append("企业法人姓名或证件号信息在本系统缺失，请联系管理员补充企业法人信息");
            return generateResultMap("9999", errorMessage);
        }

        // The legal representative must match the stored name and ID exactly.
        if (!StringUtils.equals(orgFddbr, org.getOrgFddbr())
                || !StringUtils.equals(orgFddbrzjh, org.getOrgFddbrzjh())) {
            errorMessage.append("法人信息有误");
            return generateResultMap("9999", errorMessage);
        }
        Map queryMap = new HashMap();
        queryMap.put("orgId", org.getOrgId());
        // The organization's first role-organization relation gives the agent's role.
        List<GxYyRoleOrgRel> roleOrgRelList = roleDao.queryRoleOrgRelByMap(queryMap);
        if (CollectionUtils.isEmpty(roleOrgRelList)) {
            errorMessage.append("未获取到企业默认角色，请联系管理员补充");
            return generateResultMap("9999", errorMessage);
        }
        user.setRole(Integer.valueOf(roleOrgRelList.get(0).getRoleId()));
        // 配置中的角色，部门代理人注册需要审核
        boolean xysh = false;
        // Here a blank register.org.sh.role means no review, whereas orgRegister treats a blank
        // property as review required.
        if (StringUtils.isNoneBlank(AppConfig.getProperty("register.org.sh.role"))) {
            List<String> xyshRoles = Arrays.asList(AppConfig.getProperty("register.org.sh.role").split(","));
            if (xyshRoles.contains(user.getRole().toString())) {
                xysh = true;
            }
        }
        // phoneList receives the submitted plain phone for the SMS.
        phoneList.add(user.getLxDh());
        user.setUserGuid(PublicUtil.hex32());
        user.setCreateDate(new Date());

        if (StringUtils.isBlank(user.getQydm())) {
            user.setQydm(user.getOrgQydm());
        }
        if(StringUtils.isBlank(user.getLxDh())){
            //用户联系电话不能为空
            return generateResultMap("1005", errorMessage);
        }
        // Existing accounts are found by ID type and AES-encrypted ID.
        HashMap<String, Object> userQueryMap = new HashMap();
        userQueryMap.put("zjType",user.getZjType());
        userQueryMap.put("userZjid", AESEncrypterUtil.EncryptNull(user.getUserZjid(),Constants.AES_KEY));
        List<User> userList = userService.getUserByMap(userQueryMap);
        boolean userRegistered = false;
        if(CollectionUtils.isNotEmpty(userList)){
            userRegistered = true;
            String originLxdh = user.getLxDh();
            String originRealName = user.getRealName();
            Integer tempRole = user.getRole();
            // The stored account replaces the request bean, keeping only the role. The submitted
            // password and other fields are not applied to it.
            user = userList.get(0);
            user.setRole(tempRole);
            // The stored phone must equal the AES form of the submitted one, and the real name
            // must match; otherwise 9999.
            if(!StringUtils.equals(user.getLxDh(),AESEncrypterUtil.EncryptNull(originLxdh,Constants.AES_KEY)) || !StringUtils.equals(user.getRealName(),originRealName)){
                errorMessage.append("代理人信息与个人账号信息不一致，无法注册");
                return generateResultMap("9999", errorMessage);
            }else{
                //已经存在该用户时，判断是否存在企业角色，代理人只能拥有一个企业角色（判断非个人角色）
                HashMap<String, Object> userRoleRelQueryMap = new HashMap();
                userRoleRelQueryMap = new HashMap();
                userRoleRelQueryMap.put("userId", user.getUserGuid());
                List<GxYyUserRoleRel> userRoleRels = roleService.queryUserRoleRelByMap(userRoleRelQueryMap);
                // Any role other than 2 means the account already belongs to an organization, and
                // a second organization is refused.
                GxYyUserRoleRel userRoleRel = userRoleRels.stream().filter((r -> !StringUtils.equals(Integer.toString(2),r.getRoleId()))).findFirst().orElse(null);
                if(userRoleRel != null){
                    errorMessage.append("用户只能注册一个企业角色，请勿重复注册");
                    return generateResultMap("9999", errorMessage);
                }
            }
        }
        try {
            // 保存user
            user.setSffr("0");
            if (!userRegistered) {
                user.setRealName(user.getOrgDlr());
                user.setUserZjid(user.getOrgDlrzjh());
                user.setZjType(user.getOrgDlrzjlx());
                user.setJgName(org.getOrgName());
                user.setUserName(PublicUtil.getUserNameByLxdh(user.getLxDh()));
                user.setYyhmd("0");
                user.setZcly("1");
                // Under review, the new account is invalid and pending. Without review, it is
                // valid and verified.
                if (xysh) {
                    user.setSfyz("N");
                    user.setIsValid(0);
                    user.setShzt("0");
                    user.setValidReason("新用户注册，待审核");
                } else {
                    user.setSfyz("Y");
                    user.setIsValid(1);
                    user.setShzt("1");
                    user.setValidReason("企业代理人注册自动审核");
                }
                user.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(),Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));
                user = DesensitizedUtils.getBeanByJsonObj(user,User.class,"dataTm");
                user.setLxDh(AESEncrypterUtil.EncryptNull(user.getLxDh(),Constants.AES_KEY));
                user.setUserZjid(AESEncrypterUtil.EncryptNull(user.getUserZjid(),Constants.AES_KEY));
                userService.saveUser(user);
            } else {
                // The existing account's status is rewritten too, so under review the personal
                // account's isValid becomes 0.
                if (xysh) {
                    user.setSfyz("N");
                    user.setIsValid(0);
                    user.setShzt("0");
                    user.setValidReason("企业代理人注册待审核");
                } else {
                    user.setSfyz("Y");
                    user.setIsValid(1);
                    user.setShzt("1");
                    user.setValidReason("企业代理人注册自动审核");
                }
                user.setEditDate(new Date());
                userService.updateUser(user);
            }
        } catch (Exception e) {
            logger.info("部门代理人用户注册时，保存或更新用户信息失败，用户信息=" + JSON.toJSONString(user) + "失败原因=" + e.getMessage());
            return generateResultMap("2334", errorMessage);
        }
        try {
            // 保存user role
            GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
            gxYyUserRoleRel.setRoleId(String.valueOf(user.getRole()));
            gxYyUserRoleRel.setUserId(user.getUserGuid());
            gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
            roleService.saveUserRole(gxYyUserRoleRel);
            // The person role is added only for new accounts.
            if (!userRegistered) {
                GxYyUserRoleRel userRoleRelPerson = new GxYyUserRoleRel();
                userRoleRelPerson.setRoleId(String.valueOf(2));
                userRoleRelPerson.setUserId(user.getUserGuid());
                userRoleRelPerson.setUserRoleRelId(PublicUtil.hex32());
                roleService.saveUserRole(userRoleRelPerson);
            }

        } catch (Exception e) {
            logger.info("部门代理人用户注册时，保存用户与角色关系失败，用户信息=" + JSON.toJSONString(user) + "失败原因=" + e.getMessage());
            return generateResultMap("2334", errorMessage);
        }
        try {
            GxYyOrgUserRel gxYyOrgUserRel = new GxYyOrgUserRel();
            gxYyOrgUserRel.setOrgId(org.getOrgId());
            gxYyOrgUserRel.setUserId(user.getUserGuid());
            gxYyOrgUserRel.setUserOrgRelId(PublicUtil.hex32());
            organizeService.saveOrgUser(gxYyOrgUserRel);
        } catch (Exception e) {
            logger.info("部门代理人用户注册时，保存用户与部门关系失败，用户信息=" + JSON.toJSONString(user) + "失败原因=" + e.getMessage());
            return generateResultMap("2334", errorMessage);
        }


        // 保存附件
        List<Map> fjList = PublicUtil.getBeanListByJsonArray(params.get("fjList"), Map.class);
        // Unlike orgRegister, attachments are not checked in advance. A failing one throws after
        // all rows are saved.
        if (CollectionUtils.isNotEmpty(fjList)) {
            if(StringUtils.equals(Constants.register_dwdm,"320600")){
                User finalUser = user;
                taskExecutor.execute(() -> {
                    try {
                        saveOrgRegisterFjxxNew(params, finalUser.getUserGuid());
                    } catch (Exception e) {
                        logger.info("线程执行异常"+e);
                    }
                });
            }else {
                for (Map map : fjList) {
                    code = saveOrgRegisterFjxx(map, org.getOrgId(),user.getUserGuid());
                    if (!StringUtils.equals("0000", code)) {
                        throw new WwException(code);
                    }
                }
            }

        }
        String model = AppConfig.getProperty("model.org.zc.success");
        // 短信通知注册结果
        if (StringUtils.equals("0000", code) && StringUtils.isNotBlank(model)) {
            try{
                HashMap msg = Maps.newHashMap();
                Sms sms = smsModelService.getSms(null,model, msg,phoneList);
                smsModelService.sendSmsMsg(sms);
            }catch (Exception e){
                logger.info("企业注册成功之后，发送短信通知失败,数据="+JSON.toJSONString(user));
            }
        }
        return generateResultMap(code, errorMessage);

    }
    /**
     * Saves one attachment under the organization: a project per organization and type, a file
     * row, and the decoded file. It returns 0001 for missing fields or a path outside the
     * directory, and 20054 for a failed insert or write.
     */
    private String saveOrgRegisterFjxx(Map map, String orgId, String userGuid) {
        String msg = "0000";
        String fjlx = CommonUtil.formatEmptyValue(map.get("fjlx"));
        String base64Str = CommonUtil.formatEmptyValue(map.get("base64Str"));
        String fileName = CommonUtil.formatEmptyValue(map.get("fileName"));

        if (StringUtils.isAnyBlank(fjlx, base64Str, fileName)) {
            return "0001";
        }

        List<Fjxm> list = fjService.getFjxmBySqid(orgId, fjlx);

        // The first attachment of a type creates its project. Later ones raise clfs and clys by
        // one, so "1" becomes 2.
        if (CollectionUtils.isEmpty(list)) {
            Fjxm fjxm = new Fjxm();
            fjxm.setSqid(orgId);
            fjxm.setFjlx(fjlx);
            fjxm.setXmid(UUIDGenerator.generate());
            fjxm.setClfs("1");
            fjxm.setClys("1");
            fjService.saveFjxm(fjxm);
            // The created project is appended to the list returned by getFjxmBySqid, which
            // therefore must be modifiable.
            list.add(fjxm);
        } else {
            Fjxm fjxm = list.get(0);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("clfs", Integer.parseInt(fjxm.getClfs()) + 1);
            params.put("clys", Integer.parseInt(fjxm.getClys()) + 1);
            params.put("xmid", fjxm.getXmid());
            fjService.updateFjxmByMap(params);
        }
        Fjxm fjxm = list.get(0);
        String time = String.valueOf(System.currentTimeMillis());
        Fjxx fjxx = new Fjxx();
        fjxx.setFjid(UUIDGenerator.generate());
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjmc(fileName);
        fjxx.setFjlx(fjlx);
        fjxx.setFilemc(fileName.split("\\.")[0]);
        // The relative path is fileCenter/<millis>/<xmid>, passed through
        // FilePathUtil.addDateDirectoriesToFilePath. sqid on the row is the organization id taken
        // from the project.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + time + File.separator + fjxm.getXmid(), "fileCenter");
        fjxx.setFilepath(filepath);
        fjxx.setCreateUser(userGuid);
        try {
            fjxxDao.insertSelective(fjxx);
        } catch (Exception e) {
            logger.error("保存附件信息失败", e);
            return "20054";
        }
        BASE64Decoder decoder = new BASE64Decoder();
        OutputStream out = null;
        String filePath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        if(StringUtils.isNotBlank(filePath)){
            filePath = filePath  +  File.separator + filepath;
        }else{
            filePath = System.getProperty("catalina.home") + "\\egov-home\\bdc\\data\\" + filepath;
        }
        File file = new File(filePath);
        if(!file.exists()){
            boolean isMkdirs = file.mkdirs();
            logger.debug("mkdirs:{}" + isMkdirs);
        }
        filePath += File.separator + fileName;
        try {
            File target = new File(filePath);
            // The target must resolve inside the directory; "../a.jpg" resolves outside and gives
            // 0001. The file row is already inserted by this point.
            if (!target.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
                return "0001";
            }
            out = new FileOutputStream(target);
            // 去掉base64字符串中data:image/jpeg:base64,
            if (base64Str.contains(",")) {
                base64Str = base64Str.split(",")[1];
            }
            byte[] bytes = decoder.decodeBuffer(base64Str);
            for (int i = 0; i < bytes.length; ++i) {
                if (bytes[i] < 0) {
                    bytes[i] += 256;
                }
            }
            out.write(bytes);
        } catch (IOException e) {
            logger.error("文件上传失败", e);
            return "20054";
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    logger.error("输出流关闭失败", e);
                }
            }
        }
        return msg;
    }

    /**
     * 校验企业名称、统一信用代码是否一致，电话号码、姓名是否一致，电话号码是否唯一，企业是否存在用户部门关联关系
     * @param map
     * @return
     */
    @Override
    public Map checkQyxxAndYhxx(HashMap map) {
        // Three checks run in order, each starting from 9999 and running only if the previous one
        // passed: phone and name match an account, credit code and name match an organization, and
        // that account is linked to that organization. msg holds the reason of the failed check.
        Map m = new HashMap();
        String code = "9999";
        String msg = ""; //错误原因
        String qymc = CommonUtil.formatEmptyValue(map.get("qymc")); //企业名称
        String tyxydm = CommonUtil.formatEmptyValue(map.get("tyxydm")); //统一信用代码
        String oldPhone = CommonUtil.formatEmptyValue(map.get("lxdh")); //联系电话
        String yhmc = CommonUtil.formatEmptyValue(map.get("yhmc")); //用户名称
        String userId = "";
        String orgId = "";
        // A blank phone skips everything and gives 9999 with an empty msg.
        if(StringUtils.isNotBlank(oldPhone)){
            // AES only, with no SM4 branch.
            oldPhone = AESEncrypterUtil.Encrypt(oldPhone,Constants.AES_KEY);
            User user = userService.getUserByLxDh(oldPhone);
            if(user != null && StringUtils.isNotBlank(user.getUserGuid())){  //校验人员是否存在
                userId = user.getUserGuid();
                if(StringUtils.equals(yhmc,user.getRealName())){ //校验人员姓名匹配，存在个人库信息
                    // The masked name, phone and ID of the matched account are returned.
                    m.put("yhmcTm", user.getRealNameTm());
                    m.put("lxdhTm", user.getLxDhTm());
                    m.put("sfzhmTm", user.getUserZjidTm());
                    code = "0000";
                }else{
                    msg = "用户名称与联系电话不符合";
                }
            }else{
                msg = "用户不存在";
            }
        }

        if(StringUtils.equals(code,"0000")) { //校验企业名称是否一致
            //姓名和手机号正确
            code = "9999";
            GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByOrgTyxydm(tyxydm);
            if(gxYyOrganize != null && StringUtils.isNotBlank(gxYyOrganize.getOrgId())){
                orgId = gxYyOrganize.getOrgId();
                if(StringUtils.equals(qymc, gxYyOrganize.getOrgName())){
                    code = "0000";
                }else{
                    msg = "企业名称与统一社会信用代码不符合";
                }
            }else{
                msg = "企业不存在";
            }
        }

        if(StringUtils.equals(code,"0000")) { //校验企业是否存在当前用户id关联
            //姓名和手机号正确
            code = "9999";
            // The account's organization relation must point to the organization found by credit
            // code.
            GxYyOrgUserRel gxYyOrgUserRel = organizeService.queryOrganizeByUserId(userId);
            if(gxYyOrgUserRel != null && StringUtils.equals(gxYyOrgUserRel.getOrgId() , orgId)){
                code = "0000";
            }else{
                msg = "企业不存在当前登陆用户";
            }
        }
        m.put("code",code);
        m.put("msg",msg);
        return m;
    }

    /**
     * 校验用户信息是否一致，电话号码，姓名是否正确
     * @param map
     * @return
     */
    @Override
    public Map checkYhxx(HashMap map) {
        // Verifies the phone plus the ID, and the name when given, against an account. On success
        // it stores MMCZ:<random id> → guid in Redis for session_expire × 60, and returns both
        // values.
        Map m = new HashMap();
        String code = "9999";
        String msg = ""; //错误原因
        String zjhm = CommonUtil.formatEmptyValue(map.get("sfzjhm")); //身份证件号码
        String oldPhone = CommonUtil.formatEmptyValue(map.get("lxdh")); //联系电话
        String yhmc = CommonUtil.formatEmptyValue(map.get("yhmc")); //用户名称
        String userId = "";
        String orgId = "";

        if(StringUtils.isNotBlank(oldPhone)){
            oldPhone = AESEncrypterUtil.Encrypt(oldPhone,Constants.AES_KEY);
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("lxDh", oldPhone);
            User user = userService.getUserByLxDh(oldPhone);
            if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {  //校验人员是否存在
                // The ID is AES-encrypted for comparison with the stored value.
                zjhm = AESEncrypterUtil.Encrypt(zjhm, Constants.AES_KEY);
                if (StringUtils.isNotBlank(yhmc)) {
                    if (StringUtils.equals(zjhm, user.getUserZjid()) && StringUtils.equals(yhmc, user.getRealName())) { //校验人员姓名和身份证件号码匹配，存在个人库信息
                        String setId = PublicUtil.hex32();
                        m.put("userGuid", user.getUserGuid());
                        m.put("id", setId);
                        redisUtils.set("MMCZ:" + setId, user.getUserGuid(), Constants.session_expire * 60L);
                        code = "0000";
                    } else {
                        msg = "用户姓名和身份证件号码与联系电话不符合";
                    }
                } else {
                    if (StringUtils.equals(zjhm, user.getUserZjid())) { //校验人员身份证件号码匹配，存在个人库信息
                        String setId = PublicUtil.hex32();
                        m.put("userGuid", user.getUserGuid());
                        m.put("id", setId);
                        redisUtils.set("MMCZ:" + setId, user.getUserGuid(), Constants.session_expire * 60L);
                        code = "0000";
                    } else {
                        msg = "用户身份证件号码与联系电话不符合";
                    }
                }
            }else{
                msg = "用户不存在";
            }
        }

        m.put("code",code);
        m.put("msg",msg);
        return m;
    }

    /**
     * 校验修改手机号码信息是否一致，电话号码，姓名是否正确
     * @param map
     * @return
     */

    @Override
    public Map checkYhxxXgSjhm(HashMap map, HttpServletRequest request) {
        // Same account check as checkYhxx, located by the old phone. It first confirms that the
        // new phone is free and, when requested, that the SMS code matches.
        Map m = new HashMap();
        String code = "9999";
        String msg = ""; //错误原因
        String zjhm = CommonUtil.formatEmptyValue(map.get("sfzjhm")); //身份证件号码
        String newPhone = CommonUtil.formatEmptyValue(map.get("lxdh")); //新联系电话
        String oldPhone = CommonUtil.formatEmptyValue(map.get("lxdhOld")); //原联系电话
        String yhmc = CommonUtil.formatEmptyValue(map.get("yhmc")); //用户名称
        String userId = "";
        String orgId = "";



        if(StringUtils.isNotBlank(newPhone)){
            if(StringUtils.equals("true",AppConfig.getProperty("yzm.use"))) {
                // The SMS check runs only when yzm.use is "true" and both yzm and yzmlx are
                // present; otherwise it is skipped.
                if(map.containsKey("yzm") && map.containsKey("yzmlx")){
                    // phone in the map receives the DecryptNull form of the submitted new phone.
                    map.put("phone", AESEncrypterUtil.DecryptNull(newPhone,Constants.AES_KEY));
                    // The code and phone are read from the HTTP session: the code under the name
                    // held in yzmlx, the phone under "phone". A mismatch in either gives 20081.
                    String yzm = CommonUtil.formatEmptyValue(WebUtils.getSessionAttribute(request,map.get("yzmlx").toString()));
                    String phone = CommonUtil.formatEmptyValue(WebUtils.getSessionAttribute(request,"phone"));
                    if (!StringUtils.equals(yzm, CommonUtil.formatEmptyValue(map.get("yzm"))) || !StringUtils.equals(phone, newPhone)) {
                        code = "20081";
                        m.put("code", code);
                        m.put("msg", msg);
                        return m;
                    }
                }
            }
            newPhone = AESEncrypterUtil.Encrypt(newPhone,Constants.AES_KEY);
            User userNew = userService.getUserByLxDh(newPhone);
            // A new phone already held by an account ends with 9999 and a reason.
            if (userNew != null && StringUtils.isNotBlank(userNew.getUserGuid())) {  //新电话号码
                msg = "用户输入新手机号码已经绑定其他用户";
                m.put("code", code);
                m.put("msg", msg);
                return m;
            }


            oldPhone = AESEncrypterUtil.Encrypt(oldPhone,Constants.AES_KEY);
            User user = userService.getUserByLxDh(oldPhone);
            if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {  //校验人员是否存在
                zjhm = AESEncrypterUtil.Encrypt(zjhm, Constants.AES_KEY);
                if (StringUtils.isNotBlank(yhmc)) {
                    if (StringUtils.equals(zjhm, user.getUserZjid()) && StringUtils.equals(yhmc, user.getRealName())) { //校验人员姓名和身份证件号码匹配，存在个人库信息
                        String setId = PublicUtil.hex32();
                        m.put("userGuid", user.getUserGuid());
                        m.put("id", setId);
                        redisUtils.set("MMCZ:" + setId, user.getUserGuid(), Constants.session_expire * 60L);
                        code = "0000";
                    } else {
                        msg = "用户姓名和身份证件号码与联系电话不符合";
                    }
                } else {
                    if (StringUtils.equals(zjhm, user.getUserZjid())) { //校验人员身份证件号码匹配，存在个人库信息
                        String setId = PublicUtil.hex32();
                        m.put("userGuid", user.getUserGuid());
                        m.put("id", setId);
                        redisUtils.set("MMCZ:" + setId, user.getUserGuid(), Constants.session_expire * 60L);
                        code = "0000";
                    } else {
                        msg = "用户身份证件号码与联系电话不符合";
                    }
                }
            }else{
                msg = "用户不存在";
            }

        }

        m.put("code",code);
        m.put("msg",msg);
        return m;
    }

    @Override
    public String otherUserRegister(HashMap map, String token, String orign, HttpServletRequest hsr) {
        String code = "0000";
        User user = PublicUtil.getBeanByJsonObj(map, User.class);
        user.setUserGuid(UUIDGenerator.generate());
        final String userGuid = user.getUserGuid();
        user.setCreateDate(new Date());
        user.setIsValid(1);
        if ((StringUtils.isNotBlank(user.getLxDh()))
                && (StringUtils.isNotBlank(user.getRealName()))
                && (StringUtils.isNotBlank(user.getUserZjid()))) {
            user.setYzfs("3");
            user.setSfyz("Y");
        }

        //没有密码
        if ("0000".equals(code) && StringUtils.isBlank(user.getUserPwd())) {
            code = "1002";
        } else if (StringUtils.isBlank(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))) {
            code = "4444";
        }

        // A passwordType skips the whole else-if chain, so the phone, role, ID and name checks do
        // not run.
        if (map.containsKey("passwordType") && StringUtils.isNotBlank(map.get("passwordType").toString())) {
            String passWordType = map.get("passwordType").toString();
            //密码不符合规则
            code = userService.yzPassWordType(code, passWordType, user.getUserPwd());
        } else if (!PublicUtil.checkPassword(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))) {
            code = "0019";
        }
        //联系电话为空
        else if (StringUtils.isBlank(user.getLxDh())) {
            code = "1005";
        }
        //角色为null
        else if (user.getRole() == null) {
            code = "1007";
        }
        //证件号为空
        else if (StringUtils.equals("3", orign) && StringUtils.isBlank(user.getUserZjid())) {
            code = "1006";
        }
        //单位名称于用户注册用户名校验
        else if (StringUtils.isNotBlank(user.getJgName())) {
            User loginUser = userService.getUserByJgName(user.getJgName());
            if (loginUser != null) {
                code = "1008";
            }
        } else if (StringUtils.isBlank(user.getJgName())) {
            User loginUser = userService.getUserByLoginName(user.getUserName());
            if (loginUser != null) {
                code = "1008";
            }
        }

        if (StringUtils.equals(code, "0000")) {
            String zjh = "";
            String phone = "";
            String userName="";
            userName = PublicUtil.getUserNameByLxdh(user.getLxDh());
            user.setUserName(userName);
            try {
                user =DesensitizedUtils.getBeanByJsonObj(user,User.class,"dataTm");
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    phone = SM4Util.encryptData_ECB(user.getLxDh());
                    zjh = SM4Util.encryptData_ECB(user.getUserZjid());
                } else {
                    if (StringUtils.isNotBlank(user.getUserZjid())) {
                        zjh = AESEncrypterUtil.Encrypt(user.getUserZjid(), Constants.AES_KEY);
                    }
                    phone = AESEncrypterUtil.Encrypt(user.getLxDh(), Constants.AES_KEY);
                }
                user.setUserZjid(zjh);
                user.setLxDh(phone);
                user.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));
            } catch (Exception e) {
                logger.error(e);
                code = "0002";
            }

            //校验证件号是否重复
            if ("0000".equals(code) && StringUtils.isNotBlank(user.getUserZjid()) && StringUtils.isNotBlank(zjh)) {
                User loginUser = userService.getUserByZjh(zjh);
                if (loginUser != null) {
                    code = "1009";
                }
            }
            //校验电话号码是否重复
            if (StringUtils.equals(code,"0000") && StringUtils.isNotBlank(phone)) {
                HashMap queryMap = new HashMap();
                queryMap.put("lxDh", phone);
                List<User> userList = userService.getUserByMap(queryMap);
                if (CollectionUtils.isNotEmpty(userList)) {
                    code = "1012";
                }
            }
            if (StringUtils.equals(code, "0000") && StringUtils.isNotBlank(userName)) {
                HashMap queryMap = new HashMap();
                queryMap.put("userName", userName);
                List<User> userList = userService.getUserByMap(queryMap);
                if (CollectionUtils.isNotEmpty(userList)) {//重复的用户名
                    code = "1021";//用户名重复
                }
            }
            if (StringUtils.equals(code, "0000")) {
                if (ObjectUtils.equals("320600",Constants.register_dwdm)){
                    //异步保存注册附件信息
                    taskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                saveOrgRegisterFjxxNew(map,userGuid);
                            } catch (Exception e) {
                                logger.info("线程执行异常"+e);
                            }
                        }
                    });
                    code = "0000";
                }
                userService.saveUser(user);
            }
        }
        return code;
    }

    @Override
    public String otherUserDwzc(HashMap map, String token, String origin, HttpServletRequest hsr) {
        String code ="0000";
        //用于存放短信发送
        List<String> phoneList = Lists.newArrayList();
        if(!StringUtils.equals("0000",code)){
            return code;
        }
        User user = PublicUtil.getBeanByJsonObj(map, User.class);
        if(user==null){
            return "0001";
        }
        phoneList.add(user.getLxDh());
        //设置基本信息
        user.setUserGuid(PublicUtil.hex32());
        user.setCreateDate(new Date());
        //辖区单位代码
        if(StringUtils.isBlank(user.getOrgQydm())){
            user.setOrgQydm(Constants.register_dwdm);
        }
        if(StringUtils.isBlank(user.getQydm())){
            user.setQydm(user.getOrgQydm());
        }
        //判断用户密码
        if (StringUtils.isBlank(user.getUserPwd())) {
            return "1002";
        } else if (StringUtils.isBlank(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))) {
            return "4444";
        }
        if (map.containsKey("passwordType") && StringUtils.isNotBlank(map.get("passwordType").toString())) {
            String passWordType = map.get("passwordType").toString();
            //密码规则判断
            code = userService.yzPassWordType(code, passWordType, user.getUserPwd());
        }
        //密码格式校验
        if (!PublicUtil.checkPassword(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))) {
            return "0019";
        }

        boolean updataUserYz = false;
        if (StringUtils.isBlank(user.getLxDh())) {
            return "1005";
        }

        //重复的电话号码
        HashMap queryMap = new HashMap();
        // The phone lookup uses AES only.
        queryMap.put("lxDh", AESEncrypterUtil.Encrypt(user.getLxDh(), Constants.AES_KEY));
        List<User> userList = userService.getUserByMap(queryMap);
        if (CollectionUtils.isNotEmpty(userList)) {
            // A taken phone gives 1012, unless the request is role 6 and the account has no
            // organization; in that case its guid is reused.
            if(!StringUtils.equals("6", CommonUtil.formatEmptyValue(map.get("role")))){
                return "1012";
            }
            GxYyOrgUserRel gxYyOrgUserRel = organizeService.queryOrganizeByUserId(userList.get(0).getUserGuid());
            if(gxYyOrgUserRel !=null){
                return "1012";
            }
            updataUserYz = true;
            user.setUserGuid(userList.get(0).getUserGuid());
        }

        if (user.getRole() == null) {
            return "1007";
        }

        //需要用户上传身份证号
        if (StringUtils.equals("3", origin) && StringUtils.isBlank(user.getOrgDlrzjh())) {
            return "1006";
        }

        //判断公司名是否重复
        if (StringUtils.isNotBlank(user.getOrgName())) {
            // A duplicate organization name or credit code returns 1008 rather than throwing.
            GxYyOrganize org = organizeService.selectOrganizeByOrgName(user.getOrgName());
            if (org != null) {
                //公司名重复
                return "1008";
            }
        }

        //判断统一信用代码是否重复
        if (StringUtils.isNotBlank(user.getOrgTyxydm())) {
            GxYyOrganize org = organizeService.selectOrganizeByOrgTyxydm(user.getOrgTyxydm());
            if (org != null) {
                //统一信用代码重复
                return "1008";
            }
        }
        //验证企业信息，法定代表人信息的在用企业信息校验下
        if(StringUtils.isNoneBlank(user.getOrgFddbr(), user.getOrgFddbrzjh(), user.getOrgName(), user.getOrgTyxydm())){
            //获取接口，根据企业编码，调用企业信息
            String jkgjz = "wwsq.query.qyjbxx.url";
            String xzqydm = user.getOrgQydm();
            if(StringUtils.isBlank(xzqydm)){
                xzqydm = Constants.register_dwdm;
            }
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkgjz);
            // This is the same enterprise check as in orgRegister, but here it applies to every
            // role, not only role 6.
            if(jkglModel!=null&&StringUtils.isNotBlank(jkglModel.getJkdz())){
                Boolean yzQyxx = false;
                Map qyjbxxcxMap = new HashMap(3);
                qyjbxxcxMap.put("qlrmc",user.getOrgName());
                qyjbxxcxMap.put("zjh",user.getOrgTyxydm());
                qyjbxxcxMap.put("slbh","");
                //调用接口
                String result = publicModelService.httpClientPost(JSON.toJSONString(qyjbxxcxMap), null, jkglModel.getJkdz().trim() + jkglModel.getJktoken(),jkgjz,null);
                if(StringUtils.isNotBlank(result)){
                    JSONObject parseJson = JSON.parseObject(result);
                    Object listArray = parseJson.getJSONArray("qyxx");
                    List<Map> qyxxMapList= JSON.parseArray((listArray).toString(),Map.class);
                    if(CollectionUtils.isNotEmpty(qyxxMapList)){
                        for(Map qyxxMap:qyxxMapList){
                            //企业状态判断
                            String qyzt = CommonUtil.formatEmptyValue(qyxxMap.get("qyzt"));
                            if(qyzt.contains("在营")){
                                Map qyxxData = (Map) qyxxMap.get("bdcQlrDO");
                                if(qyxxData!=null&&qyxxData.containsKey("frmc")&&StringUtils.equals(user.getOrgFddbr(),CommonUtil.formatEmptyValue(qyxxData.get("frmc")))){
                                    yzQyxx = true;
                                }
                            }
                            
                        }
                    }
                }
                if(Boolean.FALSE.equals(yzQyxx)){
                    return "0040";
                }
            }
        }

        // The login-name check applies to new accounts only.
        if(Boolean.FALSE.equals(updataUserYz)){
            if(StringUtils.isNotBlank(user.getUserName())){
                User loginUser = userService.getUserByLoginName(user.getUserName());
                if(loginUser!=null){
                    return "1008";
                }
            }
        }


        
        if(!StringUtils.equals("0000",code)){
            return code;
        }

        //保存相关信息
        GxYyOrganize org = PublicUtil.getBeanByJsonObj(user, GxYyOrganize.class);
        //公司名和统一信用代码都不为空时保存
        if(org!=null&&!StringUtils.isAnyBlank(org.getOrgName(),org.getOrgTyxydm())) {
            if(StringUtils.isBlank(user.getOrgId())){
                org.setOrgId(UUIDGenerator.generate());
            }else{
                org.setOrgId(user.getOrgId());
            }
            // zcly "3" records the plain phone as the representative's, and "4" as the agent's;
            // other values record neither.
            if(StringUtils.equals("3",user.getZcly())){
                org.setOrgFddbrdh(user.getLxDh());
            }else if(StringUtils.equals("4",user.getZcly())){
                org.setOrgDlrlxdh(user.getLxDh());
            }
            try {
                org.setOrgXzqdm(user.getOrgQydm());
                org.setRoleId(user.getRole()==null?"":user.getRole().toString());
                // Organizations registered here are approved at once.
                org.setShzt("1");
                organizeService.saveOrganize(org);
            }catch (Exception e){
                logger.info("部门用户注册时，保存部门信息失败，部门信息="+JSON.toJSONString(org)+"失败原因="+e.getMessage());
                //部门保存失败
                return "2334";
            }
            

            try {
                if(StringUtils.isNotBlank(user.getOrgName())){
                    user.setJgName(user.getOrgName());
                }
                user.setUserName(PublicUtil.getUserNameByLxdh(user.getLxDh()));
                user.setZjType(user.getOrgZjlx());
                user.setSfyz("Y");
                user.setYyhmd("0");
                if(StringUtils.isBlank(user.getZcly())){
                    user.setZcly("1");
                }
                user.setIsValid(1);
                user.setValidReason("企业注册自动审核");
                user.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));
                if(StringUtils.isNoneBlank(user.getOrgDlr(),user.getOrgDlrzjh(),user.getOrgDlrzjlx())){
                    user.setRealName(user.getOrgDlr());
                    user.setUserZjid(user.getOrgDlrzjh());
                    user.setZjType(user.getOrgDlrzjlx());
                }else{
                    user.setRealName(user.getOrgFddbr());
                    user.setUserZjid(user.getOrgFddbrzjh());
                    user.setZjType(user.getOrgFddbrzjlx());
                }
                user =DesensitizedUtils.getBeanByJsonObj(user,User.class,"dataTm");
                user.setLxDh(AESEncrypterUtil.EncryptNull(user.getLxDh(), Constants.AES_KEY));
                user.setUserZjid(AESEncrypterUtil.EncryptNull(user.getUserZjid(), Constants.AES_KEY));
                if(Boolean.FALSE.equals(updataUserYz)){
                    userService.saveUser(user);
                }
                if(Boolean.TRUE.equals(updataUserYz)){
                    userService.updateUser(user);
                }
            }catch (Exception e){
                logger.info("部门用户注册时，保存用户信息失败，用户信息="+user.getUserGuid()+"失败原因="+e.getMessage());
                //用户保存失败
                return "2334";
            }

            try {
                // Only the requested role is related; the person role is not added.
                GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
                gxYyUserRoleRel.setRoleId(String.valueOf(user.getRole()));
                gxYyUserRoleRel.setUserId(user.getUserGuid());
                gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
                roleService.saveUserRole(gxYyUserRoleRel);
            } catch (Exception e) {
                logger.info("部门用户注册时，保存用户与角色关系失败，用户信息=" + user.getUserGuid() + "失败原因=" + e.getMessage());
                //角色保存失败
                return "2334";
            }

            try {
                GxYyOrgUserRel gxYyOrgUserRel = new GxYyOrgUserRel();
                gxYyOrgUserRel.setOrgId(org.getOrgId());
                gxYyOrgUserRel.setUserId(user.getUserGuid());
                gxYyOrgUserRel.setUserOrgRelId(PublicUtil.hex32());
                organizeService.saveOrgUser(gxYyOrgUserRel);
            }catch (Exception e){
                logger.info("部门用户注册时，保存用户与部门关系失败，用户信息="+user.getUserGuid()+"失败原因="+e.getMessage());
                //用户与部门关系保存失败
                return "2334";
            }
            String model = AppConfig.getProperty("model.org.zc.success");
            if(StringUtils.equals("0000",code)&&StringUtils.isNotBlank(model)){
                try{
                    HashMap msg = Maps.newHashMap();
                    Sms sms = smsModelService.getSms(null,model,msg,phoneList);
                    smsModelService.sendSmsMsg(sms);
                }catch (Exception e){
                    logger.info("企业注册成功之后，发送短信通知失败,数据="+user.getUserGuid());
                }
            }

            //异步保存注册附件信息
            if (StringUtils.equals(Constants.register_dwdm, "320600")) {
                // Attachments are saved only for 320600 and only asynchronously, after the SMS.
                final String userGuid = user.getUserGuid();
                taskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            saveOrgRegisterFjxxNew(map, userGuid);
                        } catch (Exception e) {
                            logger.info("线程执行异常" + e);
                        }
                    }
                });
            }

            return code;
        }else{
            //公司名或者统一信用代码为空
            return "1008";
        }
    }

    /**
     * 其他机构注册
     */
    @Override
    public String otherOrgRegister(HashMap hashMap, String token, String origin, HttpServletRequest request) {
        // Registers an organization and its agent as pending: organization shzt "0" and an invalid
        // account, then the role and organization relations and the attachments.
        String code = "0000";
        List<String> phoneList = Lists.newArrayList();
        String userGuid = null;
        if (!StringUtils.equals("0000", code)) {
            return code;
        }

        User user = PublicUtil.getBeanByJsonObj(hashMap, User.class);

        if (user == null) {
            return "0001";
        } else {
            phoneList.add(user.getLxDh());
            user.setUserGuid(UUIDGenerator.generate());
            user.setCreateDate(new Date());
            if (StringUtils.isBlank(user.getOrgQydm())) {
                user.setOrgQydm(Constants.register_dwdm);
            }
            if (StringUtils.isBlank(user.getQydm())) {
                user.setQydm(user.getOrgQydm());
            }
            //密码校验
            if (StringUtils.isBlank(user.getUserPwd())) {
                return "1002";
            }
            if (StringUtils.isBlank(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))) {
                return "4444";
            }
            //密码规则校验
            if (hashMap.containsKey("passwordType") && StringUtils.isNotBlank(hashMap.get("passwordType").toString())) {
                String passWordType = hashMap.get("passwordType").toString();
                code = userService.yzPassWordType(code, passWordType, user.getUserPwd());
            }
            if (!PublicUtil.checkPassword(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))) {
                //密码不符合校验规则,默认验证口令规则
                return "0019";
            }
            if (StringUtils.isBlank(user.getLxDh())) {
                return "1005";
            }
            // From here on, lxDh is ciphertext, and the login name below is derived from it.
            if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                user.setLxDh(SM4Util.encryptData_ECB(user.getLxDh()));
            }else{
                user.setLxDh(AESEncrypterUtil.Encrypt(user.getLxDh(), Constants.AES_KEY));
            }
            HashMap queryMap = new HashMap();
            queryMap.put("lxDh", user.getLxDh());
            List<User> userList = userService.getUserByMap(queryMap);
            // The phone must be unique across all roles; there is no reuse as in orgRegister.
            if (CollectionUtils.isNotEmpty(userList)) {//联系电话仍然保证唯一性
                return "1012";
            }
            if (StringUtils.equals("3", origin)) {//政府用户
                if (StringUtils.isBlank(user.getOrgDlrzjh())) {
                    return "1006";
                }
            }
            if (StringUtils.isNotBlank(user.getOrgName())) {
                GxYyOrganize org = organizeService.selectOrganizeByOrgName(user.getOrgName());
                if (org != null) {
                    return "1008";
                }
            }
            //统一社会信用代码唯一性
            if (StringUtils.isNotBlank(user.getOrgTyxydm())) {

                GxYyOrganize org = organizeService.selectOrganizeByOrgTyxydm(user.getOrgTyxydm());
                if (org != null) {
                    return "1008";
                }
            }


            if (StringUtils.isBlank(user.getUserName())) {
                User loginUser = userService.getUserByLoginName(user.getOrgName());
                if (loginUser != null) {
                    //用户名不唯一
                    return "1008";
                }
            } else {
                User loginUser = userService.getUserByLoginName(user.getUserName());
                if (loginUser != null) {
                    //用户名不唯一
                    return "1008";
                }
            }
        }

        if (!StringUtils.equals("0000", code)) {
            return code;
        }
        //检查附件列表是否符合要求
        List<Map> fjList = null;
        // fjList must be present in every region. 320600 skips validation, and 320900 skips the
        // non-empty and field checks.
        if (hashMap.get("fjList") == null) {
            return "20041";
        } else {
            fjList = PublicUtil.getBeanListByJsonArray(hashMap.get("fjList"), Map.class);
            //南通不进行附件的校验，自行进行异步检测
            if(StringUtils.equals(Constants.register_dwdm,"320600")){
                logger.info("南通已经进行异步检测了");
            }
            //320900 无需判断是否需要上传附件
            else if(!StringUtils.equals(Constants.register_dwdm,"320900")){

                if (CollectionUtils.isEmpty(fjList)) {
                    return "20041";
                } else {
                    fjList = PublicUtil.getBeanListByJsonArray(hashMap.get("fjList"), Map.class);
                    for (Map map : fjList) {
                        String fjlx = CommonUtil.formatEmptyValue(map.get("fjlx"));
                        String base64Str = CommonUtil.formatEmptyValue(map.get("base64Str"));
                        String fileName = CommonUtil.formatEmptyValue(map.get("fileName"));
                        if (StringUtils.isAnyBlank(fjlx, base64Str, fileName)) {
                            throw new WwException("9999", "附件参数缺失!");
                        }
                    }
                }
            }
        }
        //1、插入机构
        GxYyOrganize org = PublicUtil.getBeanByJsonObj(user, GxYyOrganize.class);
        //机构名称和信用代码必传字段
        if (org == null || StringUtils.isAnyBlank(org.getOrgName(), org.getOrgTyxydm())) {
            return "1008";
        } else {
            if (StringUtils.isBlank(user.getOrgId())) {
                org.setOrgId(UUIDGenerator.generate());
            } else {
                org.setOrgId(user.getOrgId());
            }
            try {
                org.setOrgXzqdm(user.getOrgQydm());
                org.setRoleId(user.getRole() == null ? "" : user.getRole().toString());
                org.setShzt("0");//审核状态默认0
                organizeService.saveOrganize(org);
            } catch (Exception e) {
                logger.info("部门用户注册时，保存部门信息失败，部门信息=" + JSON.toJSONString(org) + "失败原因=" + e.getMessage());
                return "2334";
            }
        }

        //2、插入用户
        try {
            // getUserNameByLxdh receives the encrypted phone here.
            user.setUserName(PublicUtil.getUserNameByLxdh(user.getLxDh()));
            user.setZjType(user.getOrgZjlx());
            user.setSfyz("N");
            user.setYyhmd("0");
            user.setZcly("1");//注册来源
            user.setIsValid(0);//默认无效
            user.setValidReason("企业注册待审核");
            user.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));//密码md5加密存储
            // The agent's name and ID become the account identity, and the ID is stored without
            // encryption.
            user.setRealName(user.getOrgDlr());//机构代理人信息同步至user
            user.setUserZjid(user.getOrgDlrzjh());
            userGuid=user.getUserGuid();
            user.setZjType(user.getOrgDlrzjlx());
            // The stored phone is the agent's orgDlrlxdh, encrypted. The uniqueness check above
            // was made on lxDh.
            if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                user.setLxDh(SM4Util.encryptData_ECB(user.getOrgDlrlxdh()));
            }else{
                user.setLxDh(AESEncrypterUtil.Encrypt(user.getOrgDlrlxdh(), Constants.AES_KEY));
            }
            userService.saveUser(user);
        } catch (Exception e) {
            logger.info("部门用户注册时，保存用户信息失败，用户信息=" + JSON.toJSONString(user) + "失败原因=" + e.getMessage());
            return "2334";
        }
        //3、插入用户角色关系
        try {
            // A role relation is written only when a role was given, and no person role is added.
            if(user.getRole() != null) {
                GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
                gxYyUserRoleRel.setRoleId(String.valueOf(user.getRole()));
                gxYyUserRoleRel.setUserId(user.getUserGuid());
                gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
                roleService.saveUserRole(gxYyUserRoleRel);
            }
        } catch (Exception e) {
            logger.info("部门用户注册时，保存用户与角色关系失败，用户信息=" + JSON.toJSONString(user) + "失败原因=" + e.getMessage());
            return "2334";
        }
        try {
            GxYyOrgUserRel gxYyOrgUserRel = new GxYyOrgUserRel();
            gxYyOrgUserRel.setOrgId(org.getOrgId());
            gxYyOrgUserRel.setUserId(user.getUserGuid());
            gxYyOrgUserRel.setUserOrgRelId(PublicUtil.hex32());
            organizeService.saveOrgUser(gxYyOrgUserRel);
        } catch (Exception e) {
            logger.info("部门用户注册时，保存用户与部门关系失败，用户信息=" + JSON.toJSONString(user) + "失败原因=" + e.getMessage());
            return "2334";
        }
        //保存附件信息
        //南通异步进行保存
        if(StringUtils.equals(Constants.register_dwdm,"320600")){
            // 调用线程池执行保存操作
            taskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        saveOrgRegisterFjxxNew(hashMap, user.getUserGuid());
                    } catch (Exception e) {
                        logger.info("线程执行异常"+e);
                    }
                }
            });
        }else {
            // fjList is non-null here, since its absence returned 20041. For 320900 the items are
            // saved without the earlier checks.
            for (Map map : fjList) {
                code = saveOrgRegisterFjxx(map, org.getOrgId(), user.getUserGuid());
                if (!StringUtils.equals("0000", code)) {
                    throw new WwException(code);
                }
            }
        }
        return code;
    }

    /**
     * Wraps code and the errorMessage builder itself into the map that orgDlrRegister returns.
     */
    private HashMap generateResultMap(String code, StringBuilder errorMessage) {
        HashMap resultMap = new HashMap();
        resultMap.put("code", code);
        resultMap.put("errorMessage", errorMessage);
        return resultMap;
    }

    @Override
    public void checkRealName(String realName, User checkUser) {
        if (!StringUtils.equals(realName, checkUser.getRealName())) {
            logger.info("checkUser获取的姓名：" + realName + ", 数据库存的姓名：" + checkUser.getRealName());
            User newUser = new User();
            newUser.setUserGuid(checkUser.getUserGuid());
            newUser.setRealName(realName);
            userService.updateUser(newUser);
            checkUser.setRealName(realName);
        }
    }

    @Override
    public Map checkUserZjid(String lxdh, String userZjid) {
        HashMap resultMap = new HashMap();
        String code = "0000";
        String lxdhCheck;
        //查询是否是这个手机号
        if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
            lxdhCheck = SM4Util.encryptData_ECB(lxdh);
        }else{
            lxdhCheck = AESEncrypterUtil.EncryptNull(lxdh, Constants.AES_KEY);
        }

        User checkUser = userService.getUserByLxDh(lxdhCheck);
        logger.info("checkUser:"+ JSON.toJSONString(checkUser));
        logger.info("数据库存的证件号："+userZjid);
        if (checkUser != null && StringUtils.isNotBlank(checkUser.getUserGuid())) {
            if (!StringUtils.equals(checkUser.getUserZjid(), userZjid)) {//证件号不一致
                List<GxYyUserRoleRel> gxYyUserRoleRels = roleService.queryUserRoleByUserId(checkUser.getUserGuid());
                if (CollectionUtils.isNotEmpty(gxYyUserRoleRels)) {
                    for (GxYyUserRoleRel gxYyUserRoleRel : gxYyUserRoleRels) {
                        // parseInt throws on a role id that is not numeric.
                        if (Integer.parseInt(gxYyUserRoleRel.getRoleId()) != 2) {
                            logger.info("用户有非个人角色，则不给插入和修改");
                            code = "1012";
                            break;
                        }
                    }
                }
                //更新老库
                if (StringUtils.equals(code, "0000")) {
                    // The phone is passed to updateUserLxDh as the plain lxdh with "1" appended,
                    // so "123" becomes "1231".
                    userService.updateUserLxDh(checkUser.getUserGuid(), lxdh+"1");
                    checkUser = null;
                }
            }
        }
        resultMap.put("code", code);
        resultMap.put("user", checkUser);
        return resultMap;
    }

    /**
     * Variant of saveUserFromOtherSystem for identities without a phone. The login name is the MD5
     * of the plain ID salted with MD5_SALT, and only the ID is encrypted, with AES when SECRET_KEY
     * is blank.
     */
    public Map saveUserFromOtherSystemNoLxdh(String realName, String zjType, String userZjid, String email, String onemapId, String role) {
        String code = "0000";
        Map result = new HashMap();

        User user = new User();
        String userId = PublicUtil.hex32();

        //验证用户信息
        String sfyz = null;
        String yzfs = null;
        // Verification needs only name and ID here.
        if(StringUtils.isNoneBlank(realName,userZjid)){
            sfyz = "Y";
            yzfs = "3";
            if(StringUtils.isBlank(zjType)){
                zjType = "1";
            }
        }

        //证件号重复验证
        if(StringUtils.isNotBlank(userZjid)) {
            String userZjidCheck;
            if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                userZjidCheck = SM4Util.encryptData_ECB(userZjid);
            }else{
                userZjidCheck = AESEncrypterUtil.Encrypt(userZjid, Constants.AES_KEY);
            }

            User insertUser = userService.getUserByZjh(userZjidCheck);
            if (insertUser != null && StringUtils.isNoneBlank(insertUser.getUserGuid())) {
                code = "1009";
            }
        }


        if(StringUtils.equals("0000",code)){
            user.setUserGuid(userId);
            user.setUserName(MD5.sign(userZjid,Constants.MD5_SALT,"UTF-8"));
            user.setRealName(realName);
            user.setZjType(zjType);
            user.setUserZjid(userZjid);
            user.setSfyz(sfyz);
            user.setYzfs(yzfs);
            user.setOnemapId(onemapId);
            user.setCreateDate(new Date());
            user.setIsValid(1);
            user.setEmail(email);

            user = DesensitizedUtils.getBeanByJsonObj(user, User.class, "dataTm");

            if(StringUtils.isBlank(Constants.SECRET_KEY)){
                user.setUserZjid(AESEncrypterUtil.EncryptNull(user.getUserZjid(),Constants.AES_KEY));
            }
            userService.saveUser(user);

            if(StringUtils.isNotBlank(role)){
                GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
                gxYyUserRoleRel.setUserId(userId);
                gxYyUserRoleRel.setRoleId(role);
                gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
                roleService.saveUserRole(gxYyUserRoleRel);
            }

            GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
            gxYyUserRoleRel.setUserId(userId);
            gxYyUserRoleRel.setRoleId(String.valueOf(2));
            gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
            roleService.saveUserRole(gxYyUserRoleRel);

            result.put("user",user);
        }

        result.put("code",code);
        return result;
    }

    // LoginService's members (its newUserLogin, generateSessionId, getBackUser and
    // getSessionFromRedis are this class's own, above).

    /** Changzhou's login with the password as kept: no caller calls it (cznewUserLogin's check is told nowhere). */
    @Override
    public Map cznewUserLogin(HashMap checkMap, HttpServletRequest request, HttpServletResponse response) {
        throw new UnsupportedOperationException("cznewUserLogin: no caller, its check is told nowhere");
    }

    /** The registration hall of the user (the row kept for it at registration, with the hall's name); none without one. */
    @Override
    public GxYyDtzx getDtzx(String dtzxid) {
        return StringUtils.isBlank(dtzxid) ? null : repository.selectOne("getDtzxByUserId", dtzxid);
    }

    /**
     * The user of Changzhou's natural resources bureau's unified sign-in: the code it handed back (code) is exchanged
     * for its access token (cz.token.url, the app's cz.clientId/cz.clientSecret), which gives the person signed in
     * there (cz.userinfo.url); the user kept here with that person's phone (mobile), none when any step fails.
     */
    @Override
    public User czZgjGetUserInfo(HashMap map) {
        String code = CommonUtil.formatEmptyValue(map.get("code"));
        String tokenUrl = AppConfig.getProperty("cz.token.url");
        if (StringUtils.isAnyBlank(code, tokenUrl, AppConfig.getProperty("cz.userinfo.url"))) {
            return null;
        }
        try {
            // The query string is joined with & when tokenUrl already contains ?, and with ?
            // otherwise. The code is URL-encoded as UTF-8.
            String tokenResult = publicModelService.czhttpClientPost(null, "application/x-www-form-urlencoded", tokenUrl
                    + (tokenUrl.contains("?") ? "&" : "?") + "grant_type=authorization_code&code=" + URLEncoder.encode(code, "UTF-8"), null, null);
            String accessToken = JSON.parseObject(tokenResult).getString("access_token");
            if (StringUtils.isBlank(accessToken)) {
                return null;
            }
            String userResult = publicModelService.czGetUserInfohttpClientPost(accessToken, null, AppConfig.getProperty("cz.userinfo.url"), null, null);
            String mobile = JSON.parseObject(userResult).getString("mobile");
            if (StringUtils.isBlank(mobile)) {
                return null;
            }
            HashMap userMap = new HashMap();
            userMap.put("lxDh", mobile);
            // checkUserRole encrypts the phone like the stored column before the lookup.
            return checkUserRole(userMap);
        } catch (Exception e) {
            logger.error("czZgjGetUserInfo: the bureau's sign-in gave no user", e);
            return null;
        }
    }

    /**
     * 登录：登录用户（机构、个人），生成sessionId和access_token；czzgj为1时统一登录已确认用户，密码为库中所存，无效用户不登录.
     */
    @Override
    public ResponseMainEntity newlogin(RequestMainEntity requestMainEntity, HttpServletRequest request, HttpServletResponse response, String yhly) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // Both lxDh and loginType are required; otherwise the response is 0001 with an empty User.
        if (hashMap == null || StringUtils.isAnyBlank(CommonUtil.formatEmptyValue(hashMap.get("lxDh")), CommonUtil.formatEmptyValue(hashMap.get("loginType")))) {
            return new ResponseMainEntity("0001", null, new User());
        }
        Map map;
        if (StringUtils.equals("1", CommonUtil.formatEmptyValue(hashMap.get("czzgj")))) {
            map = new HashMap();
            // lxDh is used as given, without encryption, and userPwd is compared directly to the
            // stored hash. This path expects stored values rather than what a user types.
            User loginUser = userService.getUserByLxDh(CommonUtil.formatEmptyValue(hashMap.get("lxDh")));
            String code = "1020";
            if (loginUser != null && StringUtils.equals(loginUser.getUserPwd(), CommonUtil.formatEmptyValue(hashMap.get("userPwd")))) {
                Map queryParams = Maps.newHashMap();
                queryParams.put("userId", loginUser.getUserGuid());
                // The first numeric role id other than 2 becomes the role.
                for (GxYyUserRoleRel roleRel : roleService.queryUserRoleRelByMap(queryParams)) {
                    if (StringUtils.isNumeric(roleRel.getRoleId()) && !StringUtils.equals("2", roleRel.getRoleId())) {
                        loginUser.setRole(Integer.parseInt(roleRel.getRoleId()));
                        break;
                    }
                }
                // Precedence: no role gives 1007, then a disabled account gives 1014, else 0000.
                // This path touches no failure counter.
                code = loginUser.getRole() == null ? "1007" : StringUtils.equals("0", CommonUtil.formatEmptyValue(loginUser.getIsValid())) ? "1014" : "0000";
                if ("0000".equals(code)) {
                    User backUser = getBackUser(loginUser, null);
                    generateSessionId(request, response, backUser);
                    map.put("user", backUser);
                }
            }
            map.put("code", code);
        } else {
            map = newUserLogin(hashMap, request, response);
        }
        String code = CommonUtil.formatEmptyValue(map.get("code"));
        User user = map.get("user") instanceof User ? (User) map.get("user") : new User();
        String accessToken = null;
        if ("0000".equals(code)) {
            Map qtcsMap = new HashMap<>();
            qtcsMap.put("origin", requestMainEntity.getHead() == null ? null : requestMainEntity.getHead().getOrigin());
            // The token call gets origin from the head in its parameter map, or null when there is
            // no head.
            accessToken = jwtUtils.getAccessToken(user, qtcsMap);
        }
        return new ResponseMainEntity(code, accessToken, user);
    }

    /**
     * The values of a user's access token (userGuid, role, ...) with its code (0000, a token not ours 0023, none 28003,
     * one no longer kept 0023) and, when valid, the user's name, real name and organization (orgid: the second argument,
     * when given, must be the user's).
     */
    @Override
    public Map<String, String> getUserInfo(String userid, String orgid) {
        Map<String, String> result = jwtUtils.validAccessToken(userid);
        String userGuid = result.get("userGuid");
        // A token that validates but has no accessToken:<guid> entry in Redis gives 0023.
        if ("0000".equals(result.get("code")) && (StringUtils.isBlank(userGuid) || !redisUtils.hasKey("accessToken:" + userGuid))) {
            result.put("code", "0023");
        }
        if ("0000".equals(result.get("code"))) {
            User user = userService.selectUserInfoByPrimaryKey(userGuid);
            // An unknown account gives 1022 while keeping the token's values.
            if (user == null) {
                result.put("code", "1022");
                return result;
            }
            GxYyOrganize organize = organizeService.selectOrganizeByUserGuid(userGuid);
            if (StringUtils.isNotBlank(orgid) && (organize == null || !StringUtils.equals(orgid, organize.getOrgId()))) {
                // A mismatched orgid clears the token's values, and only code 1022 remains.
                result.clear();
                result.put("code", "1022");
                return result;
            }
            result.put("userName", user.getUserName());
            result.put("realName", user.getRealName());
            if (organize != null) {
                result.put("orgId", organize.getOrgId());
                result.put("orgName", organize.getOrgName());
            }
        }
        return result;
    }

    /**
     * 异地登录: whether the account has been signed in elsewhere since this token was given (the token kept for the
     * user, accessToken:&lt;userGuid&gt;, is another one): ydl "1", else "0".
     */
    @Override
    public Map checkDistanceLogin(RequestMainEntity mainEntity, HttpServletRequest request) {
        Map result = new HashMap();
        // The token comes from the head, or from the access_token request parameter when the head
        // has none.
        String token = mainEntity.getHead() == null ? null : mainEntity.getHead().getAccess_token();
        if (StringUtils.isBlank(token)) {
            token = request.getParameter("access_token");
        }
        String userGuid = mainEntity.getHead() == null ? null : mainEntity.getHead().getUserGuid();
        Object kept = StringUtils.isBlank(userGuid) ? null : redisUtils.get("accessToken:" + userGuid);
        // "1" only when a kept token exists and differs from this one. No kept token, or a blank
        // guid, gives "0".
        result.put("ydl", kept != null && !StringUtils.equals(kept.toString(), token) ? "1" : "0");
        return result;
    }
}
