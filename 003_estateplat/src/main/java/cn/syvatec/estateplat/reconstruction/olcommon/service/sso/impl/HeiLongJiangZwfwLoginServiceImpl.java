/*
 * Turns a government-service user response into a local login. saveHljUserAndLogin checks the
 * response code, AES-decrypts the user data and sends natural persons to saveLnUserAndLogin and
 * everyone else to saveLegalUserAndLogin. The natural-person path finds the user by onemapId, then
 * by encrypted phone number, or else creates one, and then personLogin puts the user into Redis
 * and issues a JWT. The legal-person path delegates to thirdPartyLegalLoginService and, on code
 * 12004, keeps the company details in the HTTP session. Both paths take the current request from
 * RequestContextHolder, so calls must run on a servlet request thread.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.sso.impl;

import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.ThirdPartyLegalLoginService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @description: 黑龙江政务服务不动产单点登录服务
 */
@Service
public class HeiLongJiangZwfwLoginServiceImpl {
    private static final Logger LOG = Logger.getLogger(HeiLongJiangZwfwLoginServiceImpl.class);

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


    /**
     * Result codes: 1026 with the payload msg when retcode is not 000000; a code key mapped to
     * null when uuid is blank; otherwise whatever the chosen path returns. If the decrypted data
     * parses to null, the map comes back empty.
     */
    public Map saveHljUserAndLogin(HttpServletRequest request, HttpServletResponse response, String hljUser, String userPwd) {
        Map resultMap = new HashMap();
        String code = null;
        JSONObject object = JSON.parseObject(hljUser);
        if (!StringUtils.equals("000000", object.getString("retcode"))) {
            LOG.info("黑龙江获取政务用户信息失败：" + object.toString());
            resultMap.put("code", "1026");
            resultMap.put("msg", object.getString("msg"));
            return resultMap;// 获取政务用户失败
        }
        // The data field is decrypted with the key from the sh.zww.aes property before it is
        // parsed, so the response must carry it encrypted with that key.
        JSONObject jsonObject = JSON.parseObject(AESEncrypterUtil.decryptHh(object.getString("data"), AppConfig.getProperty("sh.zww.aes")));
        if (Objects.nonNull(jsonObject)) {
            JSONObject userInfoObject = jsonObject.getJSONObject("userinfo");
            String userType = userInfoObject.getString("usertype");
            // 用户类型1为自然人，其他按法人处理
            if(StringUtils.isBlank(userType)){
                // Accepts either spelling of the key, so a payload that uses only userType still
                // picks the right path.
                userType = userInfoObject.getString("userType");
            }
            String userId = userInfoObject.getString("uuid");
            //userId为空时，sso注册登录失败
            if (StringUtils.isBlank(userId)) {
                LOG.info("获取userId为空");
                resultMap.put("code", code);
                return resultMap;
            }
            // A userType that is still blank after the fallback also lands in the legal-person
            // path.
            if (StringUtils.equals("1", userType)) {
                resultMap = saveLnUserAndLogin(userInfoObject, userPwd);
            } else {
                resultMap = saveLegalUserAndLogin(userInfoObject);
            }
        }
        return resultMap;
    }

    /**
     * 保存自然人用户信息
     */
    private Map saveLnUserAndLogin(JSONObject personUser, String userPwd) {
        // Resolution order is onemapId, then phone number, then creating a new user; the first one
        // that finds or makes a user logs it in.
        Map resultMap = new HashMap();
        String lxdh = personUser.getString("mobile");
        String userId = personUser.getString("uuid");
        String userZjid = personUser.getString("cardid");
        String realName = personUser.getString("username");
        // Missing any of mobile, uuid, cardid or username returns 12003 with nothing looked up or
        // saved.
        if (personUser == null ||
                StringUtils.isAnyBlank(lxdh, userId, userZjid, realName)) {
            /**缺失基础信息*/
            resultMap.put("code", "12003");
            return resultMap;
        }
        String mobile;
        //此处按照手机号和userId做判断，防止出现一个手机号同时存在多个不同onemapId的user
        Map param = new HashMap();
        param.put("onemapId", userId);
        List<User> userList = userService.getUserByMap((HashMap) param);
        if (CollectionUtils.isNotEmpty(userList)) {
            // Exactly one match logs that user in; two or more return 1013 without logging anyone
            // in.
            if (userList.size() == 1) {
                //onemapId存在直接登录
                personLogin(resultMap, userList.get(0));
            } else {
                /**一个onemapId存在多个用户，异常*/
                resultMap.put("code", "1013");
            }
        } else {//onemapId不存在时按手机号查询
            // Phone numbers are stored encrypted, so the lookup value is encrypted the same way:
            // SM4 ECB when Constants.SECRET_KEY is set, otherwise AES with Constants.AES_KEY.
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                mobile = SM4Util.encryptData_ECB(lxdh);
            } else {
                mobile = AESEncrypterUtil.Encrypt(lxdh, Constants.AES_KEY);
            }
            User checkUser = userService.getUserByLxDh(mobile);
            /**查询是否存在该手机号用户*/
            if (checkUser != null && !StringUtils.isBlank(checkUser.getUserGuid())) {
                personLogin(resultMap, checkUser);
            } else {
                // Only a 0000 code from the save goes on to set the password and log in; any other
                // code leaves resultMap empty.
                Map recall = loginModelService.saveUserFromOtherSystem(lxdh, realName, null, userZjid, null, userId, null);
                LOG.info("保存结果：" + JSON.toJSONString(recall));
                if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(recall.get("code")))) {
                    User user = (User) recall.get("user");
                    user.setYhmmUpdateTime(new Date());
                    user.setYhzhczzt("2");
                    // The caller-supplied password is stored on the new user together with the
                    // update time and status 2 before the login.
                    user.setUserPwd(userPwd);
                    userService.updateUserPwdByPrimaryKey(user);
                    personLogin(resultMap, user);
                }
            }

        }
        return resultMap;
    }

    /**
     * 保存法人信息
     */
    private Map saveLegalUserAndLogin(JSONObject LegalUser) {
        Map result = new HashMap();
        String code;
        String onemapId = LegalUser.getString("uuid");
        String qymc = LegalUser.getString("corname");
        String frxm = LegalUser.getString("username");
        String frsjh = LegalUser.getString("mobile");
        String frsfzhm = LegalUser.getString("cardid");
        String xydm = LegalUser.getString("cornumber");
        // All six fields must be non-blank, otherwise legalLogin is skipped and 12003 is returned.
        if (StringUtils.isNoneBlank(frsjh, frsfzhm, frxm, qymc, xydm, onemapId)) {
            Map responseMap = thirdPartyLegalLoginService.legalLogin(onemapId, qymc, frxm, frsjh, frsfzhm, xydm, null);
            code = CommonUtil.formatEmptyValue(responseMap.get("code"));
            // For 12004 the legal-person details are kept in the session so they outlive this
            // request; the code is still returned to the caller.
            if (StringUtils.equals("12004", code)) {
                HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
                HttpSession session = request.getSession();
                session.setAttribute("onemapId", onemapId);
                session.setAttribute("qymc", qymc);
                session.setAttribute("frxm", frxm);
                session.setAttribute("frsjh", frsjh);
                session.setAttribute("frsfzhm", frsfzhm);
                session.setAttribute("xydm", xydm);
                // 单位是秒，设置为20分钟
                session.setMaxInactiveInterval(20 * 60);
            }
        } else {
            code = "12003";
        }
        result.put("code", code);
        return result;
    }

    /**
     * 登录操作封装
     */
    private void personLogin(Map resultMap, User checkUser) {
        // Request and response come from the thread-bound request context, so this must be called
        // while a servlet request is being handled.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
        checkUser.setRole(2); // 2为自然人登录
        // The role is set first so that both the Redis entry and the token built below carry role
        // 2.
        userModelService.putUserIntoRedis(checkUser, request, response);
        String access_token = jwtUtils.getAccessToken(checkUser, null);
        // Fills the caller's map in place instead of returning a new one, so the caller sees user,
        // token and code 0000 directly.
        resultMap.put("user", checkUser);
        resultMap.put("access_token", access_token);
        resultMap.put("code", "0000");
    }


}
