/*
 * Exposes one endpoint, /api/v2/xtzdsmModel/queryXtzdsmList, that hands the whole request to
 * GxYyZdXtzdsmService.queryXtzdsmList. It wraps the returned GxYyZdXtzdsm list with code "0000"
 * and keeps no state beyond the injected service.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.other;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdXtzdsm;
import cn.syvatec.estateplat.reconstruction.olcommon.service.dict.GxYyZdXtzdsmService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/api")
@Controller
public class GxYyZdXtzdsmController {

    @Autowired
    GxYyZdXtzdsmService gxYyZdXtzdsmService;

    /**
     * No method attribute is set, so Spring maps any HTTP method to this path; the annotations
     * below name yt and ytlxdm as the values to require.
     */
    @RequestMapping("/v2/xtzdsmModel/queryXtzdsmList")
    @ResponseBody
    @CheckAccessToken
    @CheckParam(hasValue = {"yt","ytlxdm"}, keyName = {"查询用途","用途类型代码"})
    public ResponseMainEntity queryXtzdsmList(@RequestBody RequestMainEntity requestData) {
        // The code is fixed before the call, so an empty or null result still reports "0000"; only
        // an exception from the service changes the outcome.
        String code = "0000";
        List<GxYyZdXtzdsm> result = gxYyZdXtzdsmService.queryXtzdsmList(requestData);
        return new ResponseMainEntity(code, result);
    }
}
