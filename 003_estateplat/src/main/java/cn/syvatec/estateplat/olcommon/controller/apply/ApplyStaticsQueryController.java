/*
 * Serves POST endpoints under /api/v2/applyStaticsmodel, guarded by @CheckAccessToken, that return
 * statistics and detail rows for submitted applications. Each handler parses the request data into
 * a Map, passes it unchanged as the query filter and returns "0000" with the result.
 * queryApplyStaticsAllSqlx also caches its filter map in Redis under a freshly generated id and
 * returns that id alongside the totals. Detail rows come either from the service or straight from
 * the paged Repo through a named statement.
 */
package cn.syvatec.estateplat.olcommon.controller.apply;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.model.ApplySisDetailModel;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyStaticsService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
public class ApplyStaticsQueryController {

    @Autowired
    private ApplyStaticsService applyStaticsService;

    @Autowired
    Repo repository;

    @Autowired
    RedisUtils redisUtils;

    @ResponseBody
    @RequestMapping("/v2/applyStaticsmodel/queryApplyStatics")
    @CheckAccessToken
    @ApiOperation(value = "查询申请情况统计", notes = "查询申请情况统计", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryApplyStatics(@RequestBody RequestMainEntity requestMainEntity) {
        // The code is never changed from "0000" in these handlers; nothing here checks the result
        // before returning it.
        String code = "0000";
        Map mapData = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        List<Map> staticsList = applyStaticsService.queryApplyStaticsByMap(mapData);
        return new ResponseMainEntity(code, staticsList);
    }

    @ResponseBody
    @RequestMapping("/v2/applyStaticsmodel/queryApplyStaticsDetail")
    @CheckAccessToken
    @ApiOperation(value = "查询申请情况统计详细", notes = "查询申请情况统计详细", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryApplyStaticsDetail(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map mapData = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // Bypasses the service and runs the named statement getApplySisDetailModelByPage through
        // Repo, with the raw map as its parameters.
        List<ApplySisDetailModel> applySisDetailList = repository.selectList("getApplySisDetailModelByPage", mapData);
        return new ResponseMainEntity(code, applySisDetailList);
    }

    @ResponseBody
    @RequestMapping("/v2/applyStaticsmodel/queryApplyStaticsAllSqlx")
    @CheckAccessToken
    @ApiOperation(value = "查询申请情况统计", notes = "查询申请情况统计", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryApplyStaticsAllSqlx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map mapData = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map staticsList = applyStaticsService.queryApplyStaticsAllSqlxByMap(mapData);
        // The generated id keys the cached filter under the EXCEL_APPLSISDETAIL_STD: prefix and is
        // also returned to the caller inside the result map.
        String id = PublicUtil.hex32();
        // The expiry is Constants.session_expire multiplied by 60, and the 60l literal makes it a
        // long product.
        redisUtils.set("EXCEL_APPLSISDETAIL_STD:" + id, mapData, Constants.session_expire * 60l);
        // The service must return a non-null, mutable map, because the id is put into it.
        staticsList.put("id", id);
        return new ResponseMainEntity(code, staticsList);
    }

    @ResponseBody
    @RequestMapping("/v2/applyStaticsmodel/queryApplyStaticsDetailAllSqlx")
    @CheckAccessToken
    @ApiOperation(value = "查询申请情况统计详细", notes = "查询申请情况统计详细", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryApplyStaticsDetailAllSqlx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map mapData = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // Unlike queryApplyStaticsDetail, this detail query goes through the service rather than
        // directly through Repo.
        List<ApplySisDetailModel> applySisDetailList = applyStaticsService.queryApplyStaticsAllSqlxSqxxDetyailByMap(mapData);
        return new ResponseMainEntity(code, applySisDetailList);
    }
}
