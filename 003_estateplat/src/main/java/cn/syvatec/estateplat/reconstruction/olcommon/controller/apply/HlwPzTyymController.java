/*
 * Returns configured general-page (tyym) data for an application type code (sqlxdm). Both
 * endpoints parse the request data into a HashMap and mark a parse failure with code 0007. They
 * query only when the map is non-empty and sqlxdm is non-blank; a blank sqlxdm answers 9999 with a
 * message. queryTyym passes the whole map to HlwPzTyymService. queryTyymCxtj first resolves sqlxdm
 * to a Sqlx through GxYyZdSqlxService and loads query conditions by its id. If none are
 * configured, it falls back to the default set keyed by TYYMCXTJ plus the type's tyymsxfs.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.apply;

import cn.syvatec.estateplat.core.olcommon.dao.service.GxYyZdSqlxService;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwPzTyym.HlwPzTyymModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.HlwPzTyymService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.hlwpz.HlwPzTyymcxtj;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description 处理通用页面查询信息
 */
@RequestMapping(value = "/api")
@Controller
public class HlwPzTyymController {

    private static final Logger LOGGER = LoggerFactory.getLogger(HlwPzTyymController.class);

    /**
     * Supplies both the page data and the query-condition lists.
     */
    @Autowired
    HlwPzTyymService hlwPzTyymService;

    /**
     * Resolves an sqlxdm code to its Sqlx record, whose id and tyymsxfs drive the condition
     * lookup.
     */
    @Autowired
    GxYyZdSqlxService gxYyZdSqlxService;

    /**
     * 查询通用页面信息
     *
     * @return ResponseMainEntity
     */
    @ResponseBody
    @PostMapping(value = "/v2/hlwPzTyymModel/queryTyym")
    @CheckAccessToken
    @ApiOperation(value = "查询通用页面信息", notes = "查询通用页面信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryApplyCqxxList(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        StringBuilder errorMsg = new StringBuilder();
        // Stays null if parsing throws, which skips the query block below.
        Map queryMap = null;
        // Starts empty so that every path returns a list rather than null.
        List<HlwPzTyymModel> hlwPzTyymModelList = new ArrayList<>();
        try {
            queryMap = PublicUtil.getBeanByJsonObj(requestData.getData(),HashMap.class);

        }catch(Exception e){
          // Code 0007 survives to the response because queryMap stays null and nothing later
          // overwrites it.
          code="0007";
        }

        // Data that parses to an empty map, such as {}, skips the query and returns 0000 with an
        // empty list; only a present but blank sqlxdm gives 9999.
        if(queryMap!=null && queryMap.size()>0){
            LOGGER.info("v2/hlwPzTyymModel/queryTyym,userGuid:{} 入参：{}",requestData.getHead().getUserGuid(),queryMap);
            String sqlxdm = CommonUtil.formatEmptyValue(queryMap.get("sqlxdm"));
            if(StringUtils.isNotBlank(sqlxdm)){
                // The whole map is forwarded, so keys other than sqlxdm also reach the service.
                hlwPzTyymModelList = hlwPzTyymService.queryHlwPzTyym(queryMap);
            }else{
                code = "9999";
                errorMsg.append("入参申请类型代码不能为空");
            }
        }
        // errorMsg is non-empty only in the 9999 case.
        return new ResponseMainEntity(code,errorMsg,hlwPzTyymModelList);
    }

    /***
     *通用页面 查询条件
     */
    @ResponseBody
    @PostMapping(value = "/v2/hlwPzTyymModel/queryTyymCxtj")
    @CheckAccessToken
    @ApiOperation(value = "通用页面 查询条件", notes = "通用页面 查询条件", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryTyymCxtj(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        StringBuilder errorMsg = new StringBuilder();
        Map queryMap = null;
        List<HlwPzTyymcxtj> hlwPzTyymcxtjList = new ArrayList<>();
        try {
            // Parsing mirrors queryTyym; a failure leaves queryMap null and code 0007.
            queryMap = PublicUtil.getBeanByJsonObj(requestData.getData(),HashMap.class);

        }catch(Exception e){
            code="0007";
        }

        if(queryMap!=null && queryMap.size()>0){
            LOGGER.info("v2/hlwPzTyymModel/queryTyymCxtj,userGuid:{} 入参：{}",requestData.getHead().getUserGuid(),queryMap);
            String sqlxdm = CommonUtil.formatEmptyValue(queryMap.get("sqlxdm"));
            if(StringUtils.isNotBlank(sqlxdm)){
                // An unknown code, or a Sqlx without an id, leaves the list empty and the code at
                // 0000.
                Sqlx sqlx = gxYyZdSqlxService.querySqlxByDm(sqlxdm);
                if(sqlx!=null && StringUtils.isNotBlank(sqlx.getId())){
                    hlwPzTyymcxtjList = hlwPzTyymService.getTyymcxtjBySqlxid(sqlx.getId());
                    // The fallback runs only when the per-type list is null or empty; for example,
                    // a tyymsxfs of 2 makes the lookup id TYYMCXTJ2.
                    if(CollectionUtils.isEmpty(hlwPzTyymcxtjList)){
                        // 按申请类型未配置时，取通用页面属性方式对应的默认查询条件
                        hlwPzTyymcxtjList = hlwPzTyymService.getTyymcxtjBySqlxid("TYYMCXTJ"+sqlx.getTyymsxfs());
                    }
                }
            }else{
                code = "9999";
                errorMsg.append("入参申请类型代码不能为空");
            }
        }
        // The list holds the per-type conditions, the fallback set, or nothing when no lookup
        // happened.
        return new ResponseMainEntity(code,errorMsg,hlwPzTyymcxtjList);
    }


}
