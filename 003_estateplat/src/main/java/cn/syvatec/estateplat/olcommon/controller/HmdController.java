/*
 * Serves hmd endpoints under /api/v2/hmdModel: paged listing, querying, submitting and answering
 * hmdSs records, and adding or removing hmd entries. Each endpoint is token-checked, parses the
 * data into a Map or an entity, and delegates to HmdService. Where a record needs an actor, the
 * caller's userGuid from the request head is stamped onto it. Apart from the one check in
 * queryHmdSs, every response built here carries "0000".
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.GxYyHmd;
import cn.syvatec.estateplat.olcommon.entity.GxYyHmdSs;
import cn.syvatec.estateplat.olcommon.service.hmd.HmdService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.excel.util.MapUtils;

import io.swagger.annotations.Api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api")
@Api(value = "hmdModel")
public class HmdController {
    private static final Logger LOGGER = LoggerFactory.getLogger(HmdController.class);
    @Autowired
    HmdService hmdService;

    /**
     * Flattens the service's Page into totalNum (from getRecords) and hmdList (from getRows), so
     * the client gets the total and the current rows in one map. Paging keys are whatever the
     * caller put in data.
     */
    @RequestMapping(value = "/v2/hmdModel/queryHmdByPage")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity queryHmdByPage(@RequestBody RequestMainEntity requestData) {
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        Map resultMap=MapUtils.newHashMap();
        Page<Map> listPage=hmdService.queryHmdByPage(map);
        resultMap.put("totalNum",listPage.getRecords());
        List<Map> hmdList = listPage.getRows();
        resultMap.put("hmdList",hmdList);
        return new ResponseMainEntity("0000", resultMap);
    }

    @RequestMapping(value = "/v2/hmdModel/queryHmdSs")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity queryHmdSs(@RequestBody RequestMainEntity requestData) {
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        Map resultMap=MapUtils.newHashMap();
        // At least one of hmdid or ssrlxdh must be non-blank. If both are blank, the answer is
        // "0001" with an empty map.
        if(StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("hmdid")))&&StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("ssrlxdh")))){
            return new ResponseMainEntity("0001", resultMap);
        }else {
            // Origin "1" in the head adds isWechat="true" to the map passed to queryHmdSsByMap.
            // Other origins send no such key.
            if(StringUtils.equals("1",requestData.getHead().getOrigin())){
                map.put("isWechat","true");
            }
            List<GxYyHmdSs> hmdSsList=hmdService.queryHmdSsByMap(map);
            resultMap.put("ssList",hmdSsList);
            return new ResponseMainEntity("0000", resultMap);
        }
    }

    @RequestMapping(value = "/v2/hmdModel/hmdSs")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity hmdSs(@RequestBody RequestMainEntity requestData) {
        // Builds a GxYyHmdSs straight from the data and returns the service's result map under
        // "0000".
        GxYyHmdSs hmdSs = PublicUtil.getBeanByJsonObj(requestData.getData(), GxYyHmdSs.class);
        Map resultMap = new HashMap();
        resultMap=hmdService.hmdSs(hmdSs);
        return new ResponseMainEntity("0000", resultMap);
    }


    @RequestMapping(value = "/v2/hmdModel/hmdSsDf")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity hmdSsDf(@RequestBody RequestMainEntity requestData) {
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        // userid is set after parsing, so any userid sent in data is overwritten by the caller's
        // userGuid.
        map.put("userid",requestData.getHead().getUserGuid());
        Map resultMap=hmdService.hmdSsDf(map);
        return new ResponseMainEntity("0000", resultMap);
    }


    @RequestMapping(value = "/v2/hmdModel/jrHmd")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity jrHmd(@RequestBody RequestMainEntity requestData) {
        GxYyHmd hmd = PublicUtil.getBeanByJsonObj(requestData.getData(), GxYyHmd.class);
        // Records the caller as jrrid before jrHmd, overriding any value sent in the body.
        hmd.setJrrid(requestData.getHead().getUserGuid());
        hmdService.jrHmd(hmd);
        return new ResponseMainEntity("0000", new HashMap());
    }

    @RequestMapping(value = "/v2/hmdModel/ycHmd")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity ycHmd(@RequestBody RequestMainEntity requestData) {
        GxYyHmd hmd = PublicUtil.getBeanByJsonObj(requestData.getData(), GxYyHmd.class);
        // In the same way, stamps the caller as ycrid before ycHmd, replacing any value from the
        // body.
        hmd.setYcrid(requestData.getHead().getUserGuid());
        hmdService.ycHmd(hmd);
        return new ResponseMainEntity("0000", new HashMap());
    }





}
