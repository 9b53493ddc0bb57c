/*
 * Forwards structure (gzw) lookups to GzwxxQueryService. Two POST endpoints under /api each
 * convert the request's data part into a Map, pass it to one service method and return that
 * method's map as the data of a ResponseMainEntity.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.property;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.reconstruction.olcommon.service.property.GzwxxQueryService;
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

@Controller
@RequestMapping("/api")
@Api(value = "gzwxxQueryModel", description = "构筑物信息查询接口类", produces = "application/json")
public class GzwxxQueryController {

    @Autowired
    GzwxxQueryService gzwxxQueryService;

    /**
     * 构筑物信息查询
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/gzwxxQueryModel/gzwxxcx")
    @CheckAccessToken
    @ApiOperation(value = "构筑物信息查询", notes = "构筑物信息查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity gzwxxcx(@RequestBody RequestMainEntity requestData) {
        // The code is fixed at 0000 whatever the service returns. Parse or service failures
        // surface as exceptions, not as a status code.
        String code = "0000";
        Map data = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);

        // The service's map is returned as the data payload without change.
        Map result = gzwxxQueryService.gzwxxcx(data);

        return new ResponseMainEntity(code,result);
    }

    /**
     * 构筑物所有权查询
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/gzwxxQueryModel/gzwsyqcx")
    @CheckAccessToken
    @ApiOperation(value = "构筑物所有权查询", notes = "构筑物所有权查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity gzwsyqcx(@RequestBody RequestMainEntity requestData) {
        // The code is fixed at 0000, as in gzwxxcx. Only the service method differs.
        String code = "0000";
        Map data = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);

        // Ownership lookup. It takes the same Map input shape as gzwxxcx and returns the service
        // map directly.
        Map result = gzwxxQueryService.gzwsyqcx(data);

        return new ResponseMainEntity(code,result);
    }

}
