/*
 * Saves records keyed by slbh through the generic EntityMapper and queries transfer information
 * through GxYySdqxxService. Service results are turned into response codes and messages. Both
 * endpoints require a non-blank slbh.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.GxYySdq;
import cn.syvatec.estateplat.olcommon.service.business.GxYySdqxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.push.impl.PushSdqGhxxServiceImpl;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 哈尔滨水电气信息
 *
 */
@Controller
@RequestMapping("/api")
@Api(value = "HarbinSdqModel", description = "哈尔滨水电气模块")
public class HarbinSdqxxController {

    @Autowired
    GxYySdqxxService gxYySdqxxService;

    @Autowired
    PushSdqGhxxServiceImpl pushSdqGhxxService;

    @Autowired
    EntityMapper entityMapper;

    @ResponseBody
    @RequestMapping("/v2/HarbinSdqModel/saveHaerbinSdqxx")
    @CheckAccessToken
    @ApiOperation(value = "保存哈尔滨水电气信息", httpMethod = "POST", response = ResponseMainEntity.class, notes = "保存哈尔滨水电气信息")
    public ResponseMainEntity<Map> saveHaerbinSdqxx(@RequestBody RequestMainEntity requestData) {
        // "0007" remains the code when slbh is blank, and then nothing is written. Otherwise the
        // record is saved or updated with slbh as its key and the code becomes "0000".
        String code = "0007";
        GxYySdq gxYySdq = PublicUtil.getBeanByJsonObj(requestData.getData(), GxYySdq.class);
        if (StringUtils.isNotBlank(gxYySdq.getSlbh())) {
            entityMapper.saveOrUpdate(gxYySdq, gxYySdq.getSlbh());
            code = "0000";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    @ResponseBody
    @RequestMapping("/v2/HarbinSdqModel/searchSdqYxdsGhxx")
    @CheckAccessToken
    @ApiOperation(value = "查询水电气有线电视过户信息", httpMethod = "POST", response = ResponseMainEntity.class, notes = "查询水电气有线电视过户信息")
    public ResponseMainEntity<Map> searchSdqYxdsGhxx(@RequestBody RequestMainEntity requestData) {
        // The response code comes from the service's own result map, and "code" is taken out of
        // that map. Only when the code is "9999" is "msg" also taken out and returned as the
        // message, so any other code leaves msg empty. A blank slbh skips the service and gives
        // "0001" with an empty map.
        String code = "0000";
        Map param = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        Map resultMap = new HashMap();
        String msg = "";
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(param.get("slbh")))) {
            resultMap = gxYySdqxxService.searchSdqYxdsGhxx(param);
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            resultMap.remove("code");
            if (StringUtils.equals(code, "9999")) {
                msg = CommonUtil.formatEmptyValue(resultMap.get("msg"));
                resultMap.remove("msg");
            }
        } else {
            code = "0001";
        }
        // The StringBuilder argument puts msg in the response's message position. msg is "" unless
        // the service reported "9999".
        return new ResponseMainEntity(code, new StringBuilder(msg), resultMap);
    }


}
