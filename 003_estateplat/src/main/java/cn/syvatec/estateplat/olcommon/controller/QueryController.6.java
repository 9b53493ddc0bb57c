package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.GxYyQqxx;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestFwzmxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCxljzDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCxljzHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCxljzMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestHslistMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestJtcyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCxljzMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHslistMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseJtcyPoxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseJtcyxxAndPoxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseJtcyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseFwzmxxEntity;
import cn.syvatec.estateplat.olcommon.service.business.GxYyQqxxService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Api(value = "queryModel", description = "查询模块")
@RequestMapping("/api")
public class QueryController {
    private static final Logger logger = LoggerFactory.getLogger(QueryController.class);

    @Autowired
    QueryService queryService;
    @Autowired
    UserService userService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    GxYyQqxxService gxYyQqxxService;

    /**
     * 查询家庭成员和配偶信息
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getAcceptanceJtcyxx")
    @CheckAccessToken
    @ApiOperation(value = "查询家庭成员和配偶信息", notes = "查询家庭成员和配偶信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAcceptanceJtcyxx(@RequestBody final RequestMainEntity requestMainEntity) {
        String code = "0007";
        String uuid = requestMainEntity.getHead().getUuid();
        ResponseJtcyxxAndPoxxDataEntity responseJtcyxxAndPoxxDataEntity = new ResponseJtcyxxAndPoxxDataEntity();
        List<ResponseJtcyPoxxDataEntity> responseJtcyPoxxDataEntityList = null;
        List<ResponseJtcyxxDataEntity> responseJtcyxxDataEntityList = null;
        RequestJtcyDataEntity requestJtcyDataEntity = (RequestJtcyDataEntity)PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestJtcyDataEntity.class);
        User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
        if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
            if (requestJtcyDataEntity == null || StringUtils.isBlank(requestJtcyDataEntity.getQlrmc()) || StringUtils.isBlank(requestJtcyDataEntity.getQlrzjh())) {
                if (requestJtcyDataEntity == null) {
                    requestJtcyDataEntity = new RequestJtcyDataEntity();
                }
                requestJtcyDataEntity.setQlrmc(user.getRealName());
                requestJtcyDataEntity.setQlrzjh(user.getUserZjid());
            }
            HashMap paramMap = new HashMap<>(2);

            String xzqydm = requestMainEntity.getHead().getXzqydm();
//            未传行政区域代码时使用默认单位代码
            if(StringUtils.isBlank(xzqydm)){
                xzqydm = Constants.register_dwdm;
            }
            //获取申请ID
            Map<String, String> sqidMap = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
            paramMap.put("xzqydm", xzqydm);
            paramMap.put("sqid", sqidMap != null ? sqidMap.get("sqid") : null);

            //获取配偶信息
            responseJtcyPoxxDataEntityList = queryService.getAcceptanceBdcMdJhxxLhxxPoxx(requestJtcyDataEntity,paramMap);
            //获取家庭成员信息
            responseJtcyxxDataEntityList = queryService.getAcceptanceCzrkxxbJtcy(requestJtcyDataEntity,paramMap);
            if (responseJtcyPoxxDataEntityList != null) {
                for (ResponseJtcyPoxxDataEntity poxx : responseJtcyPoxxDataEntityList) {
                    RequestJtcyDataEntity poxxJtcy = new RequestJtcyDataEntity();
                    poxxJtcy.setQlrmc(poxx.getPeioumc());
                    poxxJtcy.setQlrzjh(poxx.getPeiouzjh());
                    List<ResponseJtcyxxDataEntity> pojtcy = queryService.getAcceptanceCzrkxxbJtcy(poxxJtcy, paramMap);
                    if (pojtcy != null) {
                        if (CollectionUtils.isNotEmpty(responseJtcyxxDataEntityList)) {
                            for (ResponseJtcyxxDataEntity menuEntity : responseJtcyxxDataEntityList) {
                                for (Iterator iterator = pojtcy.iterator(); iterator.hasNext(); ) {
                                    ResponseJtcyxxDataEntity next = (ResponseJtcyxxDataEntity) iterator.next();
                                    if (StringUtils.equals(next.getQlrmc(), menuEntity.getQlrmc()) && StringUtils.equals(next.getQlrzjh(), menuEntity.getQlrzjh())) {
                                        iterator.remove();
                                    }
                                }
                            }
                            responseJtcyxxDataEntityList.addAll(pojtcy);
                        } else {
                            responseJtcyxxDataEntityList = new ArrayList<>();
                            responseJtcyxxDataEntityList.addAll(pojtcy);
                        }
                    }
                }
            }
            if (responseJtcyPoxxDataEntityList == null && responseJtcyxxDataEntityList == null) {
                code = "2001";
            } else {
                //根据配偶姓名和证件号排除重复信息
                if (responseJtcyPoxxDataEntityList != null && responseJtcyxxDataEntityList != null && CollectionUtils.isNotEmpty(responseJtcyxxDataEntityList)) {
                    for (ResponseJtcyPoxxDataEntity poxx : responseJtcyPoxxDataEntityList) {
                        for (Iterator iterator = responseJtcyxxDataEntityList.iterator(); iterator.hasNext(); ) {
                            ResponseJtcyxxDataEntity next = (ResponseJtcyxxDataEntity) iterator.next();
                            if (StringUtils.equals(next.getQlrmc(), poxx.getPeioumc()) && StringUtils.equals(next.getQlrzjh(), poxx.getPeiouzjh())) {
                                iterator.remove();
                                continue;
                            }
                            //指定行政区域
                            if (StringUtils.equals("321200", xzqydm) || StringUtils.equals("321204", xzqydm)) {
                                // 夫妻关系
                                if (StringUtils.isNotBlank(next.getYhzgx()) && (StringUtils.equals(next.getYhzgx(), "妻子") || StringUtils.equals(next.getYhzgx(), "丈夫"))) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                }
                code = "0000";
            }
            if (StringUtils.isNotBlank(uuid)) {
                Map mapGxYyQqxx = new HashMap(2);
                mapGxYyQqxx.put("qquuid", uuid);
                mapGxYyQqxx.put("qqzt", "1");
                List<GxYyQqxx> gxYyQqxxes = gxYyQqxxService.selectGxYyQqxx(mapGxYyQqxx);
                if (CollectionUtils.isNotEmpty(gxYyQqxxes)) {
                    //已有该请求记录时，清空查询后的配偶以及家庭成员信息
                    code = "0000";
                    responseJtcyxxDataEntityList = new ArrayList<>();
                    responseJtcyPoxxDataEntityList = new ArrayList<>();
                }
            }

        }
        responseJtcyxxAndPoxxDataEntity.setJtcy(responseJtcyxxDataEntityList);
        responseJtcyxxAndPoxxDataEntity.setPoxx(responseJtcyPoxxDataEntityList);
        return new ResponseMainEntity(code, responseJtcyxxAndPoxxDataEntity);
    }


    /**
     * 获取登陆用户有房无房信息查询
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/getFwzmxx")
    @Rzgl(czlx ="600005",czlxmc = "有房无房查询")
    @CheckAccessToken
    @ApiOperation(value = "获取登陆用户有房无房信息查询_盐城", notes = "获取登陆用户有房无房信息查询_盐城", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getFwzmxx(@RequestBody RequestMainEntity requestCqzhDataEntity) {
        String code = "0007";
        ResponseFwzmxxEntity responseFwzmxxEntity = null;

        RequestFwzmxDataEntity requestFwzmxDataEntity = (RequestFwzmxDataEntity) PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(), RequestFwzmxDataEntity.class);
        if (requestFwzmxDataEntity != null && StringUtils.isBlank(requestFwzmxDataEntity.getQlrmc()) && StringUtils.isBlank(requestFwzmxDataEntity.getQlrzjh())) {
            User user = userService.selectByPrimaryKey(requestCqzhDataEntity.getHead().getUserGuid());
            if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
                requestFwzmxDataEntity.setQlrzjh(user.getUserZjid());
                requestFwzmxDataEntity.setQlrmc(user.getRealName());
            }
        }
        if (requestFwzmxDataEntity != null && StringUtils.isNoneBlank(requestFwzmxDataEntity.getQlrmc(), requestFwzmxDataEntity.getQlrzjh())) {
            responseFwzmxxEntity = queryService.getFwzmxx(requestFwzmxDataEntity);
            if (responseFwzmxxEntity != null)
                code = "0000";
            else
                code = "2001";
        }
        return new ResponseMainEntity(code, responseFwzmxxEntity);
    }

    @ResponseBody
    @RequestMapping("/v2/queryModel/getRz")
    @Rzgl(czlx ="600005",czlxmc = "有房无房查询")
    @ApiOperation(value = "获取登陆用户有房无房信息查询日志_盐城", notes = "获取登陆用户有房无房信息查询日志_盐城", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getRz(@RequestBody RequestMainEntity requestCqzhDataEntity) {
        String code = "0007";
        // 查询有房无房查询日志
        RequestFwzmxDataEntity requestFwzmxDataEntity = (RequestFwzmxDataEntity) PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(), RequestFwzmxDataEntity.class);
        ResponseFwzmxxEntity responseFwzmxxEntity = queryService.getFwzmxxRz(requestFwzmxDataEntity);
        if (responseFwzmxxEntity != null)
            code = "0000";
        else
            code = "2001";
        return new ResponseMainEntity(code, responseFwzmxxEntity);
    }

    @ApiOperation(value = "逻辑幢分页查询服务", notes = "逻辑幢分页查询服务", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping("/v2/queryModel/cxljz")
    @ResponseBody
    public ResponseMainEntity cxljz(@ApiParam(name = "data里数据结构", value = "{\"pageinfo\": {\"page\": \"0\",\"size\": \"10\",\"sort\": \"lszd\"}" +
            ",\"ywcs\": {\"zldz\": \"\",\"dh\": \"电话 String\",\"lszd\": \"\",\"zdqlr\": \"\",\"ssxm\": \"\",\"chcgbh\": \"\"}}") String data, @RequestBody RequestMainEntity requestCqzhDataEntity) {

        Map dataMap = (Map) PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(),Map.class);

        RequestCxljzMainEntity cxljz = new RequestCxljzMainEntity();
        ResponseCxljzMainEntity responseCxljzMainEntity =null;
        if(dataMap!=null){
            RequestCxljzDataEntity ywcs = (RequestCxljzDataEntity)PublicUtil.getBeanByJsonObj(dataMap.get("ywcs"), RequestCxljzDataEntity.class);
            RequestCxljzHeadEntity pageinfo = (RequestCxljzHeadEntity) PublicUtil.getBeanByJsonObj(dataMap.get("pageinfo"), RequestCxljzHeadEntity.class);

            pageinfo.setPage(pageinfo.getPage()-1);
            if(ywcs != null){
                cxljz.setPageinfo(pageinfo);
                cxljz.setYwcs(ywcs);
            }
            String xzqydm = requestCqzhDataEntity.getHead().getXzqydm();
            //            未传行政区域代码时使用默认单位代码
            if(StringUtils.isBlank(xzqydm)){
                xzqydm = Constants.register_dwdm;
            }
//            根据行政区域代码获取接口配置
            String jkgjz = "wwsq.cxljz.url";

            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            responseCxljzMainEntity = queryService.cxljz(cxljz,jkglModel);
        }
        return new ResponseMainEntity("0000",responseCxljzMainEntity);
    }

    @ApiOperation(value = "根据幢主键查询户室列表服务", notes = "根据幢主键查询户室列表服务", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping("/v2/queryModel/hslist")
    @ResponseBody
    public ResponseMainEntity queryHslist(@ApiParam(name = "data里数据结构", value = "{\"fwDcbIndex\": \"数值集合\"}") String data, @RequestBody RequestMainEntity requestCqzhDataEntity) {

        String code = "0007";
        Map dataMap = (Map) PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(), Map.class);
        RequestHslistMainEntity hslist = new RequestHslistMainEntity();

        List<ResponseHslistMainEntity> responseHslistMainList = null;
        Map<String,Object> responseMap = new HashMap<>();
        if(dataMap != null){
            List<String> strList = (List<String>) PublicUtil.getBeanByJsonObj(dataMap.get("fwDcbIndex"),List.class);
            if(CollectionUtils.isNotEmpty(strList)){
                for (Object str:strList){
                    hslist.setFwDcbIndex(String.valueOf(str));
                    responseHslistMainList = queryService.queryHslist(hslist);
                    responseMap.put(String.valueOf(str),responseHslistMainList);
                }
            }
        }
        if(responseMap!=null){
            code = "0000";
        }
        logger.info("----户室列表查询controller返参----responseMap：{}", JSON.toJSONString(responseMap));
        return new ResponseMainEntity(code,responseMap);
    }

    @ApiOperation(value = "根据项目主键查询产权基本信息服务", notes = "根据项目主键查询产权基本信息服务", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping("/v2/queryModel/cqxx")
    @ResponseBody
    public ResponseMainEntity queryCqxx(@ApiParam(name = "data里数据结构", value = "{\"xmid\": \"\"}") String data, @RequestBody RequestMainEntity requestCqzhDataEntity) {
        String code = "0007";
        Map dataMap = (Map)PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(), Map.class);
        RequestCqxxMainEntity cqxx = (RequestCqxxMainEntity)PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(), RequestCqxxMainEntity.class);
        ResponseCqxxMainEntity responseCqxxMainEntity = new ResponseCqxxMainEntity();
        if(dataMap !=null){
            if(dataMap.containsKey("xmid") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(dataMap.get("xmid")))){
                cqxx.setXmid(String.valueOf(dataMap.get("xmid")));
            }
            responseCqxxMainEntity = queryService.queryCqxx(cqxx);
            if(responseCqxxMainEntity != null){
                code = "0000";
            }
        }
        return new ResponseMainEntity(code,responseCqxxMainEntity);
    }

}
