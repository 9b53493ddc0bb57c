package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.olcommon.model.UserFromSuZhouApp;
import cn.syvatec.estateplat.olcommon.service.business.LoginModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.GxYyUserRoleRel;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class LoginModelServiceImpl implements LoginModelService {

    @Autowired
    UserService userService;

    @Autowired
    RedisUtils redisUtils;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    RoleService roleService;

    @Autowired
    JwtUtils jwtUtils;

    @Autowired
    UserModelService userModelService;

    Logger logger = Logger.getLogger(LoginModelServiceImpl.class);

    public Map getUserFromSuZhouApp(String ticket) {
        String code = null;
        Map result = new HashMap();
        String ticketUrl = AppConfig.getProperty("suzhouApp.ticketUrl");
        String tokenUrl = AppConfig.getProperty("suzhouApp.tokenUrl");
        String key = AppConfig.getProperty("suzhouApp.key");
        String secret = AppConfig.getProperty("suzhouApp.secret");
        if (StringUtils.isNoneBlank(ticketUrl, tokenUrl, key, secret)) {
            HashMap paramMap = new HashMap();
            paramMap.put("key", key);
            paramMap.put("secret", secret);
            paramMap.put("ticket", ticket);
            String ticketResult = publicModelService.httpGet(ticketUrl, null, paramMap);
            logger.info("验证ticket的返回结果：" + ticketResult);
            JSONObject ticketObject = JSON.parseObject(ticketResult);
            if (StringUtils.equals("true", ticketObject.getString("result"))) {
                String token = ticketObject.getString("token");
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
                        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
                        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                        if (CollectionUtils.isNotEmpty(userList)) {
                            //根据onemapId查询到用户信息，登录,将用户信息放入redis
                            if (userList.size() == 1) {
                                userList.get(0).setRole(2);
                                if(StringUtils.equals(Constants.register_dwdm,"320400")){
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
                            if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                                userZjidCheck = SM4Util.encryptData_ECB(userZjid);
                            }else{
                                userZjidCheck = AESEncrypterUtil.Encrypt(userZjid,Constants.AES_KEY);
                            }
                            User checkUser = userService.getUserByZjh(userZjidCheck);
                            logger.info("checkUser:" + JSON.toJSONString(checkUser));
                            if (checkUser != null && StringUtils.isNotBlank(checkUser.getUserGuid())) {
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
                                    updateUserFromOtherSystem(checkUser, null, userZjid, lxdh, onemapId, realName);
                                }
                                logger.info("原数据库已有数据，直接登录");
                                checkUser.setRole(2);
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

    public Map saveUserFromOtherSystem(String lxdh, String realName, String zjType, String userZjid, String email, String onemapId, String role) {
        String code = "0000";
        Map result = new HashMap();
        User user = new User();
        String userId = PublicUtil.hex32();
        String sfyz = null;
        String yzfs = null;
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
            user = (User) DesensitizedUtils.getBeanByJsonObj(user, User.class, "dataTm");
            //不使用SM4加密，使用原AES加密
			if(StringUtils.isBlank(Constants.SECRET_KEY)){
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
            GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
            gxYyUserRoleRel.setUserId(userId);
            gxYyUserRoleRel.setRoleId(String.valueOf(2));
            gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
            roleService.saveUserRole(gxYyUserRoleRel);
            result.put("user", user);
        }
        result.put("code", code);
        return result;
    }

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
            checkUser = (User) DesensitizedUtils.getBeanByJsonObj(checkUser, User.class, "dataTm");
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
                            user = (User) PublicUtil.getBeanByJsonObj(userMap, User.class);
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
}
