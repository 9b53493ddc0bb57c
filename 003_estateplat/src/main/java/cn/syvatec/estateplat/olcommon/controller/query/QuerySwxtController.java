/*
 * Exposes POST endpoints under /api that look up or verify tax status for property transactions,
 * delegating every lookup to QuerySwxtService. Each handler turns the data part of the incoming
 * JSON envelope into a typed request bean or a map with PublicUtil.getBeanByJsonObj and checks one
 * or two key fields. It starts from status "0007", which is returned when the data or a required
 * field is missing, and switches to "0000" or a failure code depending on what the service
 * returns. It then wraps the code and payload in a response envelope. Most endpoints require
 * @CheckAccessToken; the status push (sbztts) and the raw-JSON callback swtszt do not, and the
 * callback logs the caller's IP through getClientIp and returns a plain JSON string.
 */
package cn.syvatec.estateplat.olcommon.controller.query;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseYkqSwfwEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestRwzttsEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseRwzttsEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkwsyz.RequestDkwsyzDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkwsyz.ResponseDkwsyzDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.fcjysb.RequestFcjysbDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.fcjysb.ResponseFcjysbEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jssys.RequestJssysDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jssys.ResponseJssysDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.RequestJswsyzDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.ResponseJswsyzDataEntity;
import cn.syvatec.estateplat.olcommon.service.query.QuerySwxtService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.EncrypterUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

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
 * @Description 查询税务系统模块
 **/
@Controller
@RequestMapping("/api")
@Api(value = "querySwxtModel", description = "查询税务系统模块")
public class QuerySwxtController {

    /**
     * Shared logger, written only by Hqsbzt and the swtszt callback.
     */
    private static final Logger logger = LoggerFactory.getLogger(QuerySwxtController.class);

    /**
     * Injected by Spring and shared by all requests; the controller keeps no per-request state of
     * its own, so every endpoint's result depends only on its input and this service.
     */
    @Autowired
    QuerySwxtService querySwxtService;

    /**
     * @param requestMainEntity 前端传的json字符串、用户信息token
     * @return ResponseMainEntity返回
     * @description 金三完税验证接口
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/jswsyz")
    @CheckAccessToken
    @ApiOperation(value = "金三完税验证接口", notes = "金三完税验证接口",
            response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity jswsyz(@RequestBody RequestMainEntity requestMainEntity,
                                    @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},"
                                            + "\"data\":{\"fybh\":\"金三完税验证接口:房源编号(必填)\","
                                            + "\"sqrzjhm\":[{\"zjhm\":\"权利人证件号码(必填)\"}],"
                                            + "\"ywh\":\"业务号(不必填)\",\"zl\":\"坐落(不必填)\"}}",
                                            value = "出参：{\"body\":{\"crfjswsxq\":[{\"djxh\":\"20110000100000000001\","
                                                    + "\"jyfe\":\"50.0\",\"nsrmc\":\"张X\","
                                                    + "\"nsrsbh\":\"110101xxxxxxxx0011\",\"se\":\"5400.0\","
                                                    + "\"zspmDm\":\"101191211\",\"zsxmDm\":\"10119\","
                                                    + "\"zszmDm\":\"\"}],\"message\":\"验证通过\","
                                                    + "\"srfjswsxq\":[{\"djxh\":\"20110000100000000002\","
                                                    + "\"jyfe\":\"50.0\",\"nsrmc\":\"王X\","
                                                    + "\"nsrsbh\":\"110101xxxxxxxx0022\",\"se\":\"0.0\","
                                                    + "\"zspmDm\":\"101017724\",\"zsxmDm\":\"10101\","
                                                    + "\"zszmDm\":\"\"}],\"wsqkjyjg\":\"1\"},\"head\":"
                                            + "{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"}}") String cs) {
        // "0007" survives only when the data part is missing or fybh is blank; in that case the
        // service is never called and the body is null.
        String code = "0007";
        // 状态码及内容初始值设置
        ResponseJswsyzDataEntity responseJswsyzDataEntity = null;
        // The following null check covers the case where the envelope has no usable data part and
        // the conversion yields no bean.
        RequestJswsyzDataEntity requestJswsyzDataEntity = PublicUtil.
                getBeanByJsonObj(requestMainEntity.getData(), RequestJswsyzDataEntity.class);
        // Only fybh is enforced here; sqrzjhm and the optional fields go to the service without
        // any check at this level.
        if (requestJswsyzDataEntity != null && StringUtils.isNotBlank(requestJswsyzDataEntity.getFybh())) {
            responseJswsyzDataEntity = querySwxtService.getJswsyz(requestJswsyzDataEntity);
            if (responseJswsyzDataEntity != null) {
                code = "0000";
            } else {
                code = "2001";// 未获取到返回数据
            }
        }
        // On "2001" the body is still the null result, so callers must rely on the code and not on
        // the presence of a body.
        return new ResponseMainEntity(code, responseJswsyzDataEntity);
    }

    /**
     * @param requestMainEntity 前端传的json字符串、用户信息token
     * @return ResponseMainEntity返回
     * @description 德宽完税验证接口
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/taxCommonCxGt3payment")
    @CheckAccessToken
    @ApiOperation(value = "德宽完税验证接口", notes = "2.12、查询完税信息接口（房源编号）",
            response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity taxCommonCxGt3payment(@RequestBody RequestMainEntity requestMainEntity,
                                                    @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},"
                                                            + "\"data\":{\"crfnsrsbh\":[\"出让方纳税人身份证号码(必传):110101199001010011\"],"
                                                            + "\"dh\":\"幢号:5幢\",\"fjh\":\"房间号:1006\","
                                                            + "\"fwwzdz\":\"示例区示例小区5幢1006室\",\"fybh\":\"房源编号(纳税人完税凭证备注栏里的房源编号)(必传):\","
                                                            + "\"srfnsrsbh\":[\"受让方纳税人身份证(必传):110101199002020022\"],\"mj\":\"房屋建筑面积(必传):37.86\"}}",
                                                            value = "出参：{\"body\":{\"crfjswsxq\":[{\"djxh\":\"20110000100000000001\",\"jyfe\":\"50.0\","
                                                                    + "\"nsrmc\":\"张X\",\"nsrsbh\":\"110101xxxxxxxx0011\",\"se\":\"5400.0\",\"zspmDm\":\"101191211\","
                                                                    + "\"zsxmDm\":\"10119\",\"zszmDm\":\"\"}],\"message\":\"验证通过\","
                                                                    + "\"srfjswsxq\":[{\"djxh\":\"20110000100000000002\",\"jyfe\":\"50.0\",\"nsrmc\":\"王X\","
                                                                    + "\"nsrsbh\":\"110101xxxxxxxx0022\",\"se\":\"0.0\",\"zspmDm\":\"101017724\",\"zsxmDm\":\"10101\","
                                                                    + "\"zszmDm\":\"\"}],\"wsqkjyjg\":\"1\"},\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"}}") String cs) {
        // Same flow as jswsyz but with the Dkwsyz request and response types and getDkwsyz;
        // identity numbers reach the service exactly as sent.
        String code = "0007";
        // 状态码及内容初始值设置
        ResponseDkwsyzDataEntity responseDkwsyzDataEntity = null;
        RequestDkwsyzDataEntity requestDkwsyzDataEntity = PublicUtil.
                getBeanByJsonObj(requestMainEntity.getData(), RequestDkwsyzDataEntity.class);
        // Only fybh gates the call, although the parameter description also marks crfnsrsbh,
        // srfnsrsbh and mj as required.
        if (requestDkwsyzDataEntity != null && StringUtils.isNotBlank(requestDkwsyzDataEntity.getFybh())) {
            responseDkwsyzDataEntity = querySwxtService.getDkwsyz(requestDkwsyzDataEntity);
            if (responseDkwsyzDataEntity != null) {
                code = "0000";
            } else {
                code = "2001";// 未获取到返回数据
            }
        }
        // The code is "0000" with a body, "2001" with a null body, or "0007" with a null body.
        return new ResponseMainEntity(code, responseDkwsyzDataEntity);
    }

    /**
     * @param requestMainEntity 前端传的json字符串、用户信息token
     * @return ResponseMainEntity返回
     * @description 德宽完税验证接口
     */
    @ResponseBody
    @RequestMapping("/v3/queryModel/taxCommonCxGt3payment")
    @CheckAccessToken
    @ApiOperation(value = "德宽完税验证接口", notes = "2.12、查询完税信息接口（房源编号）",
            response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity taxCommonCxGt3paymentV3(@RequestBody RequestMainEntity requestMainEntity,
                                                      @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},"
                                                              + "\"data\":{\"crfnsrsbh\":[\"出让方纳税人身份证号码(必传):110101199001010011\"],"
                                                              + "\"dh\":\"幢号:5幢\",\"fjh\":\"房间号:1006\","
                                                              + "\"fwwzdz\":\"示例区示例小区5幢1006室\",\"fybh\":\"房源编号(纳税人完税凭证备注栏里的房源编号)(必传):\","
                                                              + "\"srfnsrsbh\":[\"受让方纳税人身份证(必传):110101199002020022\"],\"mj\":\"房屋建筑面积(必传):37.86\"}}",
                                                              value = "出参：{\"body\":{\"crfjswsxq\":[{\"djxh\":\"20110000100000000001\",\"jyfe\":\"50.0\","
                                                                      + "\"nsrmc\":\"张X\",\"nsrsbh\":\"110101xxxxxxxx0011\",\"se\":\"5400.0\",\"zspmDm\":\"101191211\","
                                                                      + "\"zsxmDm\":\"10119\",\"zszmDm\":\"\"}],\"message\":\"验证通过\","
                                                                      + "\"srfjswsxq\":[{\"djxh\":\"20110000100000000002\",\"jyfe\":\"50.0\",\"nsrmc\":\"王X\","
                                                                      + "\"nsrsbh\":\"110101xxxxxxxx0022\",\"se\":\"0.0\",\"zspmDm\":\"101017724\",\"zsxmDm\":\"10101\","
                                                                      + "\"zszmDm\":\"\"}],\"wsqkjyjg\":\"1\"},\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"}}") String cs) {
        // Differs from the v2 handler only by the optional decryption of the identity lists before
        // getDkwsyz is called.
        String code = "0007";
        // 状态码及内容初始值设置
        ResponseDkwsyzDataEntity responseDkwsyzDataEntity = null;
        RequestDkwsyzDataEntity requestDkwsyzDataEntity = PublicUtil.
                getBeanByJsonObj(requestMainEntity.getData(), RequestDkwsyzDataEntity.class);
        if (requestDkwsyzDataEntity != null && StringUtils.isNotBlank(requestDkwsyzDataEntity.getFybh())) {
            // With the WHOLE_TM_DATA flag on, both identity lists are treated as encrypted and
            // each entry is passed through EncrypterUtils.decryptData. With the flag off, the bean
            // goes to the service unchanged.
            if (Constants.WHOLE_TM_DATA) {
                // A fresh list is built and set back instead of editing entries in place, so order
                // is kept: encrypted entries [e1, e2] become [d(e1), d(e2)].
                List<String> crfnsrsbh = requestDkwsyzDataEntity.getCrfnsrsbh();
                List<String> crfnsrsbhTemp = new ArrayList<>();
                for (String zjh : crfnsrsbh) {
                    crfnsrsbhTemp.add(EncrypterUtils.decryptData(zjh));
                }
                requestDkwsyzDataEntity.setCrfnsrsbh(crfnsrsbhTemp);
                List<String> srfnsrsbh = requestDkwsyzDataEntity.getSrfnsrsbh();
                List<String> srfnsrsbhTemp = new ArrayList<>();
                // An absent transferee list is left as null on the bean rather than being replaced
                // by the empty temporary list, so the service can still tell "not sent" from "sent
                // empty".
                if (srfnsrsbh != null) {
                    for (String zjh : srfnsrsbh) {
                        srfnsrsbhTemp.add(EncrypterUtils.decryptData(zjh));
                    }
                    requestDkwsyzDataEntity.setSrfnsrsbh(srfnsrsbhTemp);
                }
            }
            // The service always receives plain identity numbers when the flag is on, whichever
            // version of the endpoint the client used.
            responseDkwsyzDataEntity = querySwxtService.getDkwsyz(requestDkwsyzDataEntity);
            if (responseDkwsyzDataEntity != null) {
                code = "0000";
            } else {
                code = "2001";// 未获取到返回数据
            }
        }
        return new ResponseMainEntity(code, responseDkwsyzDataEntity);
    }

    /**
     * @param requestMainEntity 前端传的json字符串、用户信息token
     * @return ResponseMainEntity返回
     * @description 宣城完税验证接口
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/xcwszt")
    @CheckAccessToken
    @ApiOperation(value = "宣城完税状态验证接口", notes = "宣城完税状态验证接口",
            response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity xcwszt(@RequestBody RequestMainEntity requestMainEntity,
                                     @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},"
                                             + "\"data\":{\"fybh\":\"宣城完税验证接口:房源编号(必填)\"}}",
                                             value = "出参：{\"body\":{\"sfws\":\"1\"},\"head\":"
                                                     + "{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"}}") String cs) {
        // Unlike the bean-based endpoints, this one reads the data into a raw map and builds its
        // own result map.
        String code = "0007";
        // 状态码及内容初始值设置
        String sfws = "";
        String message = "";
        // Both keys sfws and message are always put, so on "0007" or "200733" the client still
        // gets them, as empty strings.
        HashMap result = new HashMap();
        HashMap map = PublicUtil.
                getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // fybh is tested through toString, so a non-string JSON value such as the number 123
        // passes as "123".
        if (map != null && map.get("fybh") != null && StringUtils.isNotBlank(map.get("fybh").toString())) {
            // The whole map, not just fybh, is handed to the service, which returns the status as
            // a string.
            sfws = querySwxtService.getXcWsZt(map);
            if (StringUtils.isNotBlank(sfws)) {
                code = "0000";
                // Only exactly "1" yields the paid message; any other non-blank reply, for example
                // "0" or "2", yields the unpaid message.
                if ("1".equals(sfws)) {
                    message = "已完税";
                } else {
                    message = "未完税";
                }
            } else {
                // A blank service reply maps to "200733" here, not to the "2001" the other
                // endpoints use.
                code = "200733";// 未获取到返回数据
            }
        }
        result.put("sfws", sfws);
        result.put("message", message);
        return new ResponseMainEntity(code, result);
    }

    /**
     * @param requestMainEntity 前端传的json字符串、用户信息token
     * @return ResponseMainEntity返回
     * @description 税务系统商品房纳税申报接口
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/fcjysb")
    @CheckAccessToken
    @ApiOperation(value = "税务系统商品房纳税申报接口", notes = "税务系统商品房纳税申报接口",
            response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity fcjysb(@RequestBody RequestMainEntity requestMainEntity,
                                     @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},"
                                             + "\"data\":{\"jyuuid\":\"交易uuid\","
                                             + "\"ywsldh\":\"业务受理单号（业务编号）\"}}",
                                             value = "出参：") String cs) {
        // This endpoint is keyed on ywsldh instead of fybh; jyuuid is passed through without a
        // check.
        String code = "0007";
        // 状态码及内容初始值设置
        ResponseFcjysbEntity fcjysbEntity = null;
        RequestFcjysbDataEntity requestFcjysbDataEntity = PublicUtil.
                getBeanByJsonObj(requestMainEntity.getData(), RequestFcjysbDataEntity.class);
        // Missing data or a blank ywsldh leaves "0007" and a null body without calling getFcjysb.
        if (requestFcjysbDataEntity != null && StringUtils.isNotBlank(requestFcjysbDataEntity.getYwsldh())) {
            fcjysbEntity = querySwxtService.getFcjysb(requestFcjysbDataEntity);
            if (fcjysbEntity != null) {
                code = "0000";
            } else {
                code = "2001";// 未获取到返回数据
            }
        }
        return new ResponseMainEntity(code, fcjysbEntity);
    }

    /**
     * @param requestMainEntity 前端传的json字符串、用户信息token
     * @return ResponseMainEntity返回
     * @description 税务系统三要素接口
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/jssys")
    @CheckAccessToken
    @ApiOperation(value = "税务系统三要素信息接口", notes = "税务系统三要素信息接口",
            response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity jssys(@RequestBody RequestMainEntity requestMainEntity,
                                    @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},"
                                            + "\"data\":{\"htbh\":\"网签合同编号,可空\","
                                            + "\"jyuuid\":\"交易uuid\","
                                            + "\"ywsldh\":\"业务受理单号（业务编号）\"}}",
                                            value = "出参：") String cs) {
        // Same shape as fcjysb: only ywsldh gates the call, and htbh and jyuuid are passed through
        // as sent.
        String code = "0007";
        // 状态码及内容初始值设置
        ResponseJssysDataEntity jssysDataEntity = null;
        RequestJssysDataEntity requestJssysDataEntity = PublicUtil.
                getBeanByJsonObj(requestMainEntity.getData(), RequestJssysDataEntity.class);
        if (requestJssysDataEntity != null && StringUtils.isNotBlank(requestJssysDataEntity.getYwsldh())) {
            // getJysys either returns the three-element data or null, which maps to "2001".
            jssysDataEntity = querySwxtService.getJysys(requestJssysDataEntity);
            if (jssysDataEntity != null) {
                code = "0000";
            } else {
                code = "2001";// 未获取到返回数据
            }
        }
        return new ResponseMainEntity(code, jssysDataEntity);
    }

    /**
     * @param requestMainEntity 前端传的json字符串、用户信息token
     * @return ResponseMainEntity返回
     * @description 德宽三要素信息接口
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/taxIntegrateHxUnionpay")
    @CheckAccessToken
    @ApiOperation(value = "德宽三要素信息接口", notes = "2.7、三要素查询接口",
            response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity taxIntegrateHxUnionpay(@RequestBody RequestMainEntity requestMainEntity) {
        // Uses the same request and response types as jssys but routes to getDksys and has a
        // stricter check.
        String code = "0007";
        // 状态码及内容初始值设置
        ResponseJssysDataEntity jssysDataEntity = null;
        RequestJssysDataEntity requestJssysDataEntity = PublicUtil.
                getBeanByJsonObj(requestMainEntity.getData(), RequestJssysDataEntity.class);
        // Both ywsldh and jyuuid must be non-blank; for example ywsldh "A1" with jyuuid "" returns
        // "0007" without a service call.
        if (requestJssysDataEntity != null && StringUtils.isNotBlank(requestJssysDataEntity.getYwsldh()) && StringUtils.isNotBlank(requestJssysDataEntity.getJyuuid())) {
            jssysDataEntity = querySwxtService.getDksys(requestJssysDataEntity);
            if (jssysDataEntity != null) {
                code = "0000";
            } else {
                code = "2001";// 未获取到返回数据
            }
        }
        return new ResponseMainEntity(code, jssysDataEntity);
    }

    /**
     * @param requestMainEntity 前端传的json字符串、用户信息token
     * @return ResponseMainEntity返回
     * @description 德宽取消作废接口
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/taxCommonHxCancels")
    @CheckAccessToken
    @ApiOperation(value = "德宽取消作废接口", notes = "2.10、取消作废接口",
            response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity taxCommonHxCancels(@RequestBody RequestMainEntity requestMainEntity) {
        // Here the status code is not chosen by the controller but taken from the service's result
        // map.
        String code = "0007";
        // 状态码及内容初始值设置
        Map resultMap = new HashMap();
        Map requestMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // formatEmptyValue turns the raw map value into a string so isNotBlank can test slbh
        // whatever JSON type it arrived as.
        if (requestMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestMap.get("slbh")))) {
            // The returned map carries both the status under "code" and the payload fields.
            resultMap = querySwxtService.dkCancels(requestMap);
            // The code is lifted into the envelope head and the key is removed from the map, so it
            // appears once, in the head, and not again in the body.
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            resultMap.remove("code");
        }
        return new ResponseMainEntity(code, resultMap);
    }


    /**
     * @param requestMainEntity 申报状态推送数据
     * @return 申报状态推送结果
     */
    @ResponseBody
    @RequestMapping("/v2/swfw/sbztts")
    @ApiOperation(value = "申报状态推送C001", notes = "申报状态推送C001",
            response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseYkqSwfwEntity zlfjkxxhq(@RequestBody RequestMainEntity requestMainEntity,
                                           @ApiParam(name = "入参：{\"head\":{\"regionCode\":\"\",\"orgid\":\"\"},\"data\":{\"sbzttsxxlist\":[{\"sjbh\":\"收件编号\",\"sjrq\":\"收件日期\",\"zlfclfbz\":\"增量房存量房标志\",\"sjgsdq\":\"数据归属地区\",\"htbh\":\"合同编号\",\"jyuuid\":\"交易编号\",\"fwuuid\":\"房屋编号\",\"nsrsbh\":\"纳税人识别号\",\"shzt\":\"审核状态\",\"ztsm\":\"状态说明\",\"bz\":\"备注\",\"clr\":\"处理人\"}]}}",
                                                   value = "出参：{\"head\":{\"regionCode\":\"地区编码\",\" orgid \":\"机构编码\",\" statusCode \":\"响应状态码\",\" msg \":\"响应信息\"},\"data\":{\"rwjshouselist\":{\"fhm\":\"返回码\",\"fhxx\":\"返回信息\"}}}") String cs) {
        // Receives pushed declaration-status records; it has no @CheckAccessToken and answers with
        // ResponseYkqSwfwEntity instead of ResponseMainEntity.
        String code = "0007";
        // 状态码及内容初始值设置
        ResponseRwzttsEntity responseRwztts = null;
        RequestRwzttsEntity requestRwztts = PublicUtil.
                getBeanByJsonObj(requestMainEntity.getData(), RequestRwzttsEntity.class);
        // At least one record is required; a missing or empty sbzttsxxlist leaves "0007" and a
        // null body.
        if (requestRwztts != null && CollectionUtils.isNotEmpty(requestRwztts.getSbzttsxxlist())) {
            // The records are moved from the sbzttsxxlist property to sbzttsxxList and the first
            // is reset to an empty list, so the service sees them only under sbzttsxxList.
            requestRwztts.setSbzttsxxList(requestRwztts.getSbzttsxxlist());
            requestRwztts.setSbzttsxxlist(new ArrayList<>());
            responseRwztts = querySwxtService.RWZTTS(requestRwztts);
            // "0000" is set whenever the service was called, whatever RWZTTS returned, including
            // null.
            code = "0000";
        }
        return new ResponseYkqSwfwEntity(code, responseRwztts);
    }

    /**
     * @param requestData 请求数据，含受理编号slbh
     * @return 申报状态
     */
    @ResponseBody
    @RequestMapping("/v2/swfw/hqsbzt")
    @CheckAccessToken
    @ApiOperation(value = "获取申报状态A010", notes = "获取申报状态A010",
            response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity Hqsbzt(@RequestBody RequestMainEntity requestData) {
        // The status is carried only in the code: when slbh is present it becomes the service's
        // return value, otherwise it stays "0007".
        String code = "0007";
        // 状态码及内容初始值设置
        HashMap<String, String> hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        // resultMap is never filled, so the body is always an empty map.
        HashMap resultMap = new HashMap();
        // Logging happens before validation, so requests later rejected for a missing slbh are
        // recorded too.
        logger.info("获取申报状态:" + PublicUtil.getBeanByJsonObj(hashMap, Object.class));
        if (hashMap != null && StringUtils.isNotBlank(hashMap.get("slbh"))) {
            code = querySwxtService.hqsbzt(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
        }
        return new ResponseMainEntity(code, resultMap);
    }

    @PostMapping("/v2/swfw/swtszt")
    @Rzgl(czlx = "990001", czlxmc = "税务回调")
    @ResponseBody
    public String swtszt(@RequestBody String requestString, HttpServletRequest request) {
        // The value from PublicUtil.hex32 tags both log lines of the same call, so a request can
        // be matched with its reply in the log.
        String uuid = PublicUtil.hex32();
        String ip = getClientIp(request);
        // Initial capacity 1 only sizes the map; it grows as keys are added.
        Map<String, Object> data = new HashMap<>(1);
        logger.info("v2/swfw/swtszt,推送消息至不动产登记中心, uuid:{},ip:{}, requestString:{}", uuid, ip, requestString);
        // Parsed with fastjson; only fcjycjxxuuid and shjg are checked here, and the whole object
        // is later handed to the service.
        JSONObject requestMainEntity = JSON.parseObject(requestString);
        String fcjycjxxuuid = requestMainEntity.getString("fcjycjxxuuid");
        String shjg = requestMainEntity.getString("shjg");
        // "suc" is "0" from the start, so any early return carries it.
        data.put("suc", "0");
        // If either field is missing or blank, the reply is {"suc":"0","msg":"参数为空"} and the
        // service is not called.
        if (StringUtils.isAnyBlank(fcjycjxxuuid, shjg)) {
            data.put("suc", "0");
            data.put("msg", "参数为空");
            return JSON.toJSONString(data);
        }
        // The service's map replaces data entirely, so the earlier "suc" entry does not carry over
        // into a successful reply.
        data = querySwxtService.gxSqxxSwzt(requestMainEntity);
        // The serialized reply is logged under the same uuid and IP before it is returned.
        String fhcs = JSONObject.toJSONString(data);
        logger.info("v2/swfw/swtszt,推送消息至不动产登记中心, uuid:{},ip:{}, fhcs:{}", uuid, ip, fhcs);
        return fhcs;
    }

    /**
     * 获取客户端ip地址
     * @param request
     * @return
     */
    private String getClientIp(HttpServletRequest request) {
        // Resolves the caller address from proxy headers in a fixed order and falls back to the
        // socket address.
        String xip = request.getHeader("X-Real-IP");
        String xFor = request.getHeader("X-Forwarded-For");
        // X-Forwarded-For wins when present and not "unknown" in any case; only its first
        // comma-separated entry is used, untrimmed, so "A, B" gives "A".
        if (StringUtils.isNotEmpty(xFor) && !"unKnown".equalsIgnoreCase(xFor)) {
            List<String> xFors = Arrays.asList(xFor.split(","));
            return xFors.get(0);
        }
        // From here on a header value equal to "unknown", ignoring case, counts the same as an
        // empty one.
        String unknown = "unknown";
        // X-Real-IP is the second choice and is returned directly if usable.
        xFor = xip;
        if (StringUtils.isNotEmpty(xFor) && !unknown.equalsIgnoreCase(xFor)) {
            return xFor;
        }
        // Each later step reads the next header only while the current candidate is still blank or
        // "unknown". The order is Proxy-Client-IP, WL-Proxy-Client-IP, HTTP_CLIENT_IP,
        // HTTP_X_FORWARDED_FOR, then X-Real-IP again.
        if (StringUtils.isBlank(xFor) || unknown.equalsIgnoreCase(xFor)) {
            xFor = request.getHeader("Proxy-Client-IP");
        }
        if (StringUtils.isBlank(xFor) || unknown.equalsIgnoreCase(xFor)) {
            xFor = request.getHeader("WL-Proxy-Client-IP");
        }
        if (StringUtils.isBlank(xFor) || unknown.equalsIgnoreCase(xFor)) {
            xFor = request.getHeader("HTTP_CLIENT_IP");
        }
        if (StringUtils.isBlank(xFor) || unknown.equalsIgnoreCase(xFor)) {
            xFor = request.getHeader("HTTP_X_FORWARDED_FOR");
        }
        if (StringUtils.isBlank(xFor) || unknown.equalsIgnoreCase(xFor)) {
            xFor = request.getHeader("X-Real-IP");
        }
        if (StringUtils.isBlank(xFor) || unknown.equalsIgnoreCase(xFor)) {
            // getRemoteAddr is the last resort: the address of the direct peer, which is the proxy
            // itself when one sits in front.
            xFor = request.getRemoteAddr();
        }
        // The result may still be a header value such as a comma list from HTTP_X_FORWARDED_FOR,
        // since only the first header is split.
        return xFor;
    }
}
