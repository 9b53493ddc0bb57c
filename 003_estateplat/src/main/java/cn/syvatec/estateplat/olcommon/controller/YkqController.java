/*
 * Exposes payment HTTP endpoints under /api/v2/ykqjfModel, plus one under /api/v2/wwsq. Most
 * handlers turn the data part of a RequestMainEntity into a map or entity, log it, and pass it to
 * YkqService; a few use ApplyModelService, YkqCxddxxService, SqxxService or SqxxHqService instead.
 * The response code is either a fixed literal such as "0000" or the "code" entry of the map the
 * service returns. Several handlers share one rule for filling qlrmcList from the logged-in user
 * when the request leaves it out. A few endpoints write to the servlet response directly,
 * redirecting or streaming file bytes instead of returning JSON.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.GxYyRoleZrzdPz;
import cn.syvatec.estateplat.olcommon.entity.GxYyYstzzt;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseSfssxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.ykq.YkqJfmxModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.taizhou.DzfpFjxx;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqCxddxxService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.model.WctJyDzpj;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pay.WctJyDzpjService;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Its fields hold only the logger and Spring-injected collaborators, with no per-request data.
 * Spring therefore uses one instance for all requests, and handlers must keep their working values
 * in local variables.
 */
@Controller
@RequestMapping("/api")
public class YkqController {
    /**
     * A non-static log4j logger. Most handlers log the endpoint path followed by the JSON of the
     * parsed request data, so request payloads appear in the log.
     */
    Logger logger= Logger.getLogger(YkqController.class);

    @Autowired
    ApplyModelService applyModelService;

    /**
     * The main collaborator. Nearly every handler hands its parsed input here and only shapes the
     * returned value into a ResponseMainEntity.
     */
    @Autowired
    YkqService ykqService;
    @Autowired
    LoginModelServiceImpl loginModelService;

    /**
     * Used by getYstzZt and getSqxxZyOrDyBySlbh to load applications by slbh and the status row,
     * and by dzfpmx to find the application whose rights holders supply a name.
     */
    @Autowired
    SqxxService sqxxService;
    /**
     * Only getSqxxZyOrDyBySlbh uses it, to look up the sqlx records that decide which application
     * under an slbh is returned.
     */
    @Autowired
    SqlxService sqlxService;
    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    QlrService qlrService;
    @Autowired
    WctJyDzpjService wctJyDzpjService;

    @Autowired
    JyDdxxService jyDdxxService;

    @Autowired
    UserService userService;

    /**
     * Used only by cxddxx, in place of ykqService, when register_dwdm is one of that method's
     * listed values.
     */
    @Autowired
    YkqCxddxxService ykqCxddxxService;

    /**
     * Read only by scddxx, which returns orders stored under an "SCDD:" key. No handler in this
     * class writes that key.
     */
    @Autowired
    RedisUtils redisUtils;

    /**
     * 获取一卡清缴费信息
     * @param
     * @return
     */
    @RequestMapping(value = "/v2/ykqjfModel/hqjfmx")
    @ResponseBody
    @CheckAccessToken
    @CheckParam(hasValue = "slbh", keyName = "受理编号")
    public ResponseMainEntity hqjfmx(@RequestBody RequestMainEntity requestData, HttpServletRequest request){
        // The code stays "0000" even when the service finds no rows. In that case result remains
        // the empty map created above.
        String code = "0000";
        Map result= Maps.newHashMap();
        // PublicUtil binds the data object into a raw Map. Keys and values pass through to the
        // service as the client sent them.
        Map map= PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);

        logger.info("/v2/ykqjfModel/hqjfmx："+ JSON.toJSONString(map));
        // Fee detail rows are fetched first, and assembleRqjfmxResult shapes them into the
        // response map. CollectionUtils.isNotEmpty is false for both null and empty lists, so
        // neither reaches the assembler.
        List<YkqJfmxModel> data=ykqService.hqjfmx(map);
        if (CollectionUtils.isNotEmpty(data)){
            result=ykqService.assembleRqjfmxResult(data);
        }
        return new ResponseMainEntity(code,result);
    }

    /**
     * 更新缴款状态
     * @param
     * @return
     */
    @RequestMapping(value = "/v2/ykqjfModel/updateJkzt")
    @ResponseBody
    @CheckAccessToken
    @CheckParam(hasValue = "slbh", keyName = "受理编号")
    public ResponseMainEntity updateJkzt(@RequestBody RequestMainEntity requestData, HttpServletRequest request){
        String code = "0000";
        Map result= Maps.newHashMap();
        Map map= PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);

        logger.info("/v2/ykqjfModel/updateJkzt："+ JSON.toJSONString(map));
        // The same hqjfmx lookup supplies the rows to update, and the original map goes along with
        // them. With no rows nothing is updated, and the reply is still "0000" with an empty map.
        List<YkqJfmxModel> data=ykqService.hqjfmx(map);
        if (CollectionUtils.isNotEmpty(data)){
            ykqService.updateJkzt(data, map);
        }
        return new ResponseMainEntity(code,result);
    }

    /**
     * 生成计费单获取支付地址
     * @param
     * @return
     */
    @RequestMapping(value = "/v2/ykqjfModel/getPayUrlSc")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity getPayUrlSc(@RequestBody RequestMainEntity requestData, HttpServletRequest request){
        String code = "0000";
        Map payUrlMap=new HashMap<>();
        Map bodyMap=PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);

        logger.info("/v2/ykqjfModel/getPayUrlSc："+ JSON.toJSONString(bodyMap));
        Map billPayByIntegrated = new HashMap<>();
        Map requestMap = new HashMap<>();
        requestMap.put("body", bodyMap);
        billPayByIntegrated.put("request",requestMap);
        // Only bodyMap is passed to the service. Whatever map it returns becomes the data under a
        // fixed "0000" code.
        payUrlMap=ykqService.getPayUrlSc(bodyMap);
        return  new ResponseMainEntity(code,payUrlMap);
    }


    /**
     * 获取支付状态
     * @param
     * @return
     */
    @RequestMapping(value = "/v2/ykqjfModel/getZfztSc")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity getZfztSc(@RequestBody RequestMainEntity requestData, HttpServletRequest request){
        String code = "0000";
        String zfzt ="";
        Map result=Maps.newHashMap();
        Map bodyMap=PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);

        logger.info("/v2/ykqjfModel/getZfztSc："+ JSON.toJSONString(bodyMap));
        // The service's payment-status string is sent back as the data value itself, not wrapped
        // in a map. The code is fixed at "0000".
        zfzt=ykqService.getZfztSc(bodyMap);
        return  new ResponseMainEntity(code,zfzt);
    }

    /**
     * 获取一卡清缴费信息
     * @param
     * @return
     */
    @RequestMapping(value = "/v2/ykqjfModel/hqAllJfmx")
    @ResponseBody
    @CheckAccessToken
    @CheckParam(hasValue = "slbh", keyName = "受理编号")
    public ResponseMainEntity hqAllJfmx(@RequestBody RequestMainEntity requestData, HttpServletRequest request){
        String code = "0000";
        Map result= Maps.newHashMap();
        Map map= PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);

        logger.info("/v2/ykqjfModel/hqAllJfmx："+ JSON.toJSONString(map));
        // Same flow as hqjfmx, but rows come from hqAllJfmx and are shaped by the same
        // assembleRqjfmxResult. An empty lookup gives "0000" with an empty map.
        List<YkqJfmxModel> data=ykqService.hqAllJfmx(map);
        if (CollectionUtils.isNotEmpty(data)){
            result=ykqService.assembleRqjfmxResult(data);
        }
        return new ResponseMainEntity(code,result);
    }

    /**
     * 获取节点职责配置
     * @param
     * @return
     */
    @RequestMapping(value = "/v2/ykqjfModel/selectRoleZrzdPz")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity selectRoleZrzdPz(@RequestBody RequestMainEntity requestData, HttpServletRequest request){
        String code = "0000";
        Map map= PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        logger.info("/v2/ykqjfModel/selectRoleZrzdPz："+ JSON.toJSONString(map));
        // The configuration entity is returned as the data as-is. When the service finds none, the
        // data is null under code "0000".
        GxYyRoleZrzdPz result=ykqService.selectRoleZrzdPz(map);
        return new ResponseMainEntity(code,result);
    }

    /**
     * 保存节点职责配置
     * @param
     * @return
     */
    @RequestMapping(value = "/v2/ykqjfModel/saveRoleZrzdPz")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity saveRoleZrzdPz(@RequestBody RequestMainEntity requestData, HttpServletRequest request){
        String code = "0000";
        // The data object is bound straight to a GxYyRoleZrzdPz rather than a map. The reply
        // carries no data, only "0000" once the save returns without throwing.
        GxYyRoleZrzdPz pz= PublicUtil.getBeanByJsonObj(requestData.getData(), GxYyRoleZrzdPz.class);
        logger.info("/v2/ykqjfModel/saveRoleZrzdPz："+ JSON.toJSONString(pz));
        ykqService.saveRoleZrzdPz(pz);
        return new ResponseMainEntity(code,null);
    }

    /**
     * 责任终端绑定
     * @param
     * @return
     */
    @RequestMapping(value = "/v2/ykqjfModel/zrzdbd")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity zrzdbd(@RequestBody RequestMainEntity requestData, HttpServletRequest request){
        String code = "0000";
        Map map= PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        logger.info("/v2/ykqjfModel/zrzdbd："+ JSON.toJSONString(map));
        // The service reports its own status as a map holding "code" and "data". The response code
        // is that entry run through CommonUtil.formatEmptyValue, so the initial "0000" is always
        // replaced. The response data is the "data" entry.
        Map result = ykqService.zrzdbd(map);
        code = CommonUtil.formatEmptyValue(result.get("code"));
        return new ResponseMainEntity(code, result.get("data"));
    }

    /**
     * 银行卡缴费
     * @param
     * @return
     */
    @RequestMapping(value = "/v2/ykqjfModel/yhkjf")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity yhkjf(@RequestBody RequestMainEntity requestData, HttpServletRequest request){
        String code = "0000";
        Map map= PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        logger.info("/v2/ykqjfModel/yhkjf："+ JSON.toJSONString(map));
        // Same pattern as zrzdbd: the service map's "code" becomes the response code and its
        // "data" becomes the payload.
        Map result = ykqService.yhkjf(map);
        code = CommonUtil.formatEmptyValue(result.get("code"));
        return new ResponseMainEntity(code, result.get("data"));
    }

    /**
     * 聚合支付
     * @param
     * @return
     */
    @RequestMapping(value = "/v2/ykqjfModel/jhzf")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity jhzf(@RequestBody RequestMainEntity requestData, HttpServletRequest request){
        String code = "0000";
        Map map= PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        logger.info("/v2/ykqjfModel/jhzf："+ JSON.toJSONString(map));
        // Same code-and-data relay as zrzdbd, for the jhzf service call.
        Map result = ykqService.jhzf(map);
        code = CommonUtil.formatEmptyValue(result.get("code"));
        return new ResponseMainEntity(code, result.get("data"));
    }

    /**
     * 不动缴纳
     * @param
     * @return
     */
    @RequestMapping(value = "/v2/ykqjfModel/bdjy")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity bdjy(@RequestBody RequestMainEntity requestData, HttpServletRequest request){
        String code = "0000";
        Map map= PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        logger.info("/v2/ykqjfModel/bdjy："+ JSON.toJSONString(map));
        // Same code-and-data relay as zrzdbd, for the bdjy service call.
        Map result = ykqService.bdjy(map);
        code = CommonUtil.formatEmptyValue(result.get("code"));
        return new ResponseMainEntity(code, result.get("data"));
    }

    /**
     * 生成订单
     * @param
     * @return
     */
    @RequestMapping(value = "/v2/ykqjfModel/scdd")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity scdd(@RequestBody RequestMainEntity requestData, HttpServletRequest request){
        String code = "0000";
        Map map= PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        logger.info("/v2/ykqjfModel/scdd："+ JSON.toJSONString(map));
        // The list of order maps from the service is returned whole under "0000". An empty list is
        // returned as empty, not turned into an error code.
        List<Map> result = ykqService.scdd(map);
        return new ResponseMainEntity(code, result);
    }

    /**
     * 生成订单详情
     *
     * @param requestData
     * @return
     */
    @RequestMapping(value = "/v2/ykqjfModel/scddxx")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity scddxx(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        // code is assigned only after the service call. Both early returns in the time and cache
        // branch use the literal "0000".
        String code;
        StringBuilder errorMsg = new StringBuilder();
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        // The caller's userGuid from the request head is copied into the service input, next to
        // the client's body fields.
        map.put("userGuid",requestData.getHead().getUserGuid());
        logger.info("/v2/ykqjfModel/scddxx：" + JSON.toJSONString(map));
        //限定可缴费时间段；同一slbh和人员类别已缓存订单时直接返回缓存
        if(StringUtils.equals(Constants.register_dwdm, "320700")){
            // DateUtil.parseTimeToday builds today's date at the given clock time, so the allowed
            // window runs from 06:00:00 to 20:30:00 of the current day. A request at 21:00 gets
            // code "0000" and a data map holding only errorMsg, and no order is created.
            Date nowTime = new Date();
            Date startTime = DateUtil.parseTimeToday("06:00:00");
            Date endTime = DateUtil.parseTimeToday("20:30:00");
            if(!DateUtil.isIn(nowTime, startTime, endTime)){
                Map resultMap =new HashMap();
                resultMap.put("errorMsg", "非工作时间不可缴费！");
                return new ResponseMainEntity("0000", resultMap);
            }
            // The key joins the slbh and qlrlb values, so slbh "A100" with qlrlb "1" gives
            // "SCDD:A100_1". A missing value adds whatever formatEmptyValue returns for null, so
            // requests that lack the same field share that part of the key.
            String timeKey = "SCDD:"+CommonUtil.formatEmptyValue(map.get("slbh")) +"_"+CommonUtil.formatEmptyValue(map.get("qlrlb"));
            if(redisUtils.hasKey(timeKey)){
                logger.info("/v2/ykqjfModel/scddxx：" + "timeKey:" +timeKey);
                // The stored value is a JSON array string. It is parsed into a list of maps and
                // returned with an empty errorMsg, without calling ykqService, so the cached
                // orders go back exactly as stored.
                List<Map> resultData = PublicUtil.getBeanListByJsonArray(JSON.parseArray(redisUtils.get(timeKey).toString()), Map.class);
                return new ResponseMainEntity("0000", errorMsg,resultData);
            }
        }
        // The service map supplies three things: "code" for the response code, an optional "msg"
        // copied into errorMsg when not blank, and the orders under "scdd".
        Map resultMap = ykqService.scddxx(map);
        code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        String msg = CommonUtil.formatEmptyValue(resultMap.get("msg"));
        if(StringUtils.isNotBlank(msg)){
            errorMsg.append(msg);
        }
        return new ResponseMainEntity(code, errorMsg, resultMap.get("scdd"));
    }

    /**
     * 查询订单详情
     * @param
     * @return
     */

    @RequestMapping(value = "/v2/ykqjfModel/cxddxx")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity cxddxx(@RequestBody RequestMainEntity requestData, HttpServletRequest request){
        // Starts as "0001", but both branches below overwrite it before returning.
        String code = "0001";
        Map map= PublicUtil.getBeanByJsonObj(requestData.getData(),Map.class);
        logger.info("/v2/ykqjfModel/cxddxx："+ JSON.toJSONString(map));
        // For the eight register_dwdm values listed, ykqCxddxxService answers, and its map
        // supplies "code" and "ddxxList". Any other value uses ykqService.cxddxx, whose list is
        // returned with a fixed "0000".
        if(StringUtils.equals("320925",Constants.register_dwdm) || StringUtils.equals("320921",Constants.register_dwdm) || StringUtils.equals("320922",Constants.register_dwdm) || StringUtils.equals("320981",Constants.register_dwdm) || StringUtils.equals("320700",Constants.register_dwdm)
                || StringUtils.equals("320800",Constants.register_dwdm) || StringUtils.equals("321283",Constants.register_dwdm) || StringUtils.equals("321200",Constants.register_dwdm)){
            Map resultMap = ykqCxddxxService.cxddxx(map);
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            return new ResponseMainEntity(code, resultMap.get("ddxxList"));
        }else{
            List<Map> result=ykqService.cxddxx(map);
            code = "0000";
            return new ResponseMainEntity(code, result);
        }
    }

    /**
     * 微信扫码缴费
     * @param response
     * @param slbh
     */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/getqrcodepay")
    @Rzgl(czlx = "400012", czlxmc = "手机扫码缴费（不展示详情）")
    public void getqrcodepay(HttpServletResponse response, String slbh) {
        // The JSON content type is set before branching, so the two error bodies written below are
        // declared as UTF-8 JSON.
        response.setContentType("application/json;charset=UTF-8");
        String ywxtSlbh = slbh;
        if (StringUtils.isNotBlank(ywxtSlbh)) {
            Map map = new HashMap<>();
            map.put("ywxtslbh", ywxtSlbh);
            map.put("jffs", "1");
            map.put("redirect", "true");

            // The service receives only slbh and returns the redirect target. A blank result means
            // there is no payment page to send the browser to, and the reply becomes a JSON body
            // with code "20073".
            String redirectUrl = ykqService.getqrcodepay(slbh);
            if (StringUtils.isNotBlank(redirectUrl)) {
                try {
                    // sendRedirect commits the response, so nothing more is written after it. An
                    // IOException raised here is caught and the method simply ends.
                    response.sendRedirect(redirectUrl);
                } catch (IOException e) {
                }
            } else {
                // try-with-resources closes the servlet output stream after the bytes are written,
                // and a write failure is only logged.
                try (ServletOutputStream os = response.getOutputStream()) {
                    os.write(JSON.toJSONString(new ResponseMainEntity("20073", new HashMap<>())).getBytes("UTF-8"));
                } catch (IOException e) {
                    logger.error("getqrcodepay --> IOError", e);
                }
            }
        } else {
            try (ServletOutputStream os = response.getOutputStream()) {
                // With no slbh, the ResponseMainEntity is built with a message text in the
                // position the other branches use for a code.
                String data = JSON.toJSONString(new ResponseMainEntity("缺少受理编号", new HashMap<>()));
                os.write(data.getBytes("UTF-8"));
            } catch (IOException e) {
                logger.error("getqrcodepay --> IOError", e);
            }
        }
    }

    /**
     * 订单列表查询
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/selectJfDdxxtzList")
    @CheckAccessToken
    @Rzgl(czlx = "'400003'", czlxmc = "'缴费查询'")
    public ResponseMainEntity selectJfDdxxtzList(@RequestBody RequestMainEntity requestMainEntity,
                                                 @ApiParam(name = "入参: {\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"jfzt\":\"缴费状态（JFZT字典表代码）\",\"slbh\":\"受理编号\"}}", value = "出参：{\"data\":{\"totalNum\":0,\"ddxxList\":[{\"jfxxid\":\"缴费信息主键\",\"ddly\":\"订单来源(1：微信 2：网银3：APP)\",\"jfzt\":\"缴费状态代码(0：未缴费  1：已缴费,2:已退款，3:退款中)\",\"ip\":\"IP地址\",\"ddbh\":\"订单编号\",\"slbh\":\"受理编号\",\"shdm\":\"商户代码\",\"ddzt\":\"订单状态代码（0：关闭  1：激活）\",\"jfztMc\":\"缴费状态名称\",\"ddje\":\"订单金额\",\"jffs\":\"(1：微信支付 2：网关支付 3：快捷支付,4:支付宝支付)\",\"ddsj\":\"订单时间\",\"jfrdm\":\"'缴费人唯一识别(微信用户的openid或web的user_guid)\",\"shmc\":\"商户名称\"}]},\"head\":{\"code\":\"0000\",\"msg\":\"成功\"}}") String cs) {
        // The cs parameter is never read; its @ApiParam text documents the request and response
        // JSON. The whole RequestMainEntity, head included, goes to the service, and the code ends
        // as "0000" whenever the service returns.
        String code = "2001";
        List<Map> result = ykqService.selectJfDdxxtzList(requestMainEntity);
        code = "0000";
        return new ResponseMainEntity(code, result);
    }

    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/selectJfxxTzList")
    @CheckAccessToken
    @Rzgl(czlx = "'400003'", czlxmc = "'缴费查询'")
    public ResponseMainEntity selectJfxxTzList(@RequestBody RequestMainEntity requestMainEntity,
                                               @ApiParam(name = "入参: {\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"jfzt\":\"缴费状态（JFZT字典表代码）\",\"slbh\":\"受理编号\"}}", value = "出参：{\"data\":{\"totalNum\":0,\"ddxxList\":[{\"jfxxid\":\"缴费信息主键\",\"ddly\":\"订单来源(1：微信 2：网银3：APP)\",\"jfzt\":\"缴费状态代码(0：未缴费  1：已缴费,2:已退款，3:退款中)\",\"ip\":\"IP地址\",\"ddbh\":\"订单编号\",\"slbh\":\"受理编号\",\"shdm\":\"商户代码\",\"ddzt\":\"订单状态代码（0：关闭  1：激活）\",\"jfztMc\":\"缴费状态名称\",\"ddje\":\"订单金额\",\"jffs\":\"(1：微信支付 2：网关支付 3：快捷支付,4:支付宝支付)\",\"ddsj\":\"订单时间\",\"jfrdm\":\"'缴费人唯一识别(微信用户的openid或web的user_guid)\",\"shmc\":\"商户名称\"}]},\"head\":{\"code\":\"0000\",\"msg\":\"成功\"}}") String cs) {
        String code = "2001";
        // Data is bound to HashMap<String, String>, and the role checks below rewrite its filter
        // keys before the service sees it.
        HashMap<String, String> hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        //按角色确定查询范围：角色1不限缴费人，角色2按用户guid，其他按机构
        if(requestMainEntity.getHead().getRole().equals(1)){
            hashMap.remove("jfrdm");
        }else if(requestMainEntity.getHead().getRole().equals(2)){
            hashMap.put("jfrdm", requestMainEntity.getHead().getUserGuid());
        }else{
            // Any role other than 1 or 2 is scoped by organisation. The logged-in user's orgId is
            // put into the filter under "orgId".
            UserAndOrganize user = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid()
                    , requestMainEntity.getHead().getRole());
            hashMap.put("orgId", user.getOrgId());
        }

        // A null service result yields code "2001" and a substitute map with an empty sqxxList and
        // totalNum 0. A non-null map is returned unchanged with "0000".
        Map resultMap = ykqService.selectJfxxTzList(hashMap);
        if(resultMap == null){
            resultMap = new HashMap<>();
            resultMap.put("sqxxList", new ArrayList<>());
            resultMap.put("totalNum", 0);
        }else {
            code = "0000";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 缴费状态通知，更新交易订单中缴费状态
     * @param response
     * @param ywxtslbh
     * @param qlrlb
     * @param jfzt
     * @param ddbh
     */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/jfztTz")
    public void jfztTz(HttpServletResponse response, @RequestParam(value = "ywxtslbh",required = false) String ywxtslbh, @RequestParam(value = "qlrlb",required = false) String qlrlb,
                       @RequestParam(value = "jfzt", required = false) String jfzt, @RequestParam(value = "ddbh",required = false) String ddbh
    ){
        // All four parameters are logged before validation, so notifications that are rejected
        // below are still recorded.
        logger.info("缴费状态通知：ywxtslbh"+ywxtslbh+",jfzt:"+jfzt+",ddbh:"+ddbh+",qlrlb:"+qlrlb);
        // ywxtslbh and jfzt are required, while qlrlb and ddbh may be null and are passed on
        // unchanged. Either way the method returns void, so no body is written.
        if(StringUtils.isAnyBlank(ywxtslbh, jfzt)){
            return;
        }
        ykqService.jfztTz(ywxtslbh, qlrlb, jfzt, ddbh);
    }

    /**
     * 一卡清互联网插入订单信息
     * @param map
     */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/updateDdxxOrDjpz")
    public void updateDdxxOrDjpz(@RequestBody HashMap map){
        logger.info("一卡清互联网更新："+ JSON.toJSONString(map));
        // Only register_dwdm values 321000 and 321200 lead to any write. For every other value the
        // call is logged and nothing is stored.
        if(StringUtils.equals(Constants.register_dwdm, "321000")) {
            if(map.get("ddbh") != null && StringUtils.isNotBlank(map.get("ddbh").toString())){
                // The whole map is bound to WctJyDdxx, and then slbh is overwritten with the map's
                // nwslbh value.
                WctJyDdxx wctJyDdxx = PublicUtil.getBeanByJsonObj(map, WctJyDdxx.class);
                wctJyDdxx.setSlbh(CommonUtil.formatEmptyValue(map.get("nwslbh")));
                // jfzt is set to "0" when nwslbh is "1" and to "1" when it is "0". Any other
                // nwslbh keeps whatever jfzt the binding produced.
                if("1".equals(CommonUtil.formatEmptyValue(map.get("nwslbh")))) {
                    wctJyDdxx.setJfzt("0");
                } else if("0".equals(CommonUtil.formatEmptyValue(map.get("nwslbh")))) {
                    wctJyDdxx.setJfzt("1");
                }
                jyDdxxService.saveWctJyDdxx(wctJyDdxx);
            }else{
                logger.info("ddbh为空");
            }
        }else if(StringUtils.equals(Constants.register_dwdm, "321200")) {
            // For 321200 the map is bound to WctJyDzpj and inserted without the ddbh check used by
            // the other branch.
            WctJyDzpj wctJyDzpj = PublicUtil.getBeanByJsonObj(map, WctJyDzpj.class);
            wctJyDzpjService.insertWctJyDzpj(wctJyDzpj);
        }
    }

    /**
     * 微信扫码缴费（通用api）
     * @param response
     * @param slbh
     * @param username
     */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/getqrcodepayForDj")
    @Rzgl(czlx = "400012", czlxmc = "手机扫码缴费（不展示详情）")
    public void getqrcodepayForDj(HttpServletResponse response, String slbh,String username,String sfyj,
                                  String jfType, String zflx){
        // Responds the same three ways as the single-parameter getqrcodepay: a redirect, a "20073"
        // JSON body, or a missing-slbh JSON body.
        response.setContentType("application/json;charset=UTF-8");
        // Both slbh and username are required, and slbh is passed to the service under "nwslbh".
        // sfyj is added only when not blank, while zflx and jfType are put even when null.
        if(StringUtils.isNotBlank(slbh) && StringUtils.isNotBlank(username)){
            Map map = new HashMap<>();
            map.put("nwslbh", slbh);
            map.put("jffs", "1");
            map.put("redirect", "true");
            map.put("username", username);
            map.put("zflx",zflx);
            map.put("jfType",jfType);
            if(StringUtils.isNotBlank(sfyj)){
                map.put("sfyj",sfyj);
            }
            // The service builds the redirect URL from the whole parameter map. A blank URL leads
            // to the "20073" JSON body.
            String redirectUrl = ykqService.getqrcodepayForDj(map);
            if(StringUtils.isNotBlank(redirectUrl)){
                try {
                    response.sendRedirect(redirectUrl);
                } catch (IOException e) {}
            }else{
                try{
                    String data = JSON.toJSONString(new ResponseMainEntity("20073", new HashMap<>()));
                    response.getOutputStream().write(data.getBytes("UTF-8"));
                } catch (IOException e) {
                    logger.error("IOError", e);
                }
            }
        }else{
            try{
                String data = JSON.toJSONString(new ResponseMainEntity("缺少受理编号", new HashMap<>()));
                response.getOutputStream().write(data.getBytes("UTF-8"));
            } catch (IOException e) {
                logger.error("IOError", e);
            }
        }
    }

    /**
     * 获取一卡清url
     * @param requestMainEntity
     * @return
     */
    @SuppressWarnings("unchecked")
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/getYkqQrcodepayUrl")
    @CheckAccessToken
    public ResponseMainEntity getqrcodepay(@RequestBody RequestMainEntity requestMainEntity){
        // Shares its name with the redirecting handler but is mapped to getYkqQrcodepayUrl. It
        // only builds a URL string from configuration and never calls ykqService.
        String code = "0001";
        Map resultMap = new HashMap();
        HashMap<String, String> hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // A blank slbh skips URL building and returns "0001" with an empty map.
        if (StringUtils.isNotBlank(hashMap.get("slbh"))) {
            logger.info("/v2/ykqjfModel/getYkqQrcodepayUrl："+ JSON.toJSONString(hashMap));
            StringBuilder ykqQrcodepayUrl = new StringBuilder();
            // The base comes from config key ykq.getqrcodepay.url, resolved through
            // getPlaceholderValue, and username comes from ykq.token.username. If any of base,
            // slbh or username is blank, the code is "0004".
            String getqrcodepayUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.getqrcodepay.url"));
            String nwslbh = hashMap.get("slbh");
            String username = CommonUtil.formatEmptyValue(AppConfig.getProperty("ykq.token.username"));
            if(StringUtils.isAnyBlank(getqrcodepayUrl,nwslbh,username)){
                code = "0004";
            }else{
                // With base "/pay", slbh "A100" and username "u1", the builder holds
                // "/pay?nwslbh=A100&username=u1".
                ykqQrcodepayUrl.append(getqrcodepayUrl).append("?nwslbh=").append(nwslbh).append("&username=").append(username);
                resultMap.put("ykqQrcodepayUrl", ykqQrcodepayUrl);
                code = "0000";
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 根据受理编号查询税费信息
     * @param requestMainEntity
     * @return
     */
    @SuppressWarnings("unchecked")
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/querySfxx")
    @CheckAccessToken
    public ResponseMainEntity querySfxx(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0000";
        Map returnMap= Maps.newHashMap();
        HashMap<String, String> dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        // A blank slbh is rejected by throwing WwException("0001") instead of returning a response
        // entity.
        if(StringUtils.isBlank(slbh)){
            throw new WwException("0001");
        }
        logger.info("/v2/ykqjfModel/querySfxx："+ JSON.toJSONString(dataMap));
        returnMap=ykqService.querySfxx(dataMap);
        // An empty service map means no tax data and yields "2001" with null data. Otherwise the
        // map must contain a non-null "code", because toString is called on it directly.
        if(returnMap.isEmpty()){
            return new ResponseMainEntity("2001", null);
        }
        code=returnMap.get("code").toString();
        return new ResponseMainEntity(code,returnMap.get("data"));
    }

    /**
     * 税费信息入库
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/saveSfxx")
    @CheckAccessToken
    public ResponseMainEntity saveSfxx(@RequestBody RequestMainEntity requestMainEntity){
        HashMap<String, String> dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        if(StringUtils.isBlank(slbh)){
            throw new WwException("0001");
        }
        logger.info("/v2/ykqjfModel/querySfxx："+ JSON.toJSONString(dataMap));
        // The service returns the response code as a string, and no data is sent back.
        String code=ykqService.saveSfxx(dataMap);
        return new ResponseMainEntity(code,null);
    }

    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/saveSfxxZh")
    public ResponseMainEntity saveSfxxZh(@RequestBody RequestMainEntity requestMainEntity){
        // Validation and response shape match saveSfxx, with saveSfxxZh doing the storing.
        HashMap<String, String> dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        if(StringUtils.isBlank(slbh)){
            throw new WwException("0001");
        }
        logger.info("/v2/ykqjfModel/saveSfxxZh："+ JSON.toJSONString(dataMap));
        String code=ykqService.saveSfxxZh(dataMap);
        return new ResponseMainEntity(code,null);
    }

    /**
     * 获取互联网第三方数据缴费情况
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/queryHlwJfmx")
    public String queryHlwJfmx(@RequestBody RequestMainEntity requestMainEntity){
        // Returns a raw JSON string rather than a ResponseMainEntity. A non-empty list is
        // serialised by fastjson, and an empty or null list returns null, so the body is empty.
        HashMap<String, String> dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        if(StringUtils.isBlank(slbh)){
            throw new WwException("0001");
        }
        logger.info("/v2/ykqjfModel/queryHlwJfmx："+ JSON.toJSONString(dataMap));
        List<ResponseSfssxxDataEntity> jfmxList = ykqService.queryHlwJfmx(dataMap);
        if(CollectionUtils.isNotEmpty(jfmxList)){
            return JSON.toJSONString(jfmxList);
        }
        return null;
    }

    /**
     * 同步接口缴费明细到系统中
     * @param requestMainEntity
     * @param request
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/ykqjfModel/tsjkmx",method = RequestMethod.POST)
    @CheckAccessToken
    public ResponseMainEntity tsjkmx(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request){
        // Mapped to POST only. The other mappings in this class set no method, so they accept any
        // HTTP method.
        HashMap<String, String> dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        if(StringUtils.isBlank(slbh)){
            throw new WwException("0001");
        }
        logger.info("/v2/ykqjfModel/tsjkmx："+ JSON.toJSONString(dataMap));
        // The service syncs the fee details for slbh and reports the outcome as the response code.
        String code=ykqService.hlwTsjkmx(dataMap);
        return new ResponseMainEntity(code,null);
    }

    /**
     * 启用一卡清缴费
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/qyYkqjf")
    @CheckAccessToken
    public ResponseMainEntity qyYkqjf(@RequestBody RequestMainEntity requestMainEntity){
        HashMap<String, String> dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        if(StringUtils.isBlank(slbh)){
            throw new WwException("0001");
        }
        logger.info("/v2/ykqjfModel/qyYkqjf："+ JSON.toJSONString(dataMap));
        // After the slbh check, the service's returned string is the whole response status, with
        // no data.
        String code=ykqService.qyYkqjf(dataMap);
        return new ResponseMainEntity(code,null);
    }

    /**
     * 取消一卡清
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/cancelYkq")
    @CheckAccessToken
    public ResponseMainEntity cancelYkq(@RequestBody RequestMainEntity requestMainEntity){
        HashMap<String, String> dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        if(StringUtils.isBlank(slbh)){
            throw new WwException("0001");
        }
        logger.info("/v2/ykqjfModel/cancelYkq："+ JSON.toJSONString(dataMap));
        // Same slbh check and code relay as qyYkqjf, calling cancelYkq.
        String code=ykqService.cancelYkq(dataMap);
        return new ResponseMainEntity(code,null);
    }

    /**
     * 启用预查事理
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/qyYcsl")
    @CheckAccessToken
    public ResponseMainEntity qyYcsl(@RequestBody RequestMainEntity requestMainEntity){
        HashMap<String, String> dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        if(StringUtils.isBlank(slbh)){
            throw new WwException("0001");
        }
        logger.info("/v2/ykqjfModel/qyYcsl："+ JSON.toJSONString(dataMap));
        // Same slbh check and code relay as qyYkqjf, calling qyYcsl.
        String code=ykqService.qyYcsl(dataMap);
        return new ResponseMainEntity(code,null);
    }

    /**
     * 取消预查事理费
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/qxYcsl")
    @CheckAccessToken
    public ResponseMainEntity qxYcsl(@RequestBody RequestMainEntity requestMainEntity){
        HashMap<String, String> dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        if(StringUtils.isBlank(slbh)){
            throw new WwException("0001");
        }
        logger.info("/v2/ykqjfModel/qxYcsl："+ JSON.toJSONString(dataMap));
        // Same slbh check and code relay as qyYkqjf, calling qxYcsl.
        String code=ykqService.qxYcsl(dataMap);
        return new ResponseMainEntity(code,null);
    }

    /**
     * 根据受理编号查询预审开放信息
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/getYstzZt")
    @CheckAccessToken
    public ResponseMainEntity getYstzZt(@RequestBody RequestMainEntity requestMainEntity){
        Map returnMap=Maps.newHashMap();
        HashMap<String, String> dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        if(StringUtils.isBlank(slbh)){
            throw new WwException("0001");
        }
        logger.info("/v2/ykqjfModel/getYstzZt："+ JSON.toJSONString(dataMap));
        // getSqxxZyOrDyBySlbh is asked for the application whose type has sfdy "1". With a single
        // application under slbh, that one is used.
        Sqxx sqxxZy=getSqxxZyOrDyBySlbh(slbh,"1");
        if (sqxxZy!=null){
            String sqid=sqxxZy.getSqid();
            Map map= Maps.newHashMap();
            map.put("slbh",slbh);
            map.put("sqid",sqid);
            // The status row is looked up by slbh and sqid together. When no row exists, the reply
            // is still "0000" with an empty map.
            GxYyYstzzt gxYyYstzzt=sqxxService.getYstzByMap(map);
            if (gxYyYstzzt!=null){
                returnMap.put("ystzZt",gxYyYstzzt.getZt());
                returnMap.put("sfqyykq",gxYyYstzzt.getSfqyykq());
                returnMap.put("sfqyycsl",gxYyYstzzt.getSfqyycsl());
            }
            return new ResponseMainEntity("0000",returnMap);
        }
        // Reached only when no application exists under slbh, and reported as
        // WwException("200211").
        throw new WwException("200211");
    }

    /**
     * 获取该受理编号下与sfdy匹配的申请信息
     *
     * @param slbh
     * @param sfdy
     * @return
     */
    public Sqxx getSqxxZyOrDyBySlbh(String slbh, String sfdy) {
        // Defaults to the first application, so a result is returned whenever the list is
        // non-empty. It returns null only for a blank slbh or an empty or null list.
        Sqxx SqxxZyOrDy = null;
        if (StringUtils.isNotBlank(slbh)) {
            List<Sqxx> SqxxList = sqxxService.getSqxxSlbh(slbh);
            if (CollectionUtils.isNotEmpty(SqxxList)) {
                SqxxZyOrDy = SqxxList.get(0);
                // Only lists of exactly two or three applications are searched. For one entry, or
                // four or more, the first entry is returned as is.
                if (SqxxList.size() == 2 || SqxxList.size() == 3) {
                    //根据申请类型代码获取申请类型
                    Sqlx sqlx = sqlxService.getSqlxByDm(SqxxZyOrDy.getSqlx());
                    // The search runs only when the first entry's type has sfzh "0". Each
                    // application's sqdjlx is then looked up, and the last one whose type's sfdy
                    // equals the argument wins. For three entries with sfdy 0, 1 and 1 and sfdy
                    // "1" requested, the third is returned.
                    if (sqlx != null && StringUtils.equals("0", sqlx.getSfzh())) {
                        for (Sqxx sqxx : SqxxList) {
                            String sqdjlxdm = sqxx.getSqdjlx();
                            Sqlx sqlxXl = sqlxService.getSqlxByDm(sqdjlxdm);
                            if (sqlxXl != null && StringUtils.equals(sfdy, sqlxXl.getSfdy())) {
                                SqxxZyOrDy = sqxx;
                            }
                        }
                    }
                }
            }
        }
        return SqxxZyOrDy;
    }

    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/updateSqxxHqSfqr")
    @CheckAccessToken
    public ResponseMainEntity updateSqxxHqSfqr(@RequestBody RequestMainEntity requestMainEntity){
        HashMap<String, String> dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        String qlrid = CommonUtil.formatEmptyValue(dataMap.get("qlrid"));
        // Both slbh and qlrid are required. The whole data map, including any extra keys, is used
        // as the query filter.
        if(StringUtils.isAnyBlank(slbh,qlrid)){
            throw new WwException("0001");
        }
        logger.info("/v2/ykqjfModel/updateSqxxHqSfqr："+ JSON.toJSONString(dataMap));
        List<SqxxHq> sqxxHqList = sqxxHqService.querySqxxHqByMap(dataMap);
        if(CollectionUtils.isNotEmpty(sqxxHqList)){
            // Only the first matching row has sfqr set to "1". Further matches are left unchanged,
            // and finding no match still answers "0000".
            SqxxHq sqxxHq = sqxxHqList.get(0);
            sqxxHq.setSfqr("1");
            sqxxHqService.updateSqxxHqSfqz(sqxxHq);
        }
        return new ResponseMainEntity("0000",null);
    }

    /**
     * 根据受理编号获取税费单详细信息
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/querySfssmxxx")
    @CheckAccessToken
    public ResponseMainEntity querySfssmxxx(@RequestBody RequestMainEntity requestMainEntity){
        HashMap<String, String> dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        if(StringUtils.isBlank(slbh)){
            throw new WwException("0001");
        }
        logger.info("/v2/ykqjfModel/querySfssmxxx："+ JSON.toJSONString(dataMap));
        Map map = ykqService.querySfssmxxx(slbh);
        // The code is read and then removed, so the response data holds only the remaining payload
        // entries of the service map.
        String code = CommonUtil.formatEmptyValue(map.get("code"));
        map.remove("code");
        return new ResponseMainEntity(code, map);
    }

    /**
     * 退款接口
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/tk")
    @CheckAccessToken
    public ResponseMainEntity tk(@RequestBody RequestMainEntity requestMainEntity){
        Map dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        if(StringUtils.isBlank(slbh)){
            throw new WwException("0001");
        }
        logger.info("/v2/ykqjfModel/tk："+ JSON.toJSONString(dataMap));
        // Only the service's "code" reaches the client, and any other entries in its map are
        // dropped.
        Map map = ykqService.tk(dataMap);
        String code = CommonUtil.formatEmptyValue(map.get("code"));
        return new ResponseMainEntity(code, null);
    }

    /**
     * 退款状态查询
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/tkztcx")
    @CheckAccessToken
    public ResponseMainEntity tkztcx(@RequestBody RequestMainEntity requestMainEntity){
        Map dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        if(StringUtils.isBlank(slbh)){
            throw new WwException("0001");
        }
        logger.info("/v2/ykqjfModel/tkztcx："+ JSON.toJSONString(dataMap));
        // Same code extraction and removal as querySfssmxxx, so the data map carries only the
        // refund status fields.
        Map map =ykqService.tkztcx(dataMap);
        String code = CommonUtil.formatEmptyValue(map.get("code"));
        map.remove("code");
        return new ResponseMainEntity(code, map);
    }

    /**
     * 生成电子缴款单
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/scdzjkd")
    @CheckAccessToken
    public ResponseMainEntity scdzjkd(@RequestBody RequestMainEntity requestMainEntity){
        logger.info("/v2/ykqjfModel/scdzjkd开始执行");
        Map<String, String> paramsMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // slbh must arrive as a JSON string. The map is typed Map<String, String> without
        // checking, and the value from get is cast to String when passed to isBlank.
        if(StringUtils.isBlank(paramsMap.get("slbh"))){
            return new ResponseMainEntity("0001",null);
        }
        logger.info("/v2/ykqjfModel/scdzjkd："+ JSON.toJSONString(paramsMap));
        // The service result is not inspected. The reply is "0000" whenever scdzjkd returns
        // without throwing.
        ykqService.scdzjkd(paramsMap);
        logger.info("/v2/ykqjfModel/scdzjkd执行结束");
        return new ResponseMainEntity("0000",null);
    }

    /**
     * 获取支付地址
     * @param
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/getZfdz")
    @CheckAccessToken
    public ResponseMainEntity getZfdz(@RequestBody RequestMainEntity requestMainEntity){
        Map<String, String> paramsMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if(StringUtils.isBlank(paramsMap.get("slbh"))){
            return new ResponseMainEntity("0001",null);
        }
        //入参未传qlrmcList时取当前登录用户的姓名或机构名称
        if(StringUtils.isBlank(CommonUtil.formatEmptyValue(paramsMap.get("qlrmcList")))){
            // Role 2, or a user whose belongRole is 2, supplies the real name. Everyone else
            // supplies the organisation name and gets WwException("0001") if it is blank. A user
            // lookup that returns null also throws "0001".
            UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
            if(userAndOrganize == null){
                throw new WwException("0001");
            }
            if(userAndOrganize.getRole() == 2  || 2 == userAndOrganize.getBelongRole()){
                paramsMap.put("qlrmcList",userAndOrganize.getRealName());
            }else{

                if(StringUtils.isNotBlank(userAndOrganize.getOrganizeName())){
                    paramsMap.put("qlrmcList", userAndOrganize.getOrganizeName());
                }else{
                    throw new WwException("0001");
                }
            }
        }
        logger.info("/v2/ykqjfModel/getZfdz："+ JSON.toJSONString(paramsMap));
        // The service map is returned as the data with a fixed "0000".
        Map resMap = ykqService.getZfdz(paramsMap);
        return new ResponseMainEntity("0000",resMap);
    }

    /**
     * 缴款通知书生成通知
     **/
    @ResponseBody
    @RequestMapping("/v2/wwsq/jyqrxxts")
    public ResponseMainEntity scjktzsNotify(@RequestBody RequestMainEntity requestMainEntity){
        // Mapped under /v2/wwsq rather than the ykqjfModel prefix. The whole request, head
        // included, is logged before parsing.
        logger.info("/v2/wwsq/jyqrxxts开始执行,入参："+JSON.toJSONString(requestMainEntity));
        Map<String, String> paramsMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // Any non-empty data map is accepted, because no individual key is checked before the
        // service call.
        if(paramsMap.isEmpty()){
            return new ResponseMainEntity("0001",null);
        }
        logger.info("/v2/ykqjfModel/jyqrxxts："+ JSON.toJSONString(paramsMap));
        ykqService.scjktzs(paramsMap);
        return new ResponseMainEntity("0000",null);
    }

    /**
     * 获取缴款通知书
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/getJktzs")
    @CheckAccessToken
    public ResponseMainEntity getJktzs(@RequestBody RequestMainEntity requestMainEntity){
        Map<String, String> paramsMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if(StringUtils.isBlank(paramsMap.get("slbh"))){
            return new ResponseMainEntity("0001",null);
        }
        logger.info("/v2/ykqjfModel/getJktzs："+ JSON.toJSONString(paramsMap));
        // The notice map from the service is returned unchanged with "0000", even when it is null.
        Map jktzs = ykqService.getJktzs(paramsMap);
        return new ResponseMainEntity("0000",jktzs);
    }

    /**
     * 预览缴款通知书
     * @param response
     */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/jktzsPreview")
    public void jktzsDownload(@RequestParam(value = "slbh",required = false) String slbh, @RequestParam(value = "qlrmcList",required = false) String qlrmcList,HttpServletResponse response){
        // slbh and qlrmcList come from query parameters, may both be null, and go to the same
        // getJktzs lookup as the JSON endpoint.
        Map paramsMap = new HashMap(2);
        paramsMap.put("slbh",slbh);
        paramsMap.put("qlrmcList",qlrmcList);
        Map jktzs = ykqService.getJktzs(paramsMap);
        if(null != jktzs){
            // The returned map must contain filepath, because toString is called on it. A blank
            // value throws WwException("0005").
            String filepath = jktzs.get("filepath").toString();
            if(StringUtils.isBlank(filepath)){
                throw new WwException("0005");
            }
            OutputStream outputStream = null;
            FileInputStream fileInputStream = null;
            String parentPath ="";
            // The folder is upload.path/filepath when upload.path is configured, otherwise
            // catalina.home plus /egov-home/bdc/data/ plus filepath. The file is fjmc inside that
            // folder: upload.path "/data", filepath "jk/1" and fjmc "a.pdf" give
            // "/data/jk/1/a.pdf".
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            if(StringUtils.isNotBlank(uploadPath)){
                parentPath = uploadPath + "/" + filepath;
            }else{
                parentPath = System.getProperty("catalina.home") +"/egov-home/bdc/data/" + filepath;
            }
            try {
                // The output stream is obtained before the file check, but nothing is written
                // until the file opens. A missing file therefore ends in WwException("0005") with
                // no bytes sent.
                outputStream = response.getOutputStream();
                logger.info("文件路径为："+parentPath+"/"+CommonUtil.formatEmptyValue(jktzs.get("fjmc")));
                String path = parentPath+"/"+CommonUtil.formatEmptyValue(jktzs.get("fjmc"));
                File file = new File(path);
                if(!file.exists()){
                    logger.error("文件路径不存在");
                    throw new WwException("0005");
                }
                fileInputStream = new FileInputStream(file);
                // The copy loop moves 1024-byte chunks until read returns -1. No content type or
                // disposition header is set here, so the raw bytes go out as they are.
                byte[] bytes = new byte[1024];
                int len = -1;
                while((len=fileInputStream.read(bytes)) != -1){
                    outputStream.write(bytes,0,len);
                }
                outputStream.flush();
            } catch (Exception e){
                logger.error("读取文件失败", e);
                throw new WwException("0005");
            } finally{
                // Both streams are closed in finally whether or not the copy succeeded, and a
                // failure while closing is only logged.
                try {
                    if(null != fileInputStream){
                        fileInputStream.close();
                    }
                    if(null != outputStream){
                        outputStream.close();
                    }
                } catch (IOException e) {
                    logger.error("文件流关闭异常");
                }
            }
        }else{
            // A null notice map from the service is reported as WwException("2001").
            throw new WwException("2001");
        }
    }

    /**
     * 获取缴费状态
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/getJfzt")
    @CheckAccessToken
    public ResponseMainEntity getJfzt(@RequestBody RequestMainEntity requestMainEntity){
        Map<String, String> paramsMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // The numbered log lines trace progress through the user lookup. They are written on every
        // request, not only when slbh is blank.
        logger.info("slbh为空1"+requestMainEntity.getHead().getUserGuid()+"+++"+requestMainEntity.getHead().getRole());
        if(StringUtils.isBlank(paramsMap.get("slbh"))){
            logger.info("slbh为空2"+requestMainEntity.getHead().getUserGuid()+"+++"+requestMainEntity.getHead().getRole());
            return new ResponseMainEntity("0001",null);
        }
        //入参未传qlrmcList时取当前登录用户的姓名或机构名称
        if(StringUtils.isBlank(CommonUtil.formatEmptyValue(paramsMap.get("qlrmcList")))){
            logger.info("slbh为空3"+requestMainEntity.getHead().getUserGuid()+"+++"+requestMainEntity.getHead().getRole());
            // Same default as getZfdz: the real name for role or belongRole 2, otherwise the
            // organisation name. A null user or a blank organisation name throws
            // WwException("0001").
            UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
            logger.info("slbh为空4"+requestMainEntity.getHead().getUserGuid()+"+++"+requestMainEntity.getHead().getRole());
            if(userAndOrganize == null){
               logger.info("没有查到当前部门");
                throw new WwException("0001");
            }
            logger.info("slbh为空5"+requestMainEntity.getHead().getUserGuid()+"+++"+requestMainEntity.getHead().getRole());
            if(userAndOrganize.getRole() == 2  || 2 == userAndOrganize.getBelongRole()){
                paramsMap.put("qlrmcList",userAndOrganize.getRealName());
            }else{
                logger.info("slbh为空6"+requestMainEntity.getHead().getUserGuid()+"+++"+requestMainEntity.getHead().getRole());
                if(StringUtils.isNotBlank(userAndOrganize.getOrganizeName())){
                    logger.info("slbh为空7"+userAndOrganize.getOrganizeName());
                    paramsMap.put("qlrmcList", userAndOrganize.getOrganizeName());
                }else{
                    logger.info("没有查到部门名称"+userAndOrganize.getOrgId());
                    throw new WwException("0001");
                }
            }
        }
        logger.info("/v2/ykqjfModel/getJfzt："+ JSON.toJSONString(paramsMap));
        // The status map from the service is returned unchanged under "0000".
        Map jktzs = ykqService.getJfzt(paramsMap);
        return new ResponseMainEntity("0000",jktzs);
    }

    /**
     * 获取单件缴费状态
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/getJfztList")
    public ResponseMainEntity getJfztList(@RequestBody RequestMainEntity requestMainEntity){
        Map<String, String> paramsMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if(StringUtils.isBlank(paramsMap.get("slbh"))){
            return new ResponseMainEntity("0001",null);
        }
        // slbh is checked on the parsed map, but the whole RequestMainEntity, head included, is
        // what the service receives.
        List<Map> jktzsList = ykqService.getJfztList(requestMainEntity);
        return new ResponseMainEntity("0000",jktzsList);
    }

    /**
     * 批量保存税费信息
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/saveSfxxCommon")
    @CheckAccessToken
    public ResponseMainEntity saveSfxxCommon(@RequestBody RequestMainEntity requestMainEntity){
        // The data must be a JSON array, and each element becomes one map. An empty or null list
        // throws WwException("0001") before anything is saved.
        List<Map> sfxxmxCommonList = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(),Map.class);
        if(CollectionUtils.isEmpty(sfxxmxCommonList)){
            throw new WwException("0001");
        }
        logger.info("v2/ykqjfModel/saveSfxxCommon,{}"+ JSON.toJSONString(requestMainEntity));
        String code = ykqService.saveSfxxCommon(sfxxmxCommonList);
        return new ResponseMainEntity(code, null);
    }
    /*
    *根据受理编号查询第三方接口的数据
    *
    * */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/querySfxxCommon")
    @CheckAccessToken
    public ResponseMainEntity querySfxxCommon(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0000";
        Map returnMap= Maps.newHashMap();
        HashMap<String, String> dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        if(StringUtils.isBlank(slbh)){
            throw new WwException("0001");
        }
        // Same contract as querySfxx: an empty map gives "2001", and otherwise the map's non-null
        // "code" and its "data" are relayed.
        returnMap=ykqService.querySfxxCommon(dataMap);
        if(returnMap.isEmpty()){
            return new ResponseMainEntity("2001", null);
        }
        code=returnMap.get("code").toString();
        return new ResponseMainEntity(code,returnMap.get("data"));
    }
    /**
     * 获取电子发票回调数据
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/dzfpmx")
    @CheckAccessToken
    public ResponseMainEntity dzfpmx(@RequestBody RequestMainEntity requestMainEntity){
        Map dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        if(StringUtils.isBlank(slbh)){
            throw new WwException("0001");
        }
        //入参未传qlrmcList时按当前登录用户确定名称
        if(StringUtils.isBlank(CommonUtil.formatEmptyValue(dataMap.get("qlrmcList")))){
            UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
            if(userAndOrganize == null){
                throw new WwException("0001");
            }
            if(userAndOrganize.getRole() == 2  || 2 == userAndOrganize.getBelongRole()){
                dataMap.put("qlrmcList",userAndOrganize.getRealName());
            }else if(userAndOrganize.getRole() == 5  || 5 == userAndOrganize.getBelongRole()){
                String qlrmc = "";
                Sqxx sqxx = sqxxService.getSqxxDyBySlbh(slbh);
                if(sqxx != null && StringUtils.isNotBlank(sqxx.getSqid())){
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    if(CollectionUtils.isNotEmpty(qlrList)){
                        for(Qlr qlr : qlrList){
                            if(StringUtils.equals("1",qlr.getQlrlx())){
                                qlrmc = qlr.getQlrmc();
                            }
                        }
                    }
                }
                if(StringUtils.isBlank(qlrmc)){
                    throw new WwException("0001");
                }else{
                    dataMap.put("qlrmcList",qlrmc);
                }
            }else{
                if(StringUtils.isNotBlank(userAndOrganize.getOrganizeName())){
                    dataMap.put("qlrmcList", userAndOrganize.getOrganizeName());
                }else{
                    throw new WwException("0001");
                }
            }
        }
        // Only the service's code and its "dzfpxx" entry are returned, and other keys in the map
        // are dropped.
        Map map =ykqService.dzfpmx(dataMap);
        String code = CommonUtil.formatEmptyValue(map.get("code"));
        return new ResponseMainEntity(code, map.get("dzfpxx"));
    }

    /**
     * 获取电子发票回调数据(全量)
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/dzfpmxAll")
    @CheckAccessToken
    public ResponseMainEntity dzfpmxAll(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request){
        Map dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        logger.info("/v2/ykqjfModel/dzfpmxAll,获取电子发票:{}"+ JSON.toJSONString(dataMap));
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        if(StringUtils.isBlank(slbh)){
            throw new WwException("0001");
        }
        // The browser's Origin header and the head's origin are added to the data map as
        // olcommonUrl and origin. The header value is null when the client sends no Origin.
        String olcommonUrl = request.getHeader("Origin");
        String origin = requestMainEntity.getHead().getOrigin();
        dataMap.put("olcommonUrl",olcommonUrl);
        dataMap.put("origin",origin);
        Map map =ykqService.dzfpmxAll(dataMap);
        String code = CommonUtil.formatEmptyValue(map.get("code"));
        map.remove("code");
        return new ResponseMainEntity(code, map);
    }

    /**
     * 导出电子发票信息
     * @param httpServletResponse
     * @param type
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/ykqjfModel/dzfpmxExport")
    public ResponseEntity<byte[]> dzfpmxExport2(String ddbh, @RequestParam(value = "type",required = false) String type, HttpServletRequest request, HttpServletResponse httpServletResponse){
        // Responds in one of two ways. With type "xz", the decoded bytes are written straight to
        // the servlet stream and null is returned. Otherwise a ResponseEntity carries the bytes as
        // an attachment named ddbh + ".pdf" with PDF content type.
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        if(StringUtils.isBlank(ddbh)){
            throw new WwException("0001");
        }
        HashMap dataMap = Maps.newHashMap();
        dataMap.put("ddbh", ddbh);
        // The service result is dereferenced directly, so it must not be null. A blank fjnr throws
        // WwException("80210").
        DzfpFjxx dzfpFjxx = ykqService.dzfpmxExport(dataMap);
        if(StringUtils.isNotBlank(dzfpFjxx.getFjnr())){
            // fjnr holds Base64 text. Base64.getDecoder accepts only the basic alphabet, so line
            // breaks or other characters raise IllegalArgumentException.
            bytes = Base64.getDecoder().decode(dzfpFjxx.getFjnr());
            if(StringUtils.equals("xz", type)){
                try(final OutputStream outputStream = httpServletResponse.getOutputStream()){
                    outputStream.write(bytes);
                    outputStream.flush();
                    outputStream.close();
                    return null;
                }catch (Exception e){
                    // Any failure while writing to or closing the stream is reported as
                    // WwException("80210").
                    throw new WwException("80210");
                }
            }
            try {
                headers.setContentDispositionFormData("attachment", ddbh + ".pdf");
                headers.setContentType(MediaType.APPLICATION_PDF);
            }catch (Exception e){

            }
            return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
        }else {
            throw new WwException("80210");
        }
    }

    /**
     * 根据受理编号获取缴费识别码
     * @param requestMainEntity
     * @return
     */
    @SuppressWarnings("unchecked")
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/cxJfsbm")
    @CheckAccessToken
    public ResponseMainEntity cxJfsbm(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0000";
        Map data = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // sqrmc, zjh and slbh are all required. If any is blank, the code becomes "0001" and the
        // service is not called.
        if (StringUtils.isAnyBlank(CommonUtil.formatEmptyValue(data.get("sqrmc"))
                , CommonUtil.formatEmptyValue(data.get("zjh")), CommonUtil.formatEmptyValue(data.get("slbh")))){
            code = "0001";
            return new ResponseMainEntity(code, Map.class);
        }
        List<String> jfsbmList = ykqService.cxJfsbm(data);
        return new ResponseMainEntity(code, jfsbmList);
    }

    /**
     *取消订单
     * @param requestData
     * @param request
     * @return
     */
    @RequestMapping(value = "/v2/ykqjfModel/qxdd")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity qxdd(@RequestBody RequestMainEntity requestData, HttpServletRequest request){
        String code = "0000";
        Map map= PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        // When slbh or qlrmcList is blank, the service is skipped and an empty map is returned
        // with code "0000".
        if (StringUtils.isAnyBlank(CommonUtil.formatEmptyValue(map.get("slbh")), CommonUtil.formatEmptyValue(map.get("qlrmcList")))){
            return new ResponseMainEntity(code, Maps.newHashMap());
        }
        logger.info("/v2/ykqjfModel/qxdd："+ JSON.toJSONString(map));
        List<Map> result=ykqService.qxdd(map);
        return new ResponseMainEntity(code,result);
    }

    /**
     * 推送不动产登记缴费信息
     * @param requestData
     * @return
     */
    @RequestMapping(value = "/v2/ykqjfModel/pushDjfzt")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity pushDjfzt(@RequestBody RequestMainEntity requestData){
        String code = "0000";
        Map map= PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        if (StringUtils.isAnyBlank(CommonUtil.formatEmptyValue(map.get("slbh")), CommonUtil.formatEmptyValue(map.get("xzqydm")))){
            return new ResponseMainEntity(code, Maps.newHashMap());
        }
        logger.info("/v2/ykqjfModel/pushDjfzt："+ JSON.toJSONString(map));
        // Pushes the payment data through applyModelService rather than ykqService, passing slbh
        // and xzqydm as strings. The reply's data is an empty string.
        applyModelService.wwsqTsBdcdjJfxx(CommonUtil.formatEmptyValue(map.get("slbh")), CommonUtil.formatEmptyValue(map.get("xzqydm")));
        return new ResponseMainEntity(code, "");
    }

    /**
     * 查询订单信息
     * @param requestData
     * @param request
     * @return
     */
    @RequestMapping(value = "/v2/ykqjfModel/queryDdxxByMap")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity queryDdxxByMap(@RequestBody RequestMainEntity requestData, HttpServletRequest request){
        String code = "0000";
        HashMap map= PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        // The caller's UserAndOrganize is looked up from the head and passed to the service
        // together with the raw filter map. No null check is made on it here.
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(),
                requestData.getHead().getRole());
        List<Map> result=ykqService.queryDdxxByMap(map, userAndOrg);
        return new ResponseMainEntity(code,result);
    }

    /**
     * 批量开单
     * @param requestData
     * @return
     */
    @RequestMapping(value = "/v2/ykqjfModel/plkd")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity plkd(@RequestBody RequestMainEntity requestData){
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        // yjdh is cast to String, so it must arrive as a JSON string. A blank value is logged and
        // returns "0001" with an empty map.
        String yjdh = (String) map.get("yjdh");
        if(StringUtils.isBlank(yjdh)){
            logger.info("plkd:入参月结单号为空");
            return new ResponseMainEntity("0001",new HashMap());
        }
        Map resultMap = ykqService.plkd(map);
        // The service map must carry "code" as a String, because it is cast directly.
        String code = (String)resultMap.get("code");
        return new ResponseMainEntity(code,resultMap.get("data"));
    }

    /**
     * 批量开单缴费状态查询
     * @param requestData
     * @return
     */
    @RequestMapping(value = "/v2/ykqjfModel/plkdjfztcx")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity plkdjfztcx(@RequestBody RequestMainEntity requestData){
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        String yjdh = (String) map.get("yjdh");
        // isAnyBlank with one argument behaves like isBlank, so only yjdh is required.
        if (StringUtils.isAnyBlank(yjdh)) {
            logger.info("plkdjfztcx:入参月结单号为空");
            return new ResponseMainEntity("0001",new HashMap());
        }
        Map resultMap = ykqService.plkdjfztcx(map);
        String code = (String)resultMap.get("code");
        // The service's data is wrapped under "jfzt", so the response data has the form {"jfzt":
        // ...}.
        Map jfztMap = new HashMap();
        jfztMap.put("jfzt",resultMap.get("data"));
        return new ResponseMainEntity(code,jfztMap);
    }

    /**
     * 建行缴费
     * @param requestData
     * @return
     */
    @RequestMapping(value = "/v2/ykqjfModel/ccbJf")
    @ResponseBody
    public ResponseMainEntity ccbJf(@RequestBody RequestMainEntity requestData){
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        logger.info("/v2/ykqjfModel/ccbJf入参："+ JSON.toJSONString(map));
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String jfje = CommonUtil.formatEmptyValue(map.get("jfje"));
        String qlrmc = CommonUtil.formatEmptyValue(map.get("qlrmc"));
        // origin comes from the request head and is stored in the map before validation, so both
        // service paths below receive it.
        String origin = requestData.getHead().getOrigin();
        String openId = CommonUtil.formatEmptyValue(map.get("openId"));
        map.put("origin",origin);
        // slbh, qlrmc and jfje are required. Missing any of them is logged and returns "0001" with
        // an empty map.
        if(StringUtils.isAnyBlank(slbh, qlrmc, jfje)){
            logger.info("ccbJf:存在参数为空");
            return new ResponseMainEntity("0001",new HashMap());
        }
        // An origin of "1" selects wechatCcbJf. Any other value, including null, uses ccbJf. Both
        // are expected to return a map with a String "code" and a "data" entry.
        if(StringUtils.equals("1",origin)){
            Map resultMap = ykqService.wechatCcbJf(map);
            String code = (String)resultMap.get("code");
            return new ResponseMainEntity(code,resultMap.get("data"));
        }else{
            Map resultMap = ykqService.ccbJf(map);
            String code = (String)resultMap.get("code");
            return new ResponseMainEntity(code,resultMap.get("data"));
        }
    }

    @ResponseBody
    @RequestMapping(value = "/v2/ykqjfModel/createDzfpToFj", method = RequestMethod.POST)
    @CheckAccessToken
    @ApiOperation(value = "生成电子发票的pdf并保存到附件", notes = "生成电子发票的pdf并保存到附件", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity createDzfpToFj(@RequestBody RequestMainEntity requestMainEntity){
        Map paramsMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        logger.info("requestMainEntity:{}"+ JSON.toJSONString(requestMainEntity));
        String slbh = CommonUtil.formatEmptyValue(paramsMap.get("slbh"));
        if (StringUtils.isBlank(slbh)){
            return new ResponseMainEntity("0001",null);
        }
        // MapUtils.getString falls back to "" when qlrmcList is absent, which sends the request
        // into the user-based default below.
        String qlrmcList = MapUtils.getString(paramsMap, "qlrmcList", "");
        String userGuid = requestMainEntity.getHead().getUserGuid();
        // userGuid from the head is added to the service input regardless of whether qlrmcList was
        // supplied.
        paramsMap.put("userGuid", userGuid);
        Integer role = requestMainEntity.getHead().getRole();
        // Same name rule as getZfdz: the real name for role or belongRole 2, otherwise the
        // organisation name. Failures here return a "0001" response instead of throwing.
        if (StringUtils.isBlank(qlrmcList)) {
            UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(userGuid, role);
            if(userAndOrganize == null){
                return new ResponseMainEntity("0001",null);
            }
            if(userAndOrganize.getRole() == 2  || 2 == userAndOrganize.getBelongRole()){
                paramsMap.put("qlrmcList",userAndOrganize.getRealName());
            }else{

                if(StringUtils.isNotBlank(userAndOrganize.getOrganizeName())){
                    paramsMap.put("qlrmcList", userAndOrganize.getOrganizeName());
                }else{
                    return new ResponseMainEntity("0001",null);
                }
            }
        }
        try {
            ykqService.createDzfpToFj(paramsMap);
        } catch (Exception e){
            // A BusinessException supplies its own code, which is returned after logging its
            // message. Any other exception becomes "9999" with a fixed failure message in the
            // errorMsg slot.
            if(e instanceof BusinessException){
                BusinessException exception = (BusinessException) e;
                String code = exception.getCode();
                String msg = exception.getMsg();
                logger.error(msg, e);
                return new ResponseMainEntity(code,null);
            }else{
                logger.error("自动生成电子发票的pdf并保存到附件失败", e);
                return new ResponseMainEntity("9999",new StringBuilder("生成电子票据失败"),null);
            }
        }
        return new ResponseMainEntity("0000", null);
    }


    /**
     * 组装缴费金额、已缴费信息、未缴费信息
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/queryGljfqk")
    @CheckAccessToken
    public ResponseMainEntity queryGljfqk(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap<String, String> dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        // The code starts at "2001" and becomes "0001" for a blank slbh. A non-empty service map
        // turns it into "0000". When slbh is given but the service returns an empty or null map,
        // the reply stays "2001" with that value as data.
        String code = "2001";
        Map resultMap = new HashMap();
        if (StringUtils.isBlank(slbh)) {
            code = "0001";
        }else{
            resultMap = ykqService.queryGljfqk(dataMap);
        }
        if(MapUtils.isNotEmpty(resultMap)){
            code = "0000";
        }
        return new ResponseMainEntity(code,resultMap);
    }

    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/glJfxxTz")
    @CheckAccessToken
    public ResponseMainEntity glJfxxTz(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap<String, String> dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // No key is checked here, and the service's returned string is the response code with no
        // data.
        String code = ykqService.glJfxxTz(dataMap);
        return new ResponseMainEntity(code,null);
    }

    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/queryYkqJkxx")
    @CheckAccessToken
    public ResponseMainEntity queryYkqJkxx(@RequestBody RequestMainEntity requestMainEntity) {
        // The service builds the entire ResponseMainEntity, so its code, message and data reach
        // the client unchanged.
        return ykqService.queryYkqJkxx(requestMainEntity);
    }
    @RequestMapping("/v2/ykqjfModel/cxsfzt")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity cxsfzt(@RequestBody RequestMainEntity requestMainEntity){
        Map dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        logger.info("/v2/ykqjfModel/cxsfzt,查询财政税务缴费状态:{}"+ JSON.toJSONString(dataMap));
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        if(StringUtils.isBlank(slbh)){
            throw new WwException("0001");
        }
        // Same code extraction and removal as querySfssmxxx, so the data map holds only the
        // payment-status entries.
        Map map =ykqService.cxsfzt(dataMap);
        String code = CommonUtil.formatEmptyValue(map.get("code"));
        map.remove("code");
        return new ResponseMainEntity(code, map);
    }

    @ResponseBody
    @RequestMapping("/v2/ykqjfModel/cxJksbm")
    @CheckAccessToken
    public ResponseMainEntity cxJksbm(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map data = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // No key is validated. The returned string is sent as the data with a fixed "0000", even
        // when it is null.
        String jksbm = ykqService.cxJksbm(data);
        return new ResponseMainEntity(code, jksbm);
    }
}
