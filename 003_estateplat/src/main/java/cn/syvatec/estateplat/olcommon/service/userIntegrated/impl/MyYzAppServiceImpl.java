/*
 * Signs a user in through the 我的扬州 app in three steps that run in order, since each step needs the
 * previous one's output. getAccessTokenByCode trades an authorization code for an access token and
 * user name. getUserInfo uses those to fetch the user's profile. saveUserAndLogin matches that
 * profile to a platform user, creating one if needed, then caches the user and issues a JWT.
 * Endpoint templates and credentials come from AppConfig properties. saveUserAndLogin must run
 * inside a servlet request, because it takes the current request and response from
 * RequestContextHolder.
 */
package cn.syvatec.estateplat.olcommon.service.userIntegrated.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.entity.userIntegrated.MyYzAppUser;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.MyYzAppService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
//App-我的扬州
public class MyYzAppServiceImpl implements MyYzAppService {
    Logger logger=Logger.getLogger(MyYzAppServiceImpl.class);
    /**
     * The two static credentials are read once, when the class loads; the three URI templates are
     * read per instance.
     */
    final static String client_id=AppConfig.getProperty("myyz.app.client.id");
    final static String client_secret=AppConfig.getProperty("myyz.app.client.secret");
    final String redirect_uri=AppConfig.getProperty("myyz.app.redirect.uri");
    final String accessToken_uri=AppConfig.getProperty("myyz.app.accesstoken.uri");
    final String userInfo_uri=AppConfig.getProperty("myyz.app.userinfo.uri");
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    UserService userService;
    @Autowired
    UserModelService userModelService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    JwtUtils jwtUtils;
    //换取访问令牌
    @Override
    public Map getAccessTokenByCode(String code) {
        String accessToken=null;
        Map result=new HashMap();
        // Fills the literal placeholders in the configured template, e.g. code "abc" turns
        // "...&code=CODE" into "...&code=abc". Every occurrence of CODE is replaced after the
        // other substitutions. A null code becomes an empty string here, and the check below then
        // rejects it.
        String url=accessToken_uri.replace("YOUR_CLIENT_ID",client_id).replace("YOUR_CLIENT_SECRET",client_secret).replace("YOUR_REGISTERED_REDIRECT_URI",redirect_uri).replace("CODE",StringUtils.defaultString(code));
        if(StringUtils.isNoneBlank(code,url)){
            String responsecontent=publicModelService.httpGet(url,null,null);
            logger.info("我的扬州获取accessToken已返回");
            JSONObject jsonObject=JSON.parseObject(responsecontent);
            // A response without access_token leaves the map empty, so callers must check for the
            // accessToken key rather than expect an exception.
            if(jsonObject.containsKey("access_token")){
                accessToken=jsonObject.getString("access_token");
                String userName=jsonObject.getString("user");
                result.put("user",userName);
                result.put("accessToken",accessToken);
            }
        }
        return result;
    }

    //获取用户信息
    @Override
    public MyYzAppUser getUserInfo(String accessToken, String userName) {
        MyYzAppUser myYzAppUser=null;
        // If the token, the user name or the template is blank, no request is sent and null is
        // returned.
        if(StringUtils.isNoneBlank(accessToken,userName,userInfo_uri)){
            String url=userInfo_uri.replace("{userName}",userName).replace("{access_token}",accessToken);
            String responseContent=publicModelService.httpGet(url,null,null);
            logger.info("我的扬州获取的用户信息："+responseContent);
            JSONObject jsonObject=JSON.parseObject(responseContent);
            // Only a success field equal to the string "true" is accepted; the profile is then
            // read from the data field. Any other response throws AppException.
            if(jsonObject.containsKey("success")&&StringUtils.equals("true",jsonObject.getString("success"))){
                myYzAppUser=JSON.parseObject(jsonObject.getString("data"),MyYzAppUser.class);
            }
            else{
                throw new AppException("获取我的扬州App用户信息失败");
            }
        }
        return myYzAppUser;
    }

    //App-我的扬州-保存用户信息到平台并登录
    @Override
    public Map saveUserAndLogin(MyYzAppUser myYzAppUser) {
        Map result=new HashMap();
        String code=null;
        // All four identity fields are required; if any is blank, nothing is looked up and the
        // result carries code 12003.
        if(StringUtils.isNoneBlank(myYzAppUser.getName(),myYzAppUser.getUserId() , myYzAppUser.getMobile() , myYzAppUser.getIdcard()) ){
            // Throws if no request is bound to the current thread.
            HttpServletRequest request=((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            HttpServletResponse response=((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
            //按userName查用户
            Map param=new HashMap();
            // The existing-account lookup matches the onemapId column against the app's user name,
            // which is not among the fields checked above.
            param.put("onemapId",myYzAppUser.getUserName());
            List<User> userList=userService.getUserByMap((HashMap)param);
            if(CollectionUtils.isNotEmpty(userList)){
                // Only an exact single match logs in. Several matches return code 1013 with no
                // token.
                if(userList.size()==1){
                    // Role 2 is set before caching and token creation, so both the Redis entry and
                    // the JWT see it.
                    userList.get(0).setRole(2);
                    userModelService.putUserIntoRedis(userList.get(0),request,response);
                    String access_token=jwtUtils.getAccessToken(userList.get(0),null);
                    result.put("access_token", access_token);
                    result.put("userGuid", userList.get(0).getUserGuid());
                    code="0000";
                }
                else{
                    code="1013";
                }
            }
            else{
                //按userName未查到用户，手机号搜用户
                String lxdh;
                // The phone number is encrypted before the lookup: SM4 in ECB mode when SECRET_KEY
                // is set, otherwise AES with AES_KEY.
                if(StringUtils.isNotBlank(Constants.SECRET_KEY)){//国密加密
                    lxdh =SM4Util.encryptData_ECB(myYzAppUser.getMobile());
                } else{//aes加密
                    lxdh =AESEncrypterUtil.EncryptNull(myYzAppUser.getMobile(),Constants.AES_KEY);
                }
                User checkUser=userService.getUserByLxDh(lxdh);
                // A user only counts as found if it has a non-blank GUID; otherwise a new account
                // is created below.
                if(checkUser!=null&&!StringUtils.isBlank(checkUser.getUserGuid())){
                    checkUser.setRole(2);
                    userModelService.putUserIntoRedis(checkUser,request,response);
                    String access_token=jwtUtils.getAccessToken(checkUser,null);
                    result.put("access_token", access_token);
                    result.put("userGuid", checkUser.getUserGuid());
                    code="0000";
                }
                else{
                    //手机号实名方式保存
                    Map recall=loginModelService.saveUserFromOtherSystem(myYzAppUser.getMobile(),myYzAppUser.getName(), null,myYzAppUser.getIdcard(),null , myYzAppUser.getUserId(), null);
                    logger.info("我的扬州登录跳转互联网用户信息保存结果："+JSON.toJSONString(recall));
                    code =CommonUtil.formatEmptyValue(recall.get("code"));
                    // A returned code ending in 0000 or 1009 leads to the same login as above. Any
                    // other code is passed back as-is, with no token.
                    if(StringUtils.endsWithAny(code ,"0000","1009")){
                        User user=(User)recall.get("user");
                        user.setRole(2);
                        userModelService.putUserIntoRedis(user,request,response);
                        String access_token=jwtUtils.getAccessToken(user,null);
                        result.put("access_token", access_token);
                        result.put("userGuid", user.getUserGuid());
                    }
                }
            }
        }else{
            logger.error("请先完成实名认证");
            code="12003";
        }
        // The code key is always set. access_token and userGuid are only present when a login
        // succeeded.
        result.put("code",code);
        return result;
    }
}
