/*
 * Exposes one endpoint that takes tokenKey from the request data and returns the access token that
 * TokenModelService yields for it. Without a usable tokenKey the service is not called, and the
 * reply carries code 0001 with an empty token.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import io.swagger.annotations.ApiOperation;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 第三方token接口
 */
@Controller
@RequestMapping(value = "/api")
public class DsfTokenController {
    Logger logger = Logger.getLogger(DsfTokenController.class);

    @Autowired
    private TokenModelService tokenModelService;

    /**
     * @param requestData
     * @return
     * @description V1版：获取第三方token接口
     */
    @ResponseBody
    @RequestMapping(value = "/v2/tokenModel/getdsfToken")
    @CheckAccessToken
    @ApiOperation(value = "获取第三方token接口v1版", notes = "获取第三方token接口v1版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<String> getdsfToken(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        // The data is converted to a plain map so that tokenKey can be read without a dedicated
        // request type.
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        String tokenKey = CommonUtil.formatEmptyValue(map.get("tokenKey"));
        String accessToken = "";
        // Text made only of spaces counts as missing here, because isNotBlank rejects
        // whitespace-only values.
        if (StringUtils.isNotBlank(tokenKey)) {
            accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
        } else {
            code = "0001";
        }
        // On success the code stays 0000 and the body is whatever string the service returned.
        return new ResponseMainEntity(code, accessToken);
    }
}
