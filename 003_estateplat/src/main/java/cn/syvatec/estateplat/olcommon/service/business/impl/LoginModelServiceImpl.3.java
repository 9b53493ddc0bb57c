package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.RegisterAndOcrCertify;
import cn.syvatec.estateplat.olcommon.entity.UserOcrCertifyPhoto;
import cn.syvatec.estateplat.olcommon.model.FaceLiveDetectResultModel;
import cn.syvatec.estateplat.olcommon.service.business.LoginModelService;
import cn.syvatec.estateplat.olcommon.service.business.RegisterModelService;
import cn.syvatec.estateplat.olcommon.service.business.YzmModelService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyUserService;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.MD5;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alnerex.config.AppConfig;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LoginModelServiceImpl implements LoginModelService {

    Logger logger = Logger.getLogger(LoginModelServiceImpl.class);

    @Autowired
    UserService userService;

    @Autowired
    RedisUtils redisUtils;

    @Autowired
    YzmModelService yzmModelService;

    @Autowired
    OrganizeService organizeService;

    @Autowired
    GxYyUserService gxYyUserService ;

    @Autowired
    UserDao userDao;
    @Autowired
    RegisterModelService registerModelService;

    /**
     * 用户手机号找回
     * @param userMap
     * @param request
     * @return
     */
    public HashMap<String,Object> userLxdhFind(HashMap userMap, HttpServletRequest request) {
        String code = "0000";
        StringBuilder errorMsg = new StringBuilder();
        HashMap<String,Object> resultMap = new HashMap<String,Object>();
        String lxdh = CommonUtil.formatEmptyValue(userMap.get("newLxDh")) ;
        userMap.remove("newLxDh");
        User user = (User) PublicUtil.getBeanByJsonObj(userMap, User.class);

        if(StringUtils.equals("true",AppConfig.getProperty("yzm.use"))) {
            if(!userMap.containsKey("yzm")){
                logger.info("找回联系电话功能，未传参验证码");
                code = "20081";
            }else {
                if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(lxdh))){
                    userMap.put("phone",lxdh);
                }
                code = yzmModelService.vertifyYzm(userMap, request);
            }
        }
        if(StringUtils.isBlank(lxdh)){
            code = "1005";
        }
        if(StringUtils.isBlank(user.getUserZjid())){
            code = "1006";
        }
        RegisterAndOcrCertify registerAndOCRCertify = new RegisterAndOcrCertify();
        registerAndOCRCertify.setRealName(user.getRealName());
        registerAndOCRCertify.setUserZjid(user.getUserZjid());
        List<UserOcrCertifyPhoto> ocrPhotoList = PublicUtil.getBeanListByJsonArray(userMap.get("fjList"), UserOcrCertifyPhoto.class);
        if(CollectionUtils.isNotEmpty(ocrPhotoList)){
            for(UserOcrCertifyPhoto ocrPhoto : ocrPhotoList) {
                if (StringUtils.equals("front", ocrPhoto.getSide())) {
                    code = registerModelService.checkOCRCertifyPhoto(registerAndOCRCertify,ocrPhoto);
                }
            }
        }
        if(StringUtils.equals(code,"0000")){
            String newLxdh = "";
            String zjh = "";
            try {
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
                        if(StringUtils.equals(lxdh,newLxdh)){
                            code = "9999";
                            errorMsg.append("新手机号码与旧手机号码一致");
                        }else{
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
        String code = "0000";
        User loginUser = (User) PublicUtil.getBeanByJsonObj(userMap, User.class);
        User user = new User();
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
        GxYyOrganize selectGxYyOrganize = organizeService.selectOrganizeByOrgName(userMap.get("orgName").toString());
        String orgId = selectGxYyOrganize.getOrgId();
        List<String> userIds = userDao.getUserGuidListByOrgId(orgId);
        if(userIds.size() >0 ){
            user = gxYyUserService.queryUserByUserGuid(userIds.get(0));
            loginUser.setUserGuid(userIds.get(0));
        }

        if(StringUtils.equals(code,"0000")&&StringUtils.equals(code,"0000")){
            if(StringUtils.isNotBlank(user.getUserPwdOld())){
                boolean flag=StringUtils.equals(AESEncrypterUtil.Encrypt(AESEncrypterUtil.Decrypt(user.getUserPwdOld(), Constants.AES_KEY), Constants.AES_KEY),user.getUserPwdOld()) &&
                        (
                                StringUtils.equals(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwdOld(), Constants.AES_KEY), null, "UTF-8"),loginUser.getUserPwd()) ||
                                        StringUtils.equals(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwdOld(), Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"),loginUser.getUserPwd())
                        );
                if(flag) {
                    loginUser.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));
                    userService.updateUser(loginUser);
                }
                else{
                    code="1004";
                }
            }else{
                loginUser.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));
                userService.updateUser(loginUser);
            }
        }
        return code;
    }



    @Override
    public String userPwdChange(HashMap userMap,String token) {
        String code = "0000";
        String userPwd = CommonUtil.formatEmptyValue(userMap.get("userPwd"));
        String newUserPwd = CommonUtil.formatEmptyValue(userMap.get("newUserPwd"));
        if (StringUtils.isBlank(CommonUtil.formatEmptyValue(userMap.get("userGuid")))) {
            code = "1001";
        }
        if(StringUtils.equals("0000",PublicUtil.checkPassword(userPwd, newUserPwd))){
            code = PublicUtil.checkPassword(userPwd, newUserPwd);
        }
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
        String code = "0000";
        String userGuid = CommonUtil.formatEmptyValue(userMap.get("userGuid"));
        String newPhone = CommonUtil.formatEmptyValue(userMap.get("newPhone"));
        String lxdhTm = "";
        if(!StringUtils.isBlank(userGuid)&&!StringUtils.isBlank(newPhone)){
            User user = userService.selectByPrimaryKey(userGuid);
            if(user!=null){
                lxdhTm = DesensitizedUtils.mobilePhone(newPhone);
                if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                    newPhone = SM4Util.encryptData_ECB(newPhone);
                }else{
                    newPhone = AESEncrypterUtil.Encrypt(newPhone,Constants.AES_KEY);
                }
                User newUser = userService.getUserByLxDh(newPhone);
                if(newUser!=null){
                    code = "1012";
                }else{
                    if(StringUtils.equals("true",AppConfig.getProperty("yzm.use"))&&userMap.containsKey("yzm")) {
                        code = yzmModelService.vertifyYzm(userMap,request);
                    }
                    if(StringUtils.equals("0000",code)){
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
        request.getHeader("cookie");
        Cookie[] cookies = request.getCookies() ;
        User user = new User();
        boolean flag = false ;
        if(cookies!=null&&cookies.length>0){
            for(Cookie cookie : cookies){
                if(StringUtils.equals("user_session",cookie.getName())){
                    String sessionId = cookie.getValue() ;
                    HashMap userMap = (HashMap) redisUtils.get(sessionId) ;
                    user = (User)PublicUtil.getBeanByJsonObj(userMap,User.class);
                    if(user!=null&&StringUtils.isNotBlank(user.getUserGuid())){
                        user.setUserPwd(null);
                        flag = true ;
                        redisUtils.set(sessionId,userMap,Constants.session_expire*60L);
                    }
                    if(flag){
                        break;
                    }
                }
            }
        }
        return (User)DesensitizedUtils.getBeanByJsonObj(user,User.class,"itself");
    }

    public User getUserInfoFromRedis(String sessionId) {
        User user = new User();
        if(StringUtils.isNotBlank(sessionId)&&redisUtils.hasKey(sessionId)){
            HashMap userMap = (HashMap) redisUtils.get(sessionId) ;
            user = (User)PublicUtil.getBeanByJsonObj(userMap,User.class);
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
        HashMap hashMap = (HashMap)PublicUtil.getBeanByJsonObj(user,HashMap.class);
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
        if(user!=null && StringUtils.isNotBlank(sessionId)){
            redisUtils.del(sessionId);
            sessionId = "";
        }
        if(StringUtils.isBlank(sessionId)){
            sessionId = PublicUtil.hex32().toUpperCase() ;
        }

        if(user!=null){
            HashMap hashMap = (HashMap)PublicUtil.getBeanByJsonObj(user,HashMap.class);
            redisUtils.set(sessionId,hashMap,Constants.session_expire*60L);
        }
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
        if(StringUtils.isNotBlank(sessionId)) {
            FaceLiveDetectResultModel faceLiveDetectResultModel = new FaceLiveDetectResultModel();
            Date endDate = new Date(System.currentTimeMillis() + 1000 * 60 * 5L);
            faceLiveDetectResultModel.setEndDate(endDate);
            HashMap faceDetectResult = (HashMap) PublicUtil.getBeanByJsonObj(faceLiveDetectResultModel, HashMap.class);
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
        String lxdh ;
        if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
            lxdh = SM4Util.encryptData_ECB(String.valueOf(userMap.get("lxDh")));
        }else {
            lxdh = AESEncrypterUtil.Encrypt(String.valueOf(userMap.get("lxDh")),Constants.AES_KEY) ;
        }
        return userService.getUserByLxDh(lxdh);
    }

}
