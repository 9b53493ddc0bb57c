/*
 * Implements the older login and account flows: login, guest creation, registration, password
 * reset by phone, and password change. Each flow validates its input, encrypts lookup values
 * before querying UserService, and reports the outcome as a string status code where "0000" means
 * success. Lookup values are encrypted with SM4 when Constants.SECRET_KEY is non-blank, and with
 * AES under Constants.AES_KEY otherwise. New passwords are stored as a salted MD5 signature. Login
 * and password change also accept legacy stored passwords that are not 32 hex characters as plain
 * text.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.LoginModelService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.MD5;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;

import com.alnerex.common.util.UUIDGenerator;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 旧版本登录接口
 */
@Service
public class V1LoginModelServiceImpl implements LoginModelService {
    /**
     * Log entries from this class go under the LoginModelServiceImpl category.
     */
    Logger logger=Logger.getLogger(LoginModelServiceImpl.class);
    @Autowired
    UserService userService;

    /**
     * Returns a map that always holds "code" and, only on success, also "user". Blank name gives
     * 1001 and blank password gives 1002; the password check runs second, so if both are blank the
     * result is 1002. A lookup failure gives 1013, and an unknown user or wrong password both give
     * 1020.
     */
    @Override
    public HashMap userLogin(User user, String token){
        HashMap map=new HashMap();
        String code = "0000";
        // 数据判空
        if (StringUtils.isBlank(user.getUserName())) {
            code = "1001";
        }

        if (StringUtils.isBlank(user.getUserPwd())) {
            code = "1002";
        }
        //用户登录逻辑
        if (StringUtils.equals(code, "0000")) {
            User user1=null;
            String userName="";
            // 按登录名查询用户
            try{
                // The encryption scheme here must match the one used at registration, or the
                // encrypted name passed to the lookup will not match stored rows.
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    userName = SM4Util.encryptData_ECB(user.getUserName());
                } else {
                    userName = AESEncrypterUtil.Encrypt(user.getUserName(), Constants.AES_KEY);
                }
                // Both the plain and the encrypted login name go to the lookup, so either stored
                // form can match.
                user1 = userService.getUserByLoginName(user.getUserName(), userName);
            }catch(Exception e){
                code="1013";
                logger.error( "通过登录名获取用户出错",e);
            }

            if(StringUtils.equals(code, "0000")) {
                if(user1 != null) {
                    // 明文用户密码比较（仅限未加密存储的旧数据）
                    if (!isHashedPwd(user1.getUserPwd()) && StringUtils.equals(user.getUserPwd(), user1.getUserPwd())) {
                        map.put("user",getBackUser(user1,token));
                    } else {
                        //md5比较
                        if (StringUtils.equals(MD5.sign(user.getUserPwd(), Constants.MD5_SALT, "UTF-8"),user1.getUserPwd())) {
                            map.put("user",getBackUser(user1,token));
                        } else {
                            code = "1020";
                        }
                    }
                }else{
                    code = "1020";
                }

            }
        }
        map.put("code", code);
        return map;
    }
    /**
     * Changes the given User in place and returns that same object: it clears the password and
     * AES-decrypts the phone and ID number. Decryption always uses the AES key, even when
     * SECRET_KEY is set.
     */
    public User getBackUser(User user,String token){
        user.setUserPwd(null);
        user.setLxDh(AESEncrypterUtil.DecryptNull(user.getLxDh(), Constants.AES_KEY));
        user.setUserZjid(AESEncrypterUtil.DecryptNull(user.getUserZjid(), Constants.AES_KEY));
        return user;
    }

    /**
     * Treats exactly 32 hex characters, the shape of an MD5 hex digest, as already hashed. For
     * example, a value of 32 chars of 0-9a-f returns true, while "secret" or null returns false.
     */
    private static boolean isHashedPwd(String pwd) {
        return pwd != null && pwd.matches("[0-9a-fA-F]{32}");
    }
    @Override
    public User tourUserLogin(User loginUser) {
        loginUser.setUserGuid(UUIDGenerator.generate());
        loginUser.setUserName(UUIDGenerator.generate18());
        loginUser.setRole(4);
        loginUser.setCreateDate(new Date());
        loginUser.setIsValid(1);
        userService.saveUser(loginUser);
        User user=new User();
        user.setUserName(loginUser.getUserName());
        user.setRole(4);
        return user;
    }

    /**
     * The GUID, creation date and valid flag are set before validation, so the caller's object
     * changes even when registration is rejected. The empty-field checks run in order password
     * 1002, phone 1005, role 1007, ID number 1006, and the last failing check wins. For example, a
     * missing phone and a missing ID number give 1006.
     */
    public String userRegister(User user,String token) {
        String code = "0000";
        user.setUserGuid(UUIDGenerator.generate());
        user.setCreateDate(new Date());
        user.setIsValid(1);
        //判空
        if(StringUtils.isBlank(user.getUserPwd())){
            code = "1002";
        }
        if(StringUtils.isBlank(user.getLxDh())){
            code = "1005";
        }
        if(user.getRole() == null){
            code = "1007";
        }
        if(StringUtils.isBlank(user.getUserZjid())){
            code = "1006";
        }
        if(StringUtils.equals(code, "0000")){
            //判断用户名是否重复
            User user1 = userService.getUserByLoginName(user.getUserName());
            if(user1 != null){
                code = "1008";
            }else {
                String zjh="",userPhone="";
                try{
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                        zjh = SM4Util.encryptData_ECB(user.getUserZjid());
                        userPhone = SM4Util.encryptData_ECB(user.getLxDh());
                    } else {
                        zjh = AESEncrypterUtil.Encrypt(user.getUserZjid(), Constants.AES_KEY);
                        userPhone = AESEncrypterUtil.Encrypt(user.getLxDh(), Constants.AES_KEY);
                    }
                    user.setUserZjid(zjh);
                    user.setLxDh(userPhone);
                    // By this point the phone is already encrypted, so the user name is derived
                    // from the encrypted phone value.
                    user.setUserName(PublicUtil.getUserNameByLxdh(user.getLxDh()));
                    // Only the salted MD5 signature is stored, which is the form userLogin's MD5
                    // branch compares against.
                    user.setUserPwd(MD5.sign(user.getUserPwd(), Constants.MD5_SALT, "UTF-8"));
                } catch (Exception e){
                    logger.error(e);
                    code ="0002";
                }
                /**
                 * 添加zjh重复性过滤
                 */
                if(StringUtils.equals(code, "0000") && StringUtils.isNotBlank(zjh)){
                    user1=userService.getUserByZjh(zjh);
                    if(user1 != null){
                        code = "1009";
                    }
                }
                /**
                 * 添加手机号重复性过滤
                 */
                if(StringUtils.equals(code, "0000") && StringUtils.isNotBlank(userPhone)){
                    HashMap params=new HashMap();
                    params.put("lxDh",userPhone);
                    List<User> users = userService.getUserByMap(params);
                    if(CollectionUtils.isNotEmpty(users)){
                        code = "1012";
                    }
                }
                // Saving happens only after every check has passed, so a rejected registration
                // writes nothing.
                if(StringUtils.equals(code, "0000")){
                    userService.saveUser(user);
                }
            }
        }
        return code;
    }

    @Override
    public String userPwdFind(User user, String token) {
        String code = "0000";
        //判空
        if(StringUtils.isBlank(user.getLxDh())){
            code = "1005";
        }
        if(StringUtils.isBlank(user.getUserPwd())){
            code = "1002";
        }
        if(StringUtils.equals(code, "0000")){
            String phone="";
            try{
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    // The phone must be encrypted the same way as at registration, because the
                    // lookup matches the stored encrypted lxDh.
                    phone = SM4Util.encryptData_ECB(user.getLxDh());
                } else {
                    phone = AESEncrypterUtil.Encrypt(user.getLxDh(), Constants.AES_KEY);
                }
            } catch (Exception e){
                logger.error(e);
                code ="0002";
            }
            if(StringUtils.equals(code, "0000")) {
                HashMap params = new HashMap();
                params.put("lxDh", phone);
                List<User> users = userService.getUserByMap(params);
                if (CollectionUtils.isEmpty(users)) {
                    code = "1010";
                } else {
                    // If several accounts share the phone, only the first returned is updated; an
                    // empty result gives 1010.
                    User loginUser = users.get(0);
                    loginUser.setUserPwd(MD5.sign(user.getUserPwd(), Constants.MD5_SALT, "UTF-8"));
                    userService.updateUser(loginUser);
                }
            }
        }
        return code;
    }
    @Override
    public String userPwdChange(HashMap hashMap, String token) {
        String code = "0000";
        //判空
        if(hashMap.get("userName") == null){
            code = "1001";
        }
        if(hashMap.get("userPwd") == null || hashMap.get("newUserPwd") == null){
            code = "1002";
        }
        //修改密码
        if(StringUtils.equals(code, "0000")){
            User loginUser;
            loginUser = userService.getUserByLoginName(hashMap.get("userName").toString());
            //判断用户是否为空
            if(loginUser != null){
                //判断原密码是否正确
                if(StringUtils.equals(MD5.sign(hashMap.get("userPwd").toString(), Constants.MD5_SALT, "UTF-8"),loginUser.getUserPwd())
                        || (!isHashedPwd(loginUser.getUserPwd()) && StringUtils.equals(hashMap.get("userPwd").toString(),loginUser.getUserPwd()))){
                    loginUser.setUserPwd(MD5.sign(hashMap.get("newUserPwd").toString(), Constants.MD5_SALT, "UTF-8"));
                    userService.updateUser(loginUser);
                }else {
                    code = "1004";
                }
            }else {
                code = "1020";
            }
        }
        return code;
    }

    @Override
    public String userRegister(User user, String token, String orign) {
        return null;
    }

    @Override
    public String updateUserPhone(HashMap hashMap, String token) {
        return null;
    }

    @Override
    public User getSessionFromRedis(HttpServletRequest request) {
        return null;
    }

    @Override
    public void setSessionToRedis(HttpServletRequest request, User user) {

    }

    @Override
    public User checkUserRole(HashMap hashMap) {
        return null;
    }

    @Override
    public User getSessionFromRedis() {
        return null;
    }

    @Override
    public UserAndOrganize getLoginUserInfo() {
        return null;
    }

    @Override
    public UserAndOrganize getLoginUserInfo(String userGuid, Integer role) {
        return null;
    }

    @Override
    public Map personThirdLogin(User user) {
        return null;
    }

    @Override
    public String otherUserRegister(HashMap hashMap, String token, String origin, HttpServletRequest request) {
        return null;
    }

    @Override
    public String otherUserDwzc(HashMap hashMap, String token, String origin, HttpServletRequest request) {
        return null;
    }

    @Override
    public String otherOrgRegister(HashMap hashMap, String token, String origin, HttpServletRequest request) {
        return null;
    }

    @Override
    public Map checkUserZjid(String lxdh, String userZjidCheck) {
        return null;
    }

    @Override
    public void checkRealName(String realName, User checkUser) {

    }
}
