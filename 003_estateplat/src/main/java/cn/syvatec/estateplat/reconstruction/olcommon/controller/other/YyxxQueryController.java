/*
 * Serves the yyzmcx query under /api/v2/yyxxQueryModel. It converts the request's data object into
 * a Map, passes it to YyxxQueryService.yyzmcx, and returns the service's Map with code "0000".
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.other;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.YyxxQueryService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 异议信息查询
 *
 */
@Controller
@RequestMapping("/api")
@Api(value = "yyxxQueryModel", description = "异议信息查询接口类", produces = "application/json")
public class YyxxQueryController {

    /**
     * Field-injected by Spring; the only collaborator this controller uses.
     */
    @Autowired
    YyxxQueryService yyxxQueryService;

    @ResponseBody
    @RequestMapping("/v2/yyxxQueryModel/yyzmcx")
    @CheckAccessToken
    @ApiOperation(value = "异议证明查询", notes = "构筑物所有权查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity yyzmcx(@RequestBody RequestMainEntity requestData) {
        // Fixed before the call, so an empty or null result still reports "0000".
        String code = "0000";
        // The converted map is passed to the service without a null check, so handling of missing
        // data is left to the service.
        Map data = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        Map result = yyxxQueryService.yyzmcx(data);
        return new ResponseMainEntity(code, result);
    }
}
