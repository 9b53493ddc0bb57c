package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api")
@Api(value = "queryModel", description = "查询模块")
public class QueryController {

    @Autowired
    QueryService queryService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    JkglModelService jkglModelService;

    /**
     * 从交换查询系统中查询产权证信息
     * @param requestMainEntity
     * @param data
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getAcceptanceWwsqCqzxxNt")
    @CheckAccessToken
    @ApiOperation(value = "产权证信息查询（房屋土地）", notes = "产权证信息查询（房屋土地）", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAcceptanceWwsqCqzxxNt(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：" +
                    "{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{" +
                    "\"bdclx\":\"不动产类型(必填)\"," +
                    "\"gxrmc\":\"关系人名称、证书权利人之一\"," +
                    "\"gxrzjh\":\"关系人证件号、证书权利人证件号之一\"," +
                    "\"bdcdyh\":\"不动产单元号、模糊查询、选填\"," +
                    "\"zl\":\"坐落、模糊查询、选填\"," +
                    "\"cqzh\":\"产权证号、精准查询、选填\"," +
                    "\"cqzhjc\":\"产权证号简称、精准查询（证号去除中文字）、选填\"}}",
            value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"cqxx\":[{" +
                    "\"zl\":\"坐落:示例区示例镇示例路1幢01\"," +
                    "\"sfcf\":\"查封状态 是否查封（0是，1否）:1\"," +
                    "\"fczh\":\"房产证号:某(2000)示例市不动产权第00000000号\"," +
                    "\"bdcdybh\":\"不动产单元编号:00000000\"," +
                    "\"bdcdyh\":\"不动产单元号:000000000000GB00000F00000000\"," +
                    "\"mj\":\"房屋面积:63\"," +
                    "\"sfdy\":\"抵押状态 是否抵押（0是，1否）:1\"," +
                    "\"zsly\":\"证书来源（2：新证书3：老证书）\"," +
                    "\"xmid\":\"项目id\"," +
                    "\"fwjg\":\"房屋结构代码\",\"fwjgMc\":\"房屋结构名称\"," +
                    "\"fwlx\":\"房屋类型代码\",\"fwlxMc\":\"房屋类型名称\"," +
                    "\"ghyt\":\"规划用途代码\",\"ghytMc\":\"规划用途名称\"," +
                    "\"fwxz\":\"房屋性质代码\",\"fwxzMc\":\"房屋性质名称\"," +
                    "\"zcs\":\"总层数\",\"szc\":\"所在层\",\"jgsj\":\"竣工时间\",\"jznf\":\"建筑年份\"," +
                    "\"qlr\":[{\"qlrmc\":\"权利人名称\"," +
                    "\"qlrzjzl\":\"权利人证件种类代码：1\"," +
                    "\"qlrzjmc\":\"权利人证件种类：身份证\"," +
                    "\"qlrzjh\":\"权利人证件号\"," +
                    "\"gyfs\":\"共有方式代码：0\"," +
                    "\"gyfsMc\":\"共有方式名称：单独所有\"," +
                    "\"qlbl\":\"共有比例: 100\"," +
                    "\"cqzh\":\"产权证号,分别持证权利人对应的产权证号:某(2000)示例市不动产权第00000000号\"}]," +
                    "\"proid\":\"\",\"gxr\":\"\",\"gxrzjh\":\"\"}]}}") String data) {
        String code = "0000";
        Map<String,String> requestCqzxxDataEntityMap = (Map<String,String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        List<ResponseCqzxxDataDetailEntity> cqxx = new ArrayList<>();
        RequestCqzxxDataEntity requestCqzxxDataEntity = (RequestCqzxxDataEntity)PublicUtil.getBeanByJsonObj(requestCqzxxDataEntityMap,RequestCqzxxDataEntity.class);
        if(StringUtils.isNotBlank(requestCqzxxDataEntityMap.get("bdclx"))){
            String bdclx = requestCqzxxDataEntityMap.get("bdclx");
            if ("200".equals(bdclx)) {
                if(requestCqzxxDataEntityMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("gxrmc")))){
                    // 获取登记用户的所在行政区的行政区代码
                    String xzqydm = requestMainEntity.getHead().getXzqydm();

                    // 根据行政区代码获取交换接口地址
                    JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.cqzxx.qlr.url");
                    // 获取房屋证书的信息
                    ResponseCqzxxDataEntity responseCqzxxFyDataEntity = queryService.getAcceptanceWwsqCqzxx(requestCqzxxDataEntity, jkglModel);
                    List<ResponseCqzxxDataDetailEntity> fwcq = responseCqzxxFyDataEntity.getCqxx();

                    // 将bdclx字段去除
                    requestCqzxxDataEntityMap.remove("bdclx");
                    // 获取预告证书的信息
                    List<ResponseCqzxxDataDetailEntity> ygcq = queryService.getWwsqYgxxNt(requestCqzxxDataEntityMap);

                    if(CollectionUtils.isNotEmpty(fwcq))
                        cqxx.addAll(fwcq);
                    if(CollectionUtils.isNotEmpty(ygcq))
                        cqxx.addAll(ygcq);
                }else{
                    code = "0004";
                }
            } else if("500".equals(bdclx)){
                cqxx = queryService.getWwsqTdxxNt(requestCqzxxDataEntityMap);
            } else{
                code = "0004";
            }

            if(code .equals("0000") && cqxx == null){
                code = "2001";
            }else{
                for(ResponseCqzxxDataDetailEntity cq : cqxx){
                    if ("200".equals(bdclx)) {
                        cq.setBdclxmc("土地、房屋");
                    } else if("500".equals(bdclx)){
                        cq.setBdclxmc("土地");
                    }
                }
            }

        }else{
            code = "0004";
        }

        ResponseCqzxxDataEntity res = new ResponseCqzxxDataEntity();
        res.setCqxx(cqxx);
        return new ResponseMainEntity(code, res);
    }

    /**
     * 获取房产证信息
     */
    @RequestMapping(value = "/v2/queryModel/cqxxNt")
    @ResponseBody
    @ApiOperation(value = "根据项目主键查询产权基本信息服务", notes = "根据项目主键查询产权基本信息服务", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryCqxxNt(@ApiParam(name = "data里数据结构", value = "{\"xmid\": \"\"}") String data,@RequestBody RequestMainEntity requestCqzhDataEntity) {
        String code = "0000";
            Map map = (Map) PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(), Map.class);
            RequestCqxxMainEntity cqxx = (RequestCqxxMainEntity) PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(), RequestCqxxMainEntity.class);
            Map rMap = new HashMap<>();
            if (map != null) {
                if (map.containsKey("xmid") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("xmid")))) {
                    cqxx.setXmid(String.valueOf(map.get("xmid")));
                }
                rMap = queryService.queryCqxxNt(cqxx);
            }
        return new ResponseMainEntity(code, rMap);
    }

    /**
     * 获取土地证信息
     */
    @RequestMapping(value = "/v2/queryModel/tdxx")
    @ResponseBody
    @ApiOperation(value = "根据项目主键查询产权基本信息服务(土地)", notes = "根据项目主键查询产权基本信息服务(土地)", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryTdxxNt(@ApiParam(name = "data里数据结构", value = "{\"xmid\": \"\"}") String data, @RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map result = queryService.queryTdcqxx(map);
        return new ResponseMainEntity(code, result);
    }

    /**
     * 获取预告信息
     */
    @RequestMapping(value = "/v2/queryModel/queryYgxxNt")
    @ResponseBody
    @ApiOperation(value = "根据项目主键查询预告基本信息服务", notes = "根据项目主键查询预告基本信息服务", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryYgxxNt(@ApiParam(name = "data里数据结构", value = "{\"xmid\": \"\"}") String data, @RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        List<Map> list = new ArrayList<>();
        list.add(map);
        Map rmap = queryService.getWwsqYgxxForCq(list);
        return new ResponseMainEntity(code, rmap);
    }

    /**
     * 根据不动产单元号查询限制信息
     */
    @RequestMapping(value = "/v2/queryModel/queryXzxxNt")
    @ResponseBody
    @ApiOperation(value = "根据不动产单元号查询限制信息", notes = "根据不动产单元号查询限制信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryXzxxNt(@ApiParam(name = "data里数据结构", value = "{\"bdcdyh\": \"\"}") String data, @RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        RequestXzqlMainEntity requestXzqlMainEntity = (RequestXzqlMainEntity) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestXzqlMainEntity.class);
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        List<Map> list = new ArrayList<>();
        list.add(map);
        Map result = new HashMap<>();
        result = queryService.getXzxxNt(requestXzqlMainEntity, list);
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
        result.put("cxrq", DateUtils.Today());
        if (userAndOrganize != null && StringUtils.isNotBlank(userAndOrganize.getOrganizeName())) {
            result.put("bankname", userAndOrganize.getOrganizeName());
            result.put("username", userAndOrganize.getRealName());
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 根据slbh查询物流信息
     */
    @RequestMapping(value = "/v2/queryModel/queryDdh")
    @ResponseBody
    @ApiOperation(value = "根据slbh查询wlxx", notes = "根据slbh查询wlxx", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryDhh(@ApiParam(name = "data里数据结构", value = "{\"slbh\": \"\"}") String data, @RequestBody RequestMainEntity requestMainEntity) {
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        List list = sqxxWlxxService.querySqxxWlxxByMap(map);
        return new ResponseMainEntity("0000", list);
    }

    /**
     * 根据bdcdyh查询限制权利服务
     * @param requestCqzhDataEntity
     * @param data
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/queryXzqlByBdcdyh")
    @CheckAccessToken
    @ApiOperation(value = "根据bdcdyh查询限制权利服务", notes = "根据bdcdyh查询限制权利服务", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryXzqlByBdcdyh(@RequestBody RequestMainEntity requestCqzhDataEntity, @ApiParam(name = "data里数据结构", value = "{\"bdcdyh\": \"\"}") String data){
        String code = "0007";
        Map<String, String> map = (Map) PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(), Map.class);
        ResponseXzqlMainEntity responseXzqlMainEntity = null;
        if (map != null && map.containsKey("bdcdyh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("bdcdyh")))) {
            RequestXzqlMainEntity xzql = new RequestXzqlMainEntity();
            xzql.setBdcdyh(map.get("bdcdyh"));
            responseXzqlMainEntity = queryService.queryXzql(xzql);
            if (responseXzqlMainEntity != null){
                code = "0000";
            }else {
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, responseXzqlMainEntity);
    }


}
