/*
 * Logs a person in through an external account service in a chain of steps. getAccessToken
 * exchanges an authorization code for an access token and openid. getUserInfo uses them to fetch
 * the person's name, identity number and mobile. checkAndSaveMyczUser finds the local account by
 * encrypted identity number, creating or updating it, and personLogin stores the user in the
 * session cache and issues a JWT. Each step returns a Map whose "code" is "0000" on success,
 * "0056" when a remote call fails, "0001" when the token or openid is blank, or the save step's
 * own code. When the whole.test.data property is "true", both remote calls are replaced by fixed
 * sample replies. personLogin reads the current servlet request, so the chain must run on a
 * request thread.
 */
package cn.syvatec.estateplat.olcommon.service.userIntegrated.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.GuSuSzdAppService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class GuSuSzdAppServiceImpl implements GuSuSzdAppService {
    private static final Logger LOGGER = LoggerFactory.getLogger(GuSuSzdAppServiceImpl.class);

    private static final String App_id = AppConfig.getProperty("gusu.szd.appid");
    private static final String Secret = AppConfig.getProperty("gusu.szd.secret");
    private final String Token_url = AppConfig.getProperty("gusu.szd.accesstoken.url");
    private final String UserInfo_url = AppConfig.getProperty("gusu.szd.userinfo.url");

    @Autowired
    PublicModelService publicModelService;
    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    UserModelService userModelService;
    @Autowired
    JwtUtils jwtUtils;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    UserService userService;

    @Override
    public Map getAccessToken(String code) {
        LOGGER.info("姑苏苏州到getAccessToken,code=="+code);
        Map resultMap= new HashMap();
        resultMap.put("code","0000");
        String result = "";
        // The code and credentials are joined into the query string without encoding.
        String url = Token_url+"?appid="+App_id+"&secret="+ Secret +"&code="+code+"&grantType=authorization_code";
        if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
            result =  "{\"code\":200,\"msg\":\"\",\"data\":{\"expiresIn\":7200,\"accessToken\":\"eyAwwQeiBaDQnvoveoWpS3BqSyFOQTzkcDC\",\"openid\":\"1000000000000000001\",\"refreshToken\":\"eyJhbGciOxxxxxxiJIU\",\"scope\":\"snsapi_userinfo\"}}";
        }else{
            result = publicModelService.httpClientGet(null,url,null, UUIDGenerator.generate18());
        }
        if (PublicUtil.isJson(result)){
            JSONObject jsonObject = JSON.parseObject(result);
            // The code is compared as text, so a numeric 200 in the JSON matches through
            // getString.
            if (jsonObject.containsKey("code") && "200".equals(jsonObject.getString("code"))){
                JSONObject data = (JSONObject)jsonObject.get("data");
                // Missing keys become "", which getUserInfo then rejects with code "0001".
                String accessToken = data.containsKey("accessToken")?data.getString("accessToken"):"";
                String openid = data.containsKey("openid")?data.getString("openid"):"";
                String refreshToken = data.containsKey("refreshToken")?data.getString("refreshToken"):"";
                //是否需要维护openid以及refreshtoken

                resultMap = getUserInfo(accessToken,openid);
            } else{
                resultMap.put("code","0056");
                LOGGER.error("姑苏获取用户AccessToken失败，接口失败！");
            }

        }else{
            resultMap.put("code","0056");
            LOGGER.error("姑苏获取用户AccessToken失败");
        }
        return resultMap;
    }

    private Map getUserInfo(String accessToken, String openid) {
        Map resultMap= new HashMap();
        if(StringUtils.isBlank(accessToken) || StringUtils.isBlank(openid)){
            resultMap.put("code","0001");
            LOGGER.info("姑苏getUserInfo参数为空！");
            return resultMap;
        }
        String resultStr = "";
        // The URL carries both accessToken and openid as query parameters.
        String url = UserInfo_url+"?accessToken="+accessToken+"&openid="+openid;
        if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
            resultStr =  "{\"msg\":\"success\",\"code\":200,\"timestamp\":1622795593889,\"data\":{\"openid\":\"128581xxxxxxxxxxx72832\",\"idCard\":\"320xxxxxxxxxxxxx911\",\"nickName\":null,\"name\":\"xxx\",\"mobile\":\"138xxxxx586\",\"avatar\":null}}";
        }else{
            resultStr = publicModelService.httpClientGet(null,url,null, UUIDGenerator.generate18());
        }
        if (PublicUtil.isJson(resultStr)){
            JSONObject jsonObject = JSON.parseObject(resultStr);
            if (jsonObject.containsKey("code") && "200".equals(jsonObject.getString("code"))){
                JSONObject data = (JSONObject)jsonObject.get("data");
                String openidw = data.containsKey("openid")?data.getString("openid"):"";
                String idCard = data.containsKey("idCard")?data.getString("idCard"):"";
                String nickName = data.containsKey("nickName")?data.getString("nickName"):"";
                String name = data.containsKey("name")?data.getString("name"):"";
                String mobile = data.containsKey("mobile")?data.getString("mobile"):"";
                // Only mobile, identity number and name are copied. The name fills both userName
                // and realName, and the openid and nickname read above are not stored.
                User user = new User();
                user.setLxDh(mobile);
                user.setUserZjid(idCard);
                user.setUserName(name);
                user.setRealName(name);
                resultMap = checkAndSaveMyczUser(user);
            }else{
                resultMap.put("code","0056");
                LOGGER.error("姑苏获取用户信息失败,接口失败！");
            }

        }else{
            resultMap.put("code","0056");
            LOGGER.error("姑苏获取用户信息失败");
        }
        return resultMap;
    }

    /**
     * Finds or creates the local account for an externally verified person and logs it in. It
     * returns the map built by personLogin, or the save step's code when creation fails.
     */
    public Map checkAndSaveMyczUser(User user){
        Map resultMap = new HashMap();
        String userZjidCheck = "";
        // The lookup key is the encrypted identity number, not the plain one. SM4 in ECB mode is
        // used when Constants.SECRET_KEY is non-blank, and AES with Constants.AES_KEY otherwise.
        if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
            userZjidCheck = SM4Util.encryptData_ECB(user.getUserZjid());
        }else{
            userZjidCheck = AESEncrypterUtil.Encrypt(user.getUserZjid(), Constants.AES_KEY);
        }
        User checkUser = userService.getUserByZjh(userZjidCheck);
        // A missing account, or one without a GUID, is treated as new. It is created from the
        // mobile, real name and plain identity number, with the other arguments null.
        if(checkUser==null || StringUtils.isBlank(checkUser.getUserGuid())){
            Map recall = loginModelService.saveUserFromOtherSystem(user.getLxDh(),user.getRealName(),null,user.getUserZjid(),null,null,null);
            LOGGER.info("保存结果："+ JSON.toJSONString(recall));
            // Only "0000" from the save logs the new user in; any other code, or "" via
            // formatEmptyValue if absent, is passed back unchanged.
            if(StringUtils.equals("0000", CommonUtil.formatEmptyValue(recall.get("code")))){
                User userLogin = (User)recall.get("user");
                personLogin(resultMap, userLogin);
            }else {
                resultMap.put("code", CommonUtil.formatEmptyValue(recall.get("code")));
            }
        }else {
            LOGGER.info("更新信息："+user.getRealName());
            // The existing record is updated with the incoming values, but the login uses the
            // stored checkUser object, not the incoming user.
            loginModelService.updateUserFromOtherSystem(checkUser, null, user.getUserZjid(), user.getLxDh(), user.getOnemapId(), user.getRealName());
            personLogin(resultMap, checkUser);
        }
        return resultMap;
    }

    private void personLogin(Map resultMap, User checkUser) {
        // Outside a servlet request the request attributes are null and this cast-and-call fails.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
        // Role 2 is set before the session-cache and token calls, so both see it.
        checkUser.setRole(2);
        userModelService.putUserIntoRedis(checkUser,request,response);
        String access_token =  jwtUtils.getAccessToken(checkUser, null);
        resultMap.put("access_token", access_token);
        //需要初始化登录密码使
        if(StringUtils.isBlank(checkUser.getUserPwd())){
            checkUser.setNeedSupplyPwd("1");
        }
        resultMap.put("user", checkUser);
        resultMap.put("code","0000");
    }
}
