/*
 * Exposes two JSON endpoints under /api that forward one client value to ZzlyAppService and pass
 * its answer back. Each handler unwraps the request's data into a Map. It rejects a blank key
 * field with code 0001 and an empty payload before calling the service. Otherwise it builds the
 * response from the service map's code plus one other entry, accessToken or status. The handlers
 * share no state besides the injected services, so the two calls can arrive in any order.
 */
package cn.syvatec.estateplat.olcommon.controller.userIntegrated;

import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.ZzlyAppService;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
public class ZzlyAppController {
    public static final Logger LOGGER = LoggerFactory.getLogger(ZzlyAppController.class);

    @SuppressWarnings("SpringJavaAutowiringInspection")
    @Autowired
    ZzlyAppService zzlyAppService;
    @SuppressWarnings("SpringJavaAutowiringInspection")
    @Autowired
    UserModelService userModelService;
    @SuppressWarnings("SpringJavaAutowiringInspection")
    @Autowired
    UserService userService;
    @SuppressWarnings("SpringJavaAutowiringInspection")
    @Autowired
    JwtUtils jwtUtils;


    /**
     *@Description 登录换取AccessToken
     *@param jsonStr
     */
    @ResponseBody
    @RequestMapping(value = "/v2/zzlyAppModel/zzlyLogin")
    @Rzgl(czlx = "100002", czlxmc = "用户登陆")
    public ResponseMainEntity zjyLogin(@RequestBody RequestMainEntity jsonStr, HttpServletRequest request, HttpServletResponse response) {
        String code ="0000";
        String access_token="";
        // The data payload is read as a raw Map, so a code value that is not a JSON string makes
        // the cast below throw ClassCastException.
        Map map = PublicUtil.getBeanByJsonObj(jsonStr.getData(), Map.class);
        String paramCode = (String) map.get("code");
        // isBlank treats null, empty and whitespace-only codes alike, so none of them reach the
        // service.
        if(StringUtils.isBlank(paramCode)){
            code = "0001";//参数为空
            return new ResponseMainEntity(code, access_token);
        }
        // 授权码与令牌不写入日志，只记录是否存在
        LOGGER.info("/v2/zzlyAppModel/zzlyLogin接口入参paramCode=="+JSON.toJSONString(StringUtils.isNotBlank(paramCode)));
        Map accessTokenMap =zzlyAppService.getAccessTokenFromMyly(paramCode);
        // Both the outcome code and the token come from the service map rather than the 0000
        // default, so a failed exchange is reported with the service's own code.
        code = CommonUtil.formatEmptyValue(accessTokenMap.get("code"));
        access_token = CommonUtil.formatEmptyValue(accessTokenMap.get("accessToken"));
        // Only a boolean is logged, the JSON of true or false, never the token itself.
        LOGGER.info("/v2/zzlyAppModel/zzlyLogin接口返参access_token=="+JSON.toJSONString(StringUtils.isNotBlank(access_token)));
        return new ResponseMainEntity(code, access_token);
    }


    /**
     *@Description 刷脸认证结果返回
     *@param jsonStr
     */
    @ResponseBody
    @RequestMapping(value = "/v2/zzlyAppModel/checkFace")
    public ResponseMainEntity checkFace(@RequestBody RequestMainEntity jsonStr){
        String code ="0000";
        Map map = PublicUtil.getBeanByJsonObj(jsonStr.getData(), Map.class);
        String bizno = (String) map.get("bizno");
        if(StringUtils.isBlank(bizno)){
            code = "0001";//参数为空
            return new ResponseMainEntity(code, "");
        }
        // Unlike the login handler, this one writes the bizno value itself to the log.
        LOGGER.info("/v2/zzlyAppModel/checkFace接口入参bizno=="+JSON.toJSONString(bizno));
        Map checkResult =zzlyAppService.getCheckFaceResultFromMyly(bizno);
        code = CommonUtil.formatEmptyValue(checkResult.get("code"));
        // The status string becomes the response payload, in the same slot where the login handler
        // returns the token.
        String status = CommonUtil.formatEmptyValue(checkResult.get("status"));
        LOGGER.info("/v2/zzlyAppModel/checkFace接口返参status=="+JSON.toJSONString(status));
        return new ResponseMainEntity(code, status);

    }



}
