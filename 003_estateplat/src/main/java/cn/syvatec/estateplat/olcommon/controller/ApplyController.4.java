package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxAndFjxxModel;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyCheckService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.FjModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
@Api(value = "applyModel", description = "申请模块", produces = "application/json")
public class ApplyController {
    private static final org.slf4j.Logger log4j = LoggerFactory.getLogger(ApplyController.class);

    Logger logger = Logger.getLogger(ApplyController.class);
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    FjModelServiceImpl fjModelService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    ApplyCheckService applyCheckService;


    /**
     * 新版的获取受理编号接口v2版
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/getApplySlbh")
    @ApiOperation(value = "新版的获取受理编号接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "新版的获取受理编号接口v2版")
    public ResponseMainEntity getApplySlbh(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";

        String slbh = PublicUtil.getBusinessOrder();
        Map resultMap = new HashMap();
        //当前地区是同一个地区
        boolean flag = "320600".equals(AppConfig.getProperty("register.dwdm"))||"320684".equals(AppConfig.getProperty("register.dwdm"))
                || (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"),AppConfig.getProperty("register.dwdm"))>-1 &&
                        StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0"));

        if (null != AppConfig.getProperty("slbh.hf") && "true".equals(AppConfig.getProperty("slbh.hf"))) {
            slbh = sqxxService.hfslbh();
            resultMap.put("slbh", slbh);
        } else if (null != AppConfig.getProperty("slbh.cz") && "true".equals(AppConfig.getProperty("slbh.cz"))) {
            slbh = sqxxService.czslbh();
            resultMap.put("slbh", slbh);

        } else if (null != AppConfig.getProperty("slbh.lyg") && "true".equals(AppConfig.getProperty("slbh.lyg"))) {
            slbh = sqxxService.lygslbh();
            resultMap.put("slbh", slbh);

        } else if (StringUtils.isNotBlank(AppConfig.getProperty("apply_slbh_prefix"))) {
            if (flag) {
                slbh = sqxxService.czslbh();
            }
            resultMap.put("slbh", AppConfig.getProperty("apply_slbh_prefix") + slbh);
        } else if (null != AppConfig.getProperty("slbh.currency") && "true".equals(AppConfig.getProperty("slbh.currency"))) {
            //从接口配置的地址获取受理编号
            String result = "";
            String jkgjz = "tyqzxt.getSlbh.url";
            String xzqydm = Constants.register_dwdm;
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            String url = jkglModel.getJkdz();
            if (StringUtils.isNoneBlank(url)) {
                result = publicModelService.httpClientGet(null, url, null, null);
                if (PublicUtil.isJson(result)) {
                    Map dataMap = JSON.parseObject(result, Map.class);
                    JSONObject dataObj = (JSONObject) dataMap.get("data");
                    slbh = dataObj == null ? null : dataObj.getString("slbh");
                } else {
                    logger.info("获取受理编号失败");
                }
            }
            resultMap.put("slbh", slbh);
        } else {
            resultMap.put("slbh", slbh);
        }
        //如果是哈尔滨则走哈尔滨受理编号逻辑
        if(StringUtils.equals(Constants.register_dwdm, "230100")){
            slbh = sqxxService.hrbslbh();
            resultMap.put("slbh", slbh);
        }
        return new ResponseMainEntity(code, resultMap);
    }


    /**
     * 新版的一次性查询申请信息和附件信息接口
     *
     * @param requestMainEntity reuqestMainEntity
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/getSqxxAndFjxx")
    @CheckAccessToken
    @ApiOperation(value = "一次性获取申请信息和附件信息接口", notes = "一次性获取申请信息和附件信息接口", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<Map> getSqxxAndFjxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        HashMap resultMap = new HashMap();
        HashMap map = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (map != null && map.size() > 0) {
            /*根据条件查询申请信息*/
            List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelByMap(PublicUtil.filterPageMapByV2(map));
            List<SqxxAndFjxxModel> sqxxAndFjxxModelList = PublicUtil.getBeanListByJsonArray(sqxxModelList, SqxxAndFjxxModel.class);
            String totalNum = "0";
            if (sqxxModelList != null && !sqxxModelList.isEmpty()) {
                map = PublicUtil.getTotalNum(map);
                List<Sqxx> sqxxList = sqxxService.getSqxxByMap(map);
                if (CollectionUtils.isNotEmpty(sqxxModelList) && sqxxList.get(0).getNum() != null) {
                    totalNum = sqxxList.get(0).getNum();
                }
            }
            HashMap queryMap = new HashMap();
            for (int i = 0; i < sqxxAndFjxxModelList.size(); i++) {
                String sqid = sqxxAndFjxxModelList.get(i).getSqxx().getSqid();
                queryMap.put("sqid", sqid);
                List<FjXmModule> fjModuleList = fjModelService.getFjXmModuleByMap(queryMap);
                sqxxAndFjxxModelList.get(i).setFjModuleList(fjModuleList);

            }
            resultMap.put("totalNum", totalNum);
            resultMap.put("sqxxModelList", sqxxAndFjxxModelList);
            code = "0000";

        }
        return new ResponseMainEntity(code, resultMap);
    }


    /**
     * 新版的申请信息查询接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/queryApplyList")
    @CheckAccessToken
    @Rzgl(czlx = "300002", czlxmc = "查看申请信息")
    @ApiOperation(value = "申请信息查询接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "申请信息查询接口v2版")
    public ResponseMainEntity<Map> queryApplyList(@RequestBody RequestMainEntity requestData) {
        String kssj = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
        HashMap map = (HashMap) PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if(StringUtils.equals(AppConfig.getProperty("tm.cancel.enable"),"true")) {
            map.put("NotTm", "true");
        }
        logger.info("queryApplyList,sqxxList:{}" + JSON.toJSONString(map));
        Map resultMap = loginModelService.queryWechatApplyList(requestData, map);
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        log4j.debug("/v2/applyModel/queryApplyList 开始时间:{}结束时间:{}", kssj, DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT));
        return new ResponseMainEntity(code, resultMap);
    }


    /**
     * 新版的申请信息查询接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/queryApplyListForWeChat")
    @CheckAccessToken
    @Rzgl(czlx = "300002", czlxmc = "查看申请信息")
    @ApiOperation(value = "申请信息查询接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "申请信息查询接口v2版")
    public ResponseMainEntity<Map> queryApplyListForWeChat(@RequestBody RequestMainEntity requestData) {

        HashMap map = (HashMap) PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        Map resultMap = loginModelService.queryApplyListForWeChat(requestData, map);
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        return new ResponseMainEntity(code, resultMap);
    }


    /**
     * 申请信息查询接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/queryApplyListForLyg")
    @Rzgl(czlx = "300002", czlxmc = "查看申请信息")
    @CheckAccessToken
    public ResponseMainEntity queryApplyListForLyg(@RequestBody RequestMainEntity requestMainEntity) {

        HashMap map = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        map.put("lyg", "true");
        map.put("NotTm", "true");
        Map resultMap = loginModelService.queryWechatApplyList(requestMainEntity, map);
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        return new ResponseMainEntity(code, resultMap);
    }


    /**
     * 查询申请信息(带NotTm标记)
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/queryApplyListNotTm")
    @Rzgl(czlx = "300002", czlxmc = "查看申请信息")
    @CheckAccessToken
    public ResponseMainEntity queryApplyListNotTm(@RequestBody RequestMainEntity requestMainEntity) {

        HashMap map = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        map.put("NotTm", "true");
        Map resultMap = loginModelService.queryWechatApplyList(requestMainEntity, map);
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        return new ResponseMainEntity(code, resultMap);
    }


    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/getApplyInfo")
    @CheckAccessToken
    public ResponseMainEntity getApplyInfo(@RequestBody RequestMainEntity requestData) {
        String code = "0001";
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        List<Map> sqxxList = new ArrayList<>();
        if (hashMap != null) {
            sqxxList = sqxxService.getApplyByMap(hashMap);
            code = "0000";
        }
        return new ResponseMainEntity(code, sqxxList);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/wntqRlrz")
    public ResponseMainEntity wntqRlrz(@RequestBody RequestMainEntity requestData) {
        String code = "0001";
        HashMap resultMap = new HashMap();
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (hashMap != null) {
           resultMap= applyCheckService.wntqRlrz(hashMap);
        }
        return new ResponseMainEntity(resultMap.get("code") != null ? resultMap.get("code").toString() : code, resultMap);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/getWntqRlrz")
    @CheckAccessToken
    public ResponseMainEntity getWntqRlrz(@RequestBody RequestMainEntity requestData) {
        String code = "0001";
        HashMap resultMap = new HashMap();
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (hashMap != null) {
            resultMap = applyCheckService.getWntqRlrz(hashMap);
        }
        return new ResponseMainEntity(resultMap.get("code") != null ? resultMap.get("code").toString() : code, resultMap);
    }
}
