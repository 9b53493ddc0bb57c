/*
 * Exposes POST endpoints under /api/v2/queryZjclyyModel that turn the JSON data of a
 * RequestMainEntity into a HashMap, add caller details from the request head, and hand the map to
 * ZjclyyQueryService. The service's "code" and "msg" entries become the response status and
 * message, and the rest of the returned map becomes the response data. The two "New" variants
 * first look the caller up through UserService and call the service only when that user exists.
 * The test endpoint skips the service: it calls ShieldSyncAppZjclly directly, chosen by the "jklx"
 * parameter, and returns the raw response body as text.
 */
package cn.syvatec.estateplat.olcommon.controller.query;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.query.ZjclyyQueryService;
import cn.syvatec.estateplat.olcommon.util.zjclyy.ShieldSyncAppZjclly;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.iflytek.fsp.shield.java.sdk.model.ApiResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "queryZjclyyModel", description = "查询证件材料引用流程模块")
public class ZjclyyQueryController {
    /**
     * Only the test endpoint logs through this, recording the remote status code, the decoded body
     * and any decoding failure.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(ZjclyyQueryController.class);

    @Autowired
    ZjclyyQueryService zjclyyQueryService;

    @Autowired
    UserService userService;

    /*
    * 获取待认证token
    * */
    @ResponseBody
    @RequestMapping("/v2/queryZjclyyModel/getUnAuthToken")
    @CheckAccessToken
    @ApiOperation(value = "获取待认证token", httpMethod = "POST", response = ResponseMainEntity.class, notes = "根据权利人名称和证件号")
    public ResponseMainEntity getUnAuthToken(@RequestBody RequestMainEntity requestMainEntity) {
        StringBuilder errorMsg = new StringBuilder();
        // The head's userGuid is written after the client data is parsed, so it overwrites any
        // userGuid the client sent in data.
        HashMap params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        params.put("userGuid",requestMainEntity.getHead().getUserGuid());
        Map resultMap = zjclyyQueryService.getUnAuthToken(params);
        // The service signals its outcome inside the same map it returns, so status and message
        // are read out of it first.
        String status = CommonUtil.formatEmptyValue(resultMap.get("code"));
        errorMsg.append(CommonUtil.formatEmptyValue(resultMap.get("msg")));
        // Removing code and msg keeps them out of the data payload, so they appear only as the
        // response status and message.
        resultMap.remove("code");
        resultMap.remove("msg");
        return new ResponseMainEntity(status, errorMsg, resultMap);
    }

    /*
    * 获取待认证token（仅限已登记用户）
    * */
    @ResponseBody
    @RequestMapping("/v2/queryZjclyyModel/getUnAuthTokenNew")
    @CheckAccessToken
    @ApiOperation(value = "获取待认证token", httpMethod = "POST", response = ResponseMainEntity.class, notes = "根据权利人名称和证件号")
    public ResponseMainEntity getUnAuthTokenNew(@RequestBody RequestMainEntity requestMainEntity) {
        StringBuilder errorMsg = new StringBuilder();
        HashMap params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // Unlike getUnAuthToken, the head's userGuid is used only for this lookup and is not added
        // to params.
        User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
        // These defaults are what the caller gets when no user matches: empty status, empty
        // message and an empty map.
        String status = "";
        Map resultMap = new HashMap();
        if(user!=null){
            // isApp is passed as the string "false", not a Boolean.
            params.put("isApp","false");
            resultMap = zjclyyQueryService.getUnAuthTokenNew(params);
            status = CommonUtil.formatEmptyValue(resultMap.get("code"));
            errorMsg.append(CommonUtil.formatEmptyValue(resultMap.get("msg")));
            resultMap.remove("code");
            resultMap.remove("msg");
        }
        return new ResponseMainEntity(status, errorMsg, resultMap);
    }

    @ResponseBody
    @RequestMapping("/v2/queryZjclyyModel/queryMaterial")
    @CheckAccessToken
    @ApiOperation(value = "获取证照材料信息", httpMethod = "POST", response = ResponseMainEntity.class, notes = "根据认证token和申请id")
    public ResponseMainEntity queryMaterial(@RequestBody RequestMainEntity requestMainEntity) {
        StringBuilder errorMsg = new StringBuilder();
        HashMap params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        params.put("userGuid",requestMainEntity.getHead().getUserGuid());
        Map resultMap = zjclyyQueryService.queryMaterial(params);
        String status =CommonUtil.formatEmptyValue(resultMap.get("code"));
        errorMsg.append(CommonUtil.formatEmptyValue(resultMap.get("msg")));
        resultMap.remove("code");
        resultMap.remove("msg");
        return new ResponseMainEntity(status, errorMsg, resultMap);
    }

    @ResponseBody
    @RequestMapping("/v2/queryZjclyyModel/queryMaterialNew")
    @CheckAccessToken
    @ApiOperation(value = "获取证照材料信息", httpMethod = "POST", response = ResponseMainEntity.class, notes = "根据认证token和申请id")
    public ResponseMainEntity queryMaterialNew(@RequestBody RequestMainEntity requestMainEntity) {
        StringBuilder errorMsg = new StringBuilder();
        HashMap params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // This value is replaced a few lines below by the stored user's userGuid whenever the
        // lookup succeeds.
        params.put("userGuid",requestMainEntity.getHead().getUserGuid());
        // Without a matching user the service is never called and the defaults below are returned
        // unchanged.
        User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
        Map resultMap = new HashMap();
        String status = "";
        if(user!=null) {
            // Overwrites the head value with the guid read from the stored User record.
            params.put("userGuid", user.getUserGuid());
            params.put("isApp","false");
            resultMap = zjclyyQueryService.queryMaterialNew(params);

            status = CommonUtil.formatEmptyValue(resultMap.get("code"));
            errorMsg.append(CommonUtil.formatEmptyValue(resultMap.get("msg")));
            resultMap.remove("code");
            resultMap.remove("msg");
        }
        return new ResponseMainEntity(status, errorMsg, resultMap);
    }

    /*
    * 证件材料引用接口测试，按jklx调用对应接口
    * */
    @ResponseBody
    @RequestMapping("/v2/queryZjclyyModel/queryZjclyyTest")
    @CheckAccessToken
    @ApiOperation(value = "证件材料引用流程", httpMethod = "POST", response = ResponseMainEntity.class, notes = "测试")
    public ResponseMainEntity getToken(@RequestBody RequestMainEntity requestMainEntity) {
        // The status is fixed at "0007" for every outcome of this endpoint, including an unknown
        // jklx or a failed call.
        String status = "0007";
        String jklx = "";
        HashMap params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // A new client object is created on each request, so no state carries over between calls.
        ShieldSyncAppZjclly app = new ShieldSyncAppZjclly();

        ApiResponse response = null;
        // jklx picks which of the six client calls runs; for example "querySummary" routes to
        // app.querySummary(params), and the whole params map, jklx included, is passed on.
        jklx = CommonUtil.formatEmptyValue(params.get("jklx"));

        switch (jklx){
            case "getToken":{
                response= app.getToken(params);
                break;
            }
            case "getUnAuthToken":{
                response = app.getUnAuthToken(params);
                break;
            }
            case "getMaterialStyle":{
                response = app.getMaterialStyle(params);
                break;
            }
            case "materialDownload":{
                response = app.materialDownload(params);
                break;
            }
            case "queryMaterial":{
                response = app.queryMaterial(params);
                break;
            }
            case "querySummary":{
                response = app.querySummary(params);
                break;
            }
            // Any other jklx value leaves response null, which ends in an empty result string.
            default:{
                response = null;
                break;
            }
        }
        String result = "";
        // When no call was made, result stays "", so the caller gets status "0007" with an empty
        // body.
        if(response!=null) {

            LOGGER.info("response code = " + response.getStatusCode());
            try {
                // The body arrives as bytes and is decoded as UTF-8; if decoding throws, the error
                // is logged and result stays "".
                result = new String(response.getBody(), "UTF-8");
                LOGGER.info("response content = " + result);
            } catch (Exception e) {
                LOGGER.error("new String(apiResponse.getBody(), \"UTF-8\"):{},Exception:{}", response, e);
            }
        }

        // This two-argument constructor carries only the status and the body text, with no
        // separate message.
        return new ResponseMainEntity(status, result);
    }
}
