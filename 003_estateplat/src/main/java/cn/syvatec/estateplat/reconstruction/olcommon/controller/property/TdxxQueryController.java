/*
 * Forwards land (td) lookups to TdxxQueryService. Three POST endpoints under /api, for the land
 * list, land ownership and easement certificates, each convert the request's data part into a Map,
 * call one service method and return its map as data with a fixed 0000 code.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.property;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.reconstruction.olcommon.service.property.TdxxQueryService;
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
 * @Desc 土地信息查询
*/
@Controller
@RequestMapping("/api")
@Api(value = "tdxxQueryModel", description = "土地信息查询接口类", produces = "application/json")
public class TdxxQueryController {

    @Autowired
    TdxxQueryService tdxxQueryService;

    /**
     * 土地信息查询
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/tdxxQueryModel/queryTdxxList")
    @CheckAccessToken
    @ApiOperation(value = "土地信息查询", notes = "土地信息查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryTdxxList(@RequestBody RequestMainEntity requestData) {
        // The code is always 0000. Failures in parsing or in the service surface as exceptions,
        // not as a status code.
        String code = "0000";
        Map data = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);

        // The service's map becomes the data payload unchanged.
        Map result = tdxxQueryService.queryTdxxList(data);

        return new ResponseMainEntity(code,result);
    }


    /**
     * 土地所有权查询
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/tdxxQueryModel/tdsyqcx")
    @CheckAccessToken
    @ApiOperation(value = "土地所有权查询", notes = "土地所有权查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity tdsyqcx(@RequestBody RequestMainEntity requestData) {
        // Same fixed 0000 pattern as queryTdxxList, delegating to tdsyqcx.
        String code = "0000";
        Map data = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);

        // Ownership query, with the service map returned directly as data.
        Map result = tdxxQueryService.tdsyqcx(data);

        return new ResponseMainEntity(code,result);
    }

    /**
     * 地役证明查询
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/tdxxQueryModel/dyzmcx")
    @CheckAccessToken
    @ApiOperation(value = "地役证明查询", notes = "地役证明查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity dyzmcx(@RequestBody RequestMainEntity requestData) {
        // Same fixed 0000 pattern, delegating to dyzmcx.
        String code = "0000";
        Map data = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);

        // Easement-certificate lookup. Its result map is passed straight through as data.
        Map result = tdxxQueryService.dyzmcx(data);

        return new ResponseMainEntity(code,result);
    }

}
