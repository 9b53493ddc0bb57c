/*
 * Logs users in from a government-service app by two routes. saveUserAndLogin takes an SDK
 * UserInfo and looks up a local user by encrypted phone. If none exists, it registers one through
 * loginModelService; either way it logs the user in through personLogin. getAccessToken and
 * getUserInfoByAccessToken follow an OAuth2 authorization-code flow against the configured host:
 * the code is exchanged for an access token, the token for user info, and that info is handed to
 * harbinZwfwService.saveAndLogin. personLogin depends on the servlet request bound to the current
 * thread.
 */
package cn.syvatec.estateplat.olcommon.service.userIntegrated.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.HarbinZwfwService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.MyHeiheAppService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.userIntegrated.HarbinZwfwUserInfo;
import cn.syvatec.estateplat.register.common.entity.userIntegrated.LegalUserInfo;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gsafety.heihe.auth.sdk.UserInfo;
import com.alnerex.config.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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

/**
 * @Description:对接我的黑河App政务服务实现类
 */
@Service
public class MyHeiheAppServiceImpl implements MyHeiheAppService {

    public final static Logger LOGGER = LoggerFactory.getLogger(MyHeiheAppServiceImpl.class);
    /**
     * Host, client id and client secret are read from AppConfig per instance. The host prefixes
     * both OAuth2 endpoint paths.
     */
    private final String HEIHE_ZWFW_HOST = AppConfig.getProperty("heihe.zwfw.host");
    private final String HEIHE_ZWFW_CLIENT_ID = AppConfig.getProperty("heihe.zwfw.client.id");
    private final String HEIHE_ZWFW_CLIENT_SECRET = AppConfig.getProperty("heihe.zwfw.client.secret");

    @Autowired
    UserModelService userModelService;

    @Autowired
    JwtUtils jwtUtils;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    UserService userService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    HarbinZwfwService harbinZwfwService;

    /**
     * 保存用户并登录
     */
    @Override
    public Map saveUserAndLogin(UserInfo userInfo) {
        Map resultMap = new HashMap();
        // ID number, phone and username must all be non-blank. A null userInfo or any blank field
        // returns code 12003.
        if(userInfo != null && !StringUtils.isAnyBlank(userInfo.getIdNumber(),userInfo.getPhone(),userInfo.getUsername())){
            String mobile;
            // The phone is encrypted before lookup because getUserByLxDh is queried with the
            // encrypted value. It uses SM4 when Constants.SECRET_KEY is non-blank, and AES
            // otherwise.
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                mobile = SM4Util.encryptData_ECB(userInfo.getPhone());
            } else {
                mobile = AESEncrypterUtil.Encrypt(userInfo.getPhone(), Constants.AES_KEY);
            }
            //手机号已注册则直接获取用户登录
            User checkUser=  userService.getUserByLxDh(mobile);
            if (checkUser != null && !StringUtils.isBlank(checkUser.getUserGuid())) {
                personLogin(resultMap,checkUser);
            } else {
                // Registration passes only the plain phone, username and ID number. A returned
                // code other than 0000 leaves resultMap empty.
                Map recall = loginModelService.saveUserFromOtherSystem(userInfo.getPhone(),userInfo.getUsername(),null,userInfo.getIdNumber(),null,null,null);
                LOGGER.info("保存结果："+JSON.toJSONString(recall));
                if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(recall.get("code")))) {
                    User user = (User) recall.get("user");
                    personLogin(resultMap,user);
                }
            }
        }else {
            resultMap.put("code", "12003");
        }

        return resultMap;
    }

    /**
     * 获取认证口令
     */
    @Override
    public String getAccessToken(Map map) {
        String code = CommonUtil.formatEmptyValue(map.get("code"));
        String accessToken = null;
        // A blank code skips the exchange, and the method returns null.
        if(StringUtils.isNotBlank(code)){
            String redirctUri = "";
            Map param = new HashMap();
            //将接收到的参数拼接运用url携带参数
            String taskCode=  CommonUtil.formatEmptyValue(map.get("taskCode"));
            String TaskHandleItem=  CommonUtil.formatEmptyValue(map.get("TaskHandleItem"));
            String areacode=  CommonUtil.formatEmptyValue(map.get("areacode"));
            String agentType=  CommonUtil.formatEmptyValue(map.get("agentType"));
            // The four request values are joined into one query string, for example
            // "taskCode=T&TaskHandleItem=H&areacode=A&agentType=G".
            String paramStr = "taskCode="+taskCode+"&TaskHandleItem="+TaskHandleItem+"&areacode="+areacode+"&agentType="+agentType;


            try{

                // The whole joined string is URL-encoded after "?", so
                // "taskCode=T&TaskHandleItem=H" becomes "taskCode%3DT%26TaskHandleItem%3DH". If
                // encoding fails, redirctUri stays empty.
                redirctUri = AppConfig.getProperty("base.url")+"/estateplat-wechat-page/html/appbegin.html"+"?"
                        +URLEncoder.encode(paramStr,"UTF-8");
            }catch (UnsupportedEncodingException e){
                LOGGER.info("UnsupportedEncodingException："+e);
            }

            param.put("client_id",HEIHE_ZWFW_CLIENT_ID);
            param.put("client_secret",HEIHE_ZWFW_CLIENT_SECRET);
            param.put("code", code);
            param.put("scope", "all");
            param.put("redirect_uri", redirctUri);
            param.put("grant_type","authorization_code");
            LOGGER.info("getAccessToken参数: client_id="+HEIHE_ZWFW_CLIENT_ID+", redirect_uri="+redirctUri);
            String url = HEIHE_ZWFW_HOST+"/am/oauth2/access_token";
            String responseStr = publicModelService.httpGet(url,null,param);
            LOGGER.info("黑河政务服务根据code获取的access_token:"+responseStr);
            JSONObject jsonObject = JSON.parseObject(responseStr);
            // Because && binds tighter than ||, failure means a null parse result, or an errorCode
            // key with a non-blank value. An errorCode key that is present but blank still counts
            // as success.
            boolean flag =jsonObject == null ||jsonObject.containsKey("errorCode") && StringUtils.isNotBlank(jsonObject.getString("errorCode"));
            if(flag){
                LOGGER.error("获取access_token失败");
            }else{
                // Without an access_token key, the method returns null just as it does on failure.
                if(jsonObject.containsKey("access_token")){
                    accessToken = jsonObject.getString("access_token");
                }
            }
        }

        return accessToken;
    }


    @Override
    public Map getUserInfoByAccessToken(String accessToken){
        String code = null;
        Map result = new HashMap();
        // A blank token returns a map whose code is null. A failed token-info call returns code
        // 1026.
        if(StringUtils.isNotBlank(accessToken)){
            String url = HEIHE_ZWFW_HOST+"/am/oauth2/tokeninfo";
            Map param = new HashMap();
            param.put("access_token",accessToken);
            String responseStr = publicModelService.httpGet(url,null,param);
            LOGGER.info("黑河政务服务用户信息："+responseStr);
            JSONObject jsonObject = JSON.parseObject(responseStr);
            boolean flag = jsonObject == null || jsonObject.containsKey("errorCode") && StringUtils.isNotBlank(jsonObject.getString("errorCode"));
            if(flag){
                code= "1026";
            }else{
                // userType "1" is handled as a personal user. Any other value, including null,
                // gets LegalUserInfo parsed from the userInfo string in the same response and
                // attached before saving.
                HarbinZwfwUserInfo harbinZwfwUserInfo= JSON.parseObject(responseStr,HarbinZwfwUserInfo.class);
                //如果为法人
                if(!StringUtils.equals("1",harbinZwfwUserInfo.getUserType())){
                    //如果是法人登陆，应先跟班法人信息登陆，登陆成功后跳转选择个人或法人
                    LegalUserInfo legalUserInfo = JSON.parseObject(jsonObject.getString("userInfo"),LegalUserInfo.class);
                    harbinZwfwUserInfo.setLegalUserInfo(legalUserInfo);
                }
                // The result of saveAndLogin is returned unchanged, so its code and content come
                // entirely from harbinZwfwService.
                result = harbinZwfwService.saveAndLogin(harbinZwfwUserInfo);
                return result;
            }
        }
        result.put("code", code );
        return result;
    }

    /**保存用户，并返回token
     */
    private void personLogin(Map resultMap,User checkUser){
        // Request and response come from RequestContextHolder, so this must run on a thread that
        // is handling a servlet request.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
        checkUser.setRole(2);
        userModelService.putUserIntoRedis(checkUser,request,response);
        String access_token = jwtUtils.getAccessToken(checkUser,null);
        resultMap.put("access_token",access_token);
        // A blank stored password sets needSupplyPwd to 1 on the returned user. The Redis entry
        // and token are created before this flag is set.
        if(StringUtils.isBlank(checkUser.getUserPwd())){
            checkUser.setNeedSupplyPwd("1");
        }
        resultMap.put("user", checkUser);
        resultMap.put("code", "0000");
    }
}
