/*
 * Version 2 application-query endpoints. They cover the caller's own applications, unfinished
 * application details, industry, pre-review, cross-region, delivery and archive applications,
 * financial-institution filings and household-information changes. Most handlers pass the whole
 * RequestMainEntity to ApplyTzService unchanged and return its Map with code "0000". Two of them
 * first turn a comma-separated status filter into a list. The financial-institution query sends
 * only the data map and adds default paging.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.apply;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.ApplyTzService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 申请查询
 */
@RequestMapping("/api")
@Controller
public class ApplyTzController {
    /**
     * Does all the querying; the handlers here only reshape parameters.
     */
    @Autowired
    ApplyTzService applyTzService;
    /**
     * 申请查询  我的申请参数请求
     */
    @RequestMapping("/v2/applyQueryModel/tz/selectMyApply")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity queryTzMyApply(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        // Neither a null request nor null data is reshaped; either is passed to the service as
        // received.
        if(null!=requestData&&null!=requestData.getData()){
            Map params = PublicUtil.getBeanByJsonObj(requestData.getData(),Map.class);
            String slzt = MapUtils.getString(params,"slzt");
            if(StringUtils.isNotBlank(slzt)){
                // A status filter such as "1,3" becomes ["1", "3"]. The list is stored as slztList
                // and the original slzt key is removed, so the service sees only the list. Empty
                // parts stay in the list, so "1,,3" gives ["1", "", "3"].
                List<String> slztList = Arrays.asList(slzt.split(","));
                params.put("slztList",slztList);
                params.remove("slzt");
                // The data part is replaced only when a status was given; otherwise the request
                // keeps its original data object.
                requestData.setData(params);
            }
        }
        Map result =applyTzService.queryTzMyApplyByPage(requestData);
        return new ResponseMainEntity(code, result);
    }

    /**
     * 我的申请  未完成申请详情 查询
     */
    @RequestMapping("/v2/applyQueryModel/tz/wwsqxx")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity queryTzWwsqxx(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        // The whole request, including the head, is passed to the service without changes.
        Map result=applyTzService.queryTzWwsqxx(requestData);
        return new ResponseMainEntity(code, result);
    }


    /**
     * 申请查询 我的行业申请参数
     */
    @RequestMapping("/v2/applyQueryModel/tz/selectMyHy")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity selectMyHy(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        // Passed through unchanged; any paging or filters are read by the service.
        Map result =applyTzService.queryTzMyHyByPage(requestData);
        return new ResponseMainEntity(code, result);
    }

    /**
     * 申请查询 我的远程预审申请参数
     */
    @RequestMapping("/v2/applyQueryModel/tz/selectMyYs")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity selectMyYs(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        if(null!=requestData&&null!=requestData.getData()){
            Map params = PublicUtil.getBeanByJsonObj(requestData.getData(),Map.class);
            String slzt = MapUtils.getString(params,"slzt");
            if(StringUtils.isNotBlank(slzt)){
                // The status is split the same way as in queryTzMyApply, with slztList replacing
                // slzt.
                List<String> slztList = Arrays.asList(slzt.split(","));
                params.put("slztList",slztList);
                params.remove("slzt");
                requestData.setData(params);
            }
        }
        Map result =applyTzService.queryTzMyYsByPage(requestData);
        return new ResponseMainEntity(code, result);
    }

    /**
     * 申请查询 异地换证事项
     */
    @RequestMapping("/v2/applyQueryModel/tz/selectMyYxdsGhsh")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity selectMyYxdsGhsh(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        // Passed through unchanged to the cross-region query.
        Map result =applyTzService.selectMyYxdsGhshByPage(requestData);
        return new ResponseMainEntity(code, result);
    }

    /**
     * 申请查询 我的送达申请参数
     */
    @RequestMapping("/v2/applyQueryModel/tz/selectMyTj")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity selectMyTj(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        // Passed through unchanged to the delivery query.
        Map result =applyTzService.queryTzMyTjByPage(requestData);
        return new ResponseMainEntity(code, result);
    }

    /**
     * 申请查询 金融机构的申请备案查询
     */
    @RequestMapping("/v2/applyQueryModel/tz/queryFinancialInstitutionRecord")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity<Map> queryFinancialInstitutionRecord(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        // Only the data map is passed on, so head fields such as the user GUID do not reach this
        // query.
        Map params = PublicUtil.getBeanByJsonObj(requestData.getData(),Map.class);
        // When PublicUtil.havePageSize returns false for the map, page 0 and size 10 are filled
        // in. This default page index starts at 0, unlike the 1-based page parameter of the
        // home-page news endpoint.
        if(!PublicUtil.havePageSize(params)){
            params.put("page",0);
            params.put("size", 10);
        }
        // Called with the reshaped map instead of the request object used by the other handlers.
        Map result =applyTzService.queryFinancialInstitutionRecord(params);
        return new ResponseMainEntity<>(code, result);
    }

    /**
     * 档案查询
     */
    @RequestMapping("/v2/applyQueryModel/tz/selectMyBaApply")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity selectMyBaApply(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        // Passed through unchanged to the archive query.
        Map result = applyTzService. queryMyBaApplyAllByPage(requestData);
        return new ResponseMainEntity(code, result);
    }

    /**
     * 户信息变更 进展查询
     */
    @RequestMapping("/v2/applyQueryModel/thxg/selectSqxxList")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity selectThxgApply(@RequestBody RequestMainEntity requestMainEntity) {
      // Household-information changes have their own path segment (thxg) but follow the same
      // pass-through pattern.
      Map result =  applyTzService.selectThxgApply(requestMainEntity);
        return new ResponseMainEntity("0000",result);
    }
}
