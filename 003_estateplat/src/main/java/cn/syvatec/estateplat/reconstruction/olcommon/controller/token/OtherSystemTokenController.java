/*
 * Issues access tokens to API users who present a user name and password. The stored user is
 * fetched by name, and the passwords are compared byte for byte. On a match, a JWT built from the
 * name and the current time is cached in Redis under "OTHER_SYSTEM_TOKEN:" plus the name, and
 * returned with expires_in "7200". Each outcome sets a code, and the message text is looked up in
 * CodeUtil.RESP_INFO.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.token;

import cn.syvatec.estateplat.olcommon.entity.ApiUser;
import cn.syvatec.estateplat.olcommon.service.core.ApiUserService;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.Jwt;
import cn.syvatec.estateplat.register.common.model.OtherSystemTokenModel;
import cn.syvatec.estateplat.register.common.util.CodeUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 获取token的接口
 */
@Controller
public class OtherSystemTokenController {

    @Autowired
    ApiUserService apiUserService;
    /**
     * Holds the issued token per user name so later checks can find it by the same key.
     */
    @Autowired
    RedisUtils redisUtils;

    @ResponseBody
    @RequestMapping(value = "/rest/v1.0/interface/gettoken")
    public OtherSystemTokenModel gettoken(@RequestBody ApiUser apiUser){
        OtherSystemTokenModel otherSystemTokenModel = new OtherSystemTokenModel();
        String code = null;
        //基本参数校验
        if(null != apiUser && StringUtils.isNoneBlank(apiUser.getUserName(),apiUser.getUserPwd())){

            //查询用户信息
            ApiUser queryApiUser = apiUserService.getApiUserByUserName(apiUser.getUserName());
            // An unknown user and a wrong password both produce "1020", so the response does not
            // reveal which one failed.
            if(null!=queryApiUser){
                // MessageDigest.isEqual compares in time that does not depend on where the bytes
                // first differ. A null stored password counts as a mismatch.
                if (null != queryApiUser.getUserPwd() && MessageDigest.isEqual(queryApiUser.getUserPwd().getBytes(StandardCharsets.UTF_8),apiUser.getUserPwd().getBytes(StandardCharsets.UTF_8))){

                    //生成jwt-token
                    otherSystemTokenModel.setExpires_in("7200");
                    // createTime differs between calls, so a second login yields a new token that
                    // replaces the cached one under the same key.
                    Map createMap = new HashMap();
                    createMap.put("userName",apiUser.getUserName());
                    createMap.put("createTime",System.currentTimeMillis());
                    String token = Jwt.createToken(createMap);
                    // 7200 matches the expires_in reported to the caller.
                    redisUtils.set("OTHER_SYSTEM_TOKEN:"+apiUser.getUserName(),token,7200L);
                    otherSystemTokenModel.setAccess_token(token);
                    code="0000";
                }else {
                    code="1020";
                }
            }else {
                code="1020";
            }
        }else {
            // Returned when the body is null or the name or password is blank.
            code="1011";
        }
        // msg is null if RESP_INFO has no entry for the code.
        otherSystemTokenModel.setCode(code);otherSystemTokenModel.setMsg((String) CodeUtil.RESP_INFO.get(code));
        return otherSystemTokenModel;
    }


}
