/*
 * Exposes the payment HTTP API under /api: fee lookup, order checking and creation, payment
 * requests, trade status queries, provider notifications, bank card binding, order listing,
 * pushing paid orders onward, refunds and a payment time window check. Each handler converts the
 * request's data object into a HashMap with PublicUtil, checks the keys it needs, delegates to an
 * injected service and wraps a status code and payload in a ResponseMainEntity. Many v2 routes
 * call their v1 counterpart directly, so the v1 body is the logic for both, and webPayment reuses
 * generateDdxxV1. Several handlers branch on the register unit code, read from AppConfig or
 * Constants.register_dwdm, to choose region-specific limits, queries and push targets.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.GxYyYhk;
import cn.syvatec.estateplat.olcommon.entity.GxYyYhkBin;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.PayMentModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.payment.CIBEncryptService;
import cn.syvatec.estateplat.olcommon.service.payment.CcBosssoftService;
import cn.syvatec.estateplat.olcommon.service.payment.ChinaumsService;
import cn.syvatec.estateplat.olcommon.service.payment.impl.PaymentServiceImpl;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Jf.ResponseJfDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.XmlUtils;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Outcomes travel as a code string in the ResponseMainEntity head, so handlers return normally and
 * signal failures through that code rather than through the HTTP status.
 */
@Controller
@RequestMapping("/api")
@Api(value="payMentModel",description = "缴费模块")
public class PayMentController {
    /**
     * Written to only by confirmV1 and checkJfTime.
     */
    Logger logger = Logger.getLogger(PayMentController.class);
    /**
     * Carries most of the business logic reached from here: fee lookup, order check and save,
     * payment requests, callbacks, card binding, order listing and refund progress.
     */
    @Autowired
    PayMentModelService payMentModelService;
    /**
     * Used as a channel factory: getPaymentService takes a jffs-style code and returns that
     * channel's implementation; this controller asks for "1", "2", "3" and "4".
     */
    @Autowired
    PaymentServiceImpl payMentService;
    /**
     * Order lookups by ddbh or by filter map, plus the daily count of a user's orders in
     * checkDdxxV1.
     */
    @Autowired
    JyDdxxService jyDdxxService;
    /**
     * Reads single fee records by jfxxid and runs the refund and refund confirmation steps.
     */
    @Autowired
    JyJfxxService jyJfxxService;
    /**
     * Registration records by slbh or by filter map, used by synchronizeJfxx and selectJfxx.
     */
    @Autowired
    JyDjxxService jyDjxxService;

    @Autowired
    CIBEncryptService cibEncryptService;

    /**
     * Supplies the session user in checkDdxxV1 and the login record, with its orgId, in
     * selectJfDdxxtzList.
     */
    @Autowired
    LoginModelServiceImpl loginModelServiceImpl;

    /**
     * Loads users by key for the phone ownership checks and for the userName filter in
     * queryGxYyDdxx.
     */
    @Autowired
    UserService userService;

    /**
     * Runs named paged statements in queryGxYyDdxx and returns rows together with a total record
     * count.
     */
    @Autowired
    Repo repo;
    /**
     * Used only by queryTradeV1, for 230100 orders whose ddbh is 28 characters long.
     */
    @Autowired
    ChinaumsService chinaumsService;
    /**
     * Serves the 220100 unit: payment status lookup in queryTradeV1 and the bill callback in
     * transPayToPub.
     */
    @Autowired
    CcBosssoftService ccBosssoftService;
    /**
     * 获取缴费信息接口
     */
    @ResponseBody
    @RequestMapping("/v1/payMentModel/queryJfxx")
    @CheckAccessToken
    @ApiOperation(value = "获取缴费信息接口v1版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="获取缴费信息接口v1版")
    public ResponseMainEntity<List<ResponseJfDataEntity>> queryJfxxV1(@RequestBody RequestMainEntity requestData){
        // Stays 0007 when the request converts to an empty map; otherwise the code reports whether
        // any fee rows came back (0000) or none did (20071).
        String code = "0007";
        List<ResponseJfDataEntity> responseJfDataEntityList = new ArrayList<ResponseJfDataEntity>();
        // Unlike the other handlers, the whole request entity is converted here, not just
        // getData(); the query map is then taken from its data entry.
        HashMap map = PublicUtil.getBeanByJsonObj(requestData,HashMap.class);
        if(map != null && map.size()>0){
            HashMap queryMap = PublicUtil.getBeanByJsonObj(map.get("data"),HashMap.class);
            responseJfDataEntityList = payMentModelService.getResponseJfDataEntity(queryMap);
            if(CollectionUtils.isNotEmpty(responseJfDataEntityList)){
                code = "0000";
            }else{
                code = "20071";
            }
        }
        return new ResponseMainEntity(code,responseJfDataEntityList);
    }
    /**
     * 订单检查接口
     */
    @ResponseBody
    @RequestMapping("/v1/payMentModel/checkDdxx")
    @ApiOperation(value = "订单检查接口v1版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="订单检查接口v1版")
    public ResponseMainEntity<Map> checkDdxxV1(@RequestBody RequestMainEntity requestData){
        // The payload map's msg entry defaults to 0000 and is replaced by a readable refusal when
        // the daily limit below is reached. A body without jfxxid gives 0001; an empty body keeps
        // 0007.
        String code = "0007";
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(),HashMap.class);
        HashMap rMap = new HashMap();
        rMap.put("msg","0000");
        if(map != null && map.size()>0){
            if(map.get("jfxxid")!=null){
                // chekcDdxx decides the code for this jfxxid; the limit check below can still
                // overwrite it.
                code = payMentModelService.chekcDdxx(map.get("jfxxid").toString());
            }else{
                code = "0001";
            }
        }
        // The limit check runs only when the register.dwdm property equals 230100, and it
        // overrides whatever code chekcDdxx produced. The session user is read from the current
        // servlet request, so this must run on a request thread.
        if(null != map && StringUtils.equals(AppConfig.getProperty("register.dwdm"),"230100")){//今日成功缴费次数达到配置次数后不可再缴费
            HttpServletRequest request = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getRequest();
            User user = loginModelServiceImpl.getSessionFromRedis(request);
            if(user!=null && StringUtils.isNotBlank(user.getUserGuid())){
                map.put("loginId",user.getUserGuid());//登录id
                // The day bounds are built by appending fixed clock times to DateUtils.Today(), so
                // the count covers the whole calendar day of the server clock.
                String minToday = DateUtils.Today()+" 00:00:00";
                String maxToday = DateUtils.Today()+" 23:59:59";
                map.put("minToday",minToday);//今天最小时间
                map.put("maxToday",maxToday);//今天最大时间
                int total = jyDdxxService.getTodayYjdd(map);
                // cgjfcs must be configured as an integer, or parseInt throws. Example: cgjfcs 3
                // and total 3 give code 0000 with the refusal text, so callers must read msg, not
                // only the code, to learn that payment is blocked; total 2 leaves the earlier code
                // in place.
                int cgjfcs = Integer.parseInt(AppConfig.getProperty("cgjfcs"));
                if(total>=cgjfcs){
                    code = "0000";
                    rMap.put("msg","您的账号今日已成功缴费超过"+cgjfcs+"次，不可再次缴纳费用");
                }
            }else{
                // Without a logged-in user carrying a guid the code becomes 6666, replacing the
                // order check result.
                code = "6666";
            }
        }
        return new ResponseMainEntity(code,rMap);
    }

    /**
     * 订单信息生成接口
     */
    @ResponseBody
    @RequestMapping("/v1/payMentModel/generateDdxx")
    @CheckAccessToken
    @ApiOperation(value = "订单信息生成接口v1版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="订单信息生成接口v1版")
    public ResponseMainEntity<WctJyDdxx> generateDdxxV1(@RequestBody RequestMainEntity requestData){
        // jfxxid, ddly, userid and jffs must all be present or the code is 0001. The order is
        // checked again with chekcDdxx before saving, so a failing check returns its own code with
        // an empty WctJyDdxx and nothing is saved.
        String code = "0007";
        WctJyDdxx wctJyDdxx = new WctJyDdxx();
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(),HashMap.class);
        if(map != null && map.size()>0){
            if(map.get("jfxxid")!=null && map.get("ddly")!=null && map.get("userid")!=null && map.get("jffs")!=null){
                code = payMentModelService.chekcDdxx(map.get("jfxxid").toString());
                if(StringUtils.equals(code,"0000")){
                    // A null result from saveWctJyDdxx maps to 20073, and the payload is then
                    // null.
                    wctJyDdxx = payMentModelService.saveWctJyDdxx(map);
                    if(wctJyDdxx!=null){
                        code = "0000";
                    }else{
                        code = "20073";
                    }
                }
            }else{
                code = "0001";
            }
        }
        return new ResponseMainEntity(code,wctJyDdxx);
    }

    /**
     * 支付处理接口
     */
    @ResponseBody
    @RequestMapping("/v1/payMentModel/payRequest")
    @CheckAccessToken
    @ApiOperation(value = "支付处理接口v1版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="支付处理接口v1版")
    public ResponseMainEntity<HashMap> payRequestV1(@RequestBody RequestMainEntity requestData){
        // Both fffs and ddbh are required, else 0001; an empty body keeps 0007 with an empty
        // payload.
        String code = "0007";
        HashMap hashMap = new HashMap();
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(),HashMap.class);
        if(map!=null && map.size()>0){
            // The caller's head token is copied into the map under token before the service call.
            map.put("token",requestData.getHead().getToken());
            if(map.get("fffs")!=null && map.get("ddbh")!=null){
                hashMap = payMentModelService.payRequest(map);
                // The service result must contain a code entry: it becomes the response code, and
                // the whole result map is returned as the payload.
                code = hashMap.get("code").toString();
            }else{
                code = "0001";
            }
        }
        return new ResponseMainEntity(code,hashMap);
    }

    /**
     * 查询订单状况接口
     */
    @ResponseBody
    @RequestMapping("/v1/payMentModel/queryTrade")
    @ApiOperation(value = "向银行发送请求，查询订单状况v1版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="向银行发送请求，查询订单状况v1版")
    public ResponseMainEntity queryTradeV1(@RequestBody RequestMainEntity requestMainEntity){
        // The code becomes 0000 whenever out_trade_no is non-blank, whatever the lookup returns;
        // the payload is the provider-specific result map, which stays empty when no branch
        // applies.
        String code = "0007";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        Map result = new HashMap();
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("out_trade_no")))){
            String ddbh = hashMap.get("out_trade_no").toString();
            WctJyDdxx wctJyDdxx = jyDdxxService.getWctJyDdxxByDdbh(ddbh);
            // The stored order's jffs picks the channel; with no stored order jytype is null, no
            // 230100 branch matches and result stays empty.
            String jytype = wctJyDdxx != null ? wctJyDdxx.getJffs() : null;
            if(StringUtils.equals("230100",Constants.register_dwdm)){
                if(StringUtils.equals(jytype,"1")||StringUtils.equals(jytype,"4")){
                    // Example: a 28-character ddbh with jffs 1 or 4 goes to chinaumsService, with
                    // ddbh copied into the map; a ddbh of any other length with the same jffs goes
                    // to that jffs's channel service.
                    if(ddbh.length()==28){
                        hashMap.put("ddbh",ddbh);
                        result = chinaumsService.getPayResult(hashMap);
                    }else {
                        result = payMentService.getPaymentService(jytype).queryDdInfo(hashMap);
                    }
                }else if(StringUtils.equals(jytype,"2")||StringUtils.equals(jytype,"3")){
                    // jffs 2 and 3 always use their own channel service regardless of ddbh length;
                    // any other jffs leaves result empty.
                    result = payMentService.getPaymentService(jytype).queryDdInfo(hashMap);
                }
            }else if(StringUtils.equals("220100",Constants.register_dwdm)){//长春订单查询
                // The merchant number comes from the changchun.sfss.merchant_no property, and jffs
                // plays no part on this path.
                result = ccBosssoftService.getBossJfzt(ddbh, AppConfig.getProperty("changchun.sfss.merchant_no"));
            }
            code = "0000";
        }
        return new ResponseMainEntity(code,result);
    }

    /**
     * 支付成功回调接口
     */
    @ResponseBody
    @RequestMapping("/v1/payMentModel/paySuccess")
    @CheckAccessToken
    @ApiOperation(value = "支付成功回调接口v1版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="支付成功回调接口v1版")
    public ResponseMainEntity<HashMap> paySuccessV1(@RequestBody RequestMainEntity requestData){
        // The code is whatever payCallBack returns for the data map; the payload is always an
        // empty map.
        String code = "0007";
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(),HashMap.class);
        if(map != null && map.size()>0){
         code = payMentModelService.payCallBack(map);
        }
        return new ResponseMainEntity(code,new HashMap());
    }

    /**
     * 查询用户绑定的银行卡
     */
    @ResponseBody
    @RequestMapping("/v1/payMentModel/queryYhk")
    @ApiOperation(value = "查询用户绑定银行卡v1版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="查询用户绑定银行卡v1版")
    public ResponseMainEntity<List<GxYyYhk>> queryYhkV1(@RequestBody RequestMainEntity requestData){
        // Starts at 0000 and switches to 200715 whenever the list is empty, which also covers a
        // failed ownership check and an empty body.
        String code = "0000";
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(),HashMap.class);
        List<GxYyYhk> gxYyYhkList = null;
        boolean is_legitimate = true;
        // Origin 1 requests must prove ownership: the stored phone of the userid user is decrypted
        // with the AES_KEY property, masked by DesensitizedUtils.mobilePhone and compared with the
        // supplied lxDh, so the caller sends the masked form. Other origins skip the check.
        if (StringUtils.equals("1",requestData.getHead().getOrigin())) {
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("userid")))&&map.containsKey("lxDh")) {
                User user = userService.selectByPrimaryKey(map.get("userid").toString());
                if (user != null&&StringUtils.isNotBlank(user.getUserGuid())) {
                    if(StringUtils.equals(DesensitizedUtils.mobilePhone(AESEncrypterUtil.DecryptNull(user.getLxDh(),AppConfig.getProperty("AES_KEY"))), String.valueOf(map.get("lxDh")))){
                        // On a match the stored encrypted phone goes to the service under the
                        // lowercase key lxdh, next to the caller's masked lxDh.
                        map.put("lxdh",user.getLxDh());
                        is_legitimate = true;
                    }else{
                        is_legitimate = false;
                    }
                } else {
                    is_legitimate = false;
                }
            } else {
                is_legitimate = false;
            }
        }
        if(is_legitimate){
            if(map!=null && map.size()>0){
                // The head token is passed to the service along with the filter map.
                gxYyYhkList = payMentModelService.getGxYyYhk(map,requestData.getHead().getToken());
            }
        }
        if(CollectionUtils.isEmpty(gxYyYhkList)){
            code = "200715";
        }
        return new ResponseMainEntity(code,gxYyYhkList);
    }
    /**
     * The data object binds directly to a GxYyYhk entity, and the service's return value is the
     * response code; the head token is passed alongside and the payload is always empty.
     */
    @ResponseBody
    @RequestMapping("/v1/payMentModel/saveYhk")
    @CheckAccessToken
    @ApiOperation(value = "保存绑定银行卡v1版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="保存绑定银行卡v1版")
    public ResponseMainEntity<HashMap> saveYhkV1(@RequestBody RequestMainEntity requestData){
        GxYyYhk gxYyYhk = PublicUtil.getBeanByJsonObj(requestData.getData(),GxYyYhk.class);
        String code = payMentModelService.saveGxYyYhk(gxYyYhk,requestData.getHead().getToken());
        return new ResponseMainEntity(code,new HashMap());
    }

    @ResponseBody
    @RequestMapping("/v1/payMentModel/bindYhk")
    @CheckAccessToken
    @ApiOperation(value = "保存绑定银行卡v1版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="保存绑定银行卡v1版")
    public ResponseMainEntity<HashMap> bindYhkV1(@RequestBody RequestMainEntity requestData){
        // Defaults to 0001 and takes the service's code entry when it has one; the service result
        // map is the payload either way.
        String code = "0001";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(),HashMap.class);
        HashMap resultMap = payMentModelService.bindGxYyYhk(hashMap,requestData.getHead().getToken());
        if(resultMap.get("code")!=null){
            code = resultMap.get("code").toString();
        }
        return new ResponseMainEntity(code,resultMap);
    }

    /**
     * 获取银行卡信息接口
     */
    @ResponseBody
    @RequestMapping("/v1/payMentModel/checkYhkBin")
    @CheckAccessToken
    @ApiOperation(value = "获取银行卡信息v1版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="获取银行卡信息v1版")
    public ResponseMainEntity<GxYyYhkBin> checkYhkBinV1(@RequestBody RequestMainEntity requestData){
        // Needs a card_no longer than 13 characters; otherwise the code is 0001 with an empty
        // GxYyYhkBin.
        String code = "0001";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(),HashMap.class);
        GxYyYhkBin gxYyYhkBin = new GxYyYhkBin();
        if(hashMap.get("card_no")!=null){
            String card_no = hashMap.get("card_no").toString();
            if(StringUtils.isNotBlank(card_no)&&card_no.length()>13){
                String card_no_pre = null;
                Map<String,Object> queryMap = new HashMap<String,Object>();
                // Tries prefixes of length 6 to 10 and stops at the first hit carrying both yhkbin
                // and zhlx. Example: card 1234567890123456 queries 123456, then 1234567, up to
                // 1234567890. If none matches, the last lookup (prefix length 10) is returned,
                // possibly null, and the code is still 0000.
                for(int i = 6;i<11;i++){
                    card_no_pre = card_no.substring(0,i);
                    queryMap.put("card_no",card_no_pre);
                    gxYyYhkBin = payMentModelService.getYhkBin(queryMap);
                    if(gxYyYhkBin!=null&&gxYyYhkBin.getYhkbin()!=null&&gxYyYhkBin.getZhlx()!=null){
                        break;
                    }
                }
                code = "0000";
            }
        }
        return new ResponseMainEntity(code,gxYyYhkBin);
    }

    @ResponseBody
    @RequestMapping("/v1/payMentModel/delYhk")
    @CheckAccessToken
    @ApiOperation(value = "删除绑定的银行卡v1版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="删除绑定的银行卡v1版")
    public ResponseMainEntity<HashMap> delYhkV1(@RequestBody RequestMainEntity requestData){
        // The initial 0000 is always replaced by the service code; the head token is added to the
        // map under token first.
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(),HashMap.class);
        hashMap.put("token",requestData.getHead().getToken());
        code = payMentModelService.delGxYyYhk(hashMap);
        return new ResponseMainEntity(code,new HashMap());
    }

    /**
     * 查询订单接口
     */
    @ResponseBody
    @RequestMapping("/v1/payMentModel/queryGxYyDdxx")
    @CheckAccessToken
    @ApiOperation(value = "订单查询v1版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="订单查询v1版")
    public ResponseMainEntity<List<HashMap>> queryGxYyDdxxV1(@RequestBody RequestMainEntity requestData){
        // Returns 0007 with a null list unless the ownership check passes and the data map is
        // non-empty.
        String code = "0007";
        List<HashMap> list = null;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(),HashMap.class);
        boolean is_legitimate = true;
        // For origin 1, jfrdm is looked up as a user key and the caller must supply that user's
        // masked phone, as in queryYhkV1. For other origins, a non-empty request whose role is not
        // 1 gets jfrdm overwritten with the caller's own userGuid; role 1 keeps the supplied
        // filters.
        if (StringUtils.equals("1",requestData.getHead().getOrigin())) {
            if (hashMap.containsKey("jfrdm")&&hashMap.containsKey("lxDh")) {
                User user = userService.selectByPrimaryKey(hashMap.get("jfrdm").toString());
                if (user != null&&StringUtils.isNotBlank(user.getUserGuid())) {
                    if(StringUtils.equals(DesensitizedUtils.mobilePhone(AESEncrypterUtil.DecryptNull(user.getLxDh(),AppConfig.getProperty("AES_KEY"))), String.valueOf(hashMap.get("lxDh")))){
                        is_legitimate = true;
                    }else{
                        is_legitimate = false;
                    }
                } else {
                    is_legitimate = false;
                }
            } else {
                is_legitimate = false;
            }
        } else if (hashMap != null && hashMap.size() > 0 && !Integer.valueOf(1).equals(requestData.getHead().getRole())) {
            //查询自己的
            hashMap.put("jfrdm", requestData.getHead().getUserGuid());
        }
        if(is_legitimate){
            if(hashMap!=null && hashMap.size()>0){
                // The code is 0000 whenever the lookup runs, even if the list comes back empty.
                list = payMentModelService.getWctJyDdxx(hashMap);
                code = "0000";
            }
        }
        return new ResponseMainEntity(code,list);
    }
    /**
     * 关闭订单接口
     */
    @ResponseBody
    @RequestMapping("/v1/payMentModel/closeDdxx")
    @CheckAccessToken
    @ApiOperation(value = "订单关闭v1版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="订单关闭v1版")
    public ResponseMainEntity<HashMap> closeDdxxV1(@RequestBody RequestMainEntity requestData){
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(),HashMap.class);
        // The code comes straight from closeDdxx and the payload is always empty.
        code = payMentModelService.closeDdxx(hashMap);
        return new ResponseMainEntity(code,new HashMap());
    }
    /**
     * 支付通知地址处理
     */
    @ResponseBody
    @RequestMapping(value = "/v1/payMentModel/confirm",method = RequestMethod.POST)
    public String confirmV1(HttpServletRequest request, HttpServletResponse response){
        // Routes the provider's XML notification by trade_type: pay.alipay.native goes to channel
        // 4, pay.weixin.native to channel 1, and anything else is answered fail. The returned
        // string, the service's success value, is the acknowledgement the provider receives.
        Map hashMap = new HashMap();
        try {
            // Encodings must be set before the body is read, or the servlet container decodes it
            // with its default charset.
            request.setCharacterEncoding("utf-8");
            response.setCharacterEncoding("utf-8");
            response.setHeader("Content-type", "text/html;charset=UTF-8");
            String resString = XmlUtils.parseRequst(request);
            logger.info("通知内容："+resString);
            if (resString != null && !"".equals(resString)) {
                // The raw body is parsed here only to read trade_type; the same request and
                // response objects are then handed to the channel's getConfirm.
                Map<String, String> map = XmlUtils.toMap(resString.getBytes("utf-8"), "utf-8");
                if ("pay.alipay.native".equals(map.get("trade_type"))){//支付宝异步接口
                    hashMap = payMentService.getPaymentService("4").getConfirm(request, response);
                }else if ("pay.weixin.native".equals(map.get("trade_type"))){//微信异步接口
                    hashMap = payMentService.getPaymentService("1").getConfirm(request, response);
                }else{
                    hashMap.put("success","fail");
                }
            }
        }catch (Exception e){
            // Any failure during parsing or handling is reported to the provider as fail.
            logger.info("记录错误，无意义",e);
            hashMap.put("success","fail");
        }
        return hashMap.get("success").toString() ;
    }

    /**
     * 网关支付通知地址处理
     */
    @ResponseBody
    @RequestMapping(value = "/v1/payMentModel/endBack",method = RequestMethod.POST)
    public String endBackV1(HttpServletRequest request, HttpServletResponse response){
        // Gateway notifications go straight to channel 2 without any inspection here, and its
        // success value is the reply.
        Map hashMap = payMentService.getPaymentService("2").getConfirm(request, response);
        return hashMap.get("success").toString() ;
    }

    /**
     * 前端支付异步回调
     */
    @RequestMapping("/v1/payMentModel/frontBack")
    public void frontBackV1(HttpServletRequest request, HttpServletResponse response){
        // Success needs event NOTIFY_ACQUIRE_SUCCESS and a non-blank sno; payCallBack then runs
        // with status 0. Any other combination, including a missing event, closes the order with
        // status 1. fffs is fixed at 2, and nothing is written to the response.
        String gatewayState= "";
        String event = request.getParameter("event");
        String order_no = request.getParameter("order_no");
        String sno = request.getParameter("sno");
        HashMap paramMap = new HashMap();
        paramMap.put("ddbh",order_no);
        paramMap.put("fffs","2");
        if(StringUtils.equals(event,"NOTIFY_ACQUIRE_SUCCESS") && StringUtils.isNotBlank(sno)){
            paramMap.put("status","0");
            gatewayState = "true";
            payMentModelService.payCallBack(paramMap);
        }else{
            paramMap.put("status","1");
            gatewayState = "false";
            payMentModelService.closeDdxx(paramMap);
        }
    }
    /**
     * 获取缴费信息接口
     */
    @ResponseBody
    @RequestMapping("/v2/payMentModel/queryJfxx")
    @CheckAccessToken
    @ApiOperation(value = "获取缴费信息接口v2版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="获取缴费信息接口v2版")
    public ResponseMainEntity<List<ResponseJfDataEntity>> queryJfxx(@RequestBody RequestMainEntity requestData){
        // Delegates to queryJfxxV1 on this same object, so both versions return the same codes and
        // payload; the freshly built entity is replaced at once.
        ResponseMainEntity responseMainEntity = new ResponseMainEntity();
        responseMainEntity = queryJfxxV1(requestData);
        return responseMainEntity;
    }
    /**
     * 订单检查接口
     */
    @ResponseBody
    @RequestMapping("/v2/payMentModel/checkDdxx")
    @CheckAccessToken
    @ApiOperation(value = "订单检查接口v2版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="订单检查接口v2版")
    public ResponseMainEntity<Map> checkDdxx(@RequestBody RequestMainEntity requestData){
        // Carries @CheckAccessToken, which the v1 route lacks; the body is checkDdxxV1's, daily
        // limit included.
        ResponseMainEntity responseMainEntity = new ResponseMainEntity();
        responseMainEntity = checkDdxxV1(requestData);
        return responseMainEntity;
    }
    /**
     * 订单信息生成接口
     */
    @ResponseBody
    @RequestMapping("/v2/payMentModel/generateDdxx")
    @CheckAccessToken
    @Rzgl(czlx = "400005", czlxmc = "用户生成订单")
    @ApiOperation(value = "订单信息生成接口v2版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="订单信息生成接口v2版")
    public ResponseMainEntity<WctJyDdxx> generateDdxx(@RequestBody RequestMainEntity requestData){
        // Same result as generateDdxxV1; this route adds the @Rzgl operation tag for order
        // creation.
        ResponseMainEntity responseMainEntity = new ResponseMainEntity();
        responseMainEntity = generateDdxxV1(requestData);
        return responseMainEntity;
    }
    /**
     * 支付处理接口
     */
    @ResponseBody
    @RequestMapping("/v2/payMentModel/payRequest")
    @CheckAccessToken
    @ApiOperation(value = "支付处理接口v2版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="支付处理接口v2版")
    public ResponseMainEntity<HashMap> payRequest( @RequestBody RequestMainEntity requestData){
        // Returns payRequestV1's response unchanged.
        ResponseMainEntity responseMainEntity = new ResponseMainEntity();
        responseMainEntity = payRequestV1(requestData);
        return responseMainEntity;
    }
    /**
     * 查询订单状况接口
     */
    @ResponseBody
    @RequestMapping("/v2/payMentModel/queryTrade")
    @CheckAccessToken
    @ApiOperation(value = "向银行发送请求，查询订单状况v2版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="向银行发送请求，查询订单状况v2版")
    public ResponseMainEntity queryTrade(@RequestBody RequestMainEntity requestMainEntity){
        // Carries @CheckAccessToken, unlike the v1 route, and returns queryTradeV1's result
        // unchanged.
        ResponseMainEntity responseMainEntity = new ResponseMainEntity();
        responseMainEntity = queryTradeV1(requestMainEntity);
        return responseMainEntity;
    }
    /**
     * 支付成功回调接口
     */
    @ResponseBody
    @RequestMapping("/v2/payMentModel/paySuccess")
    @CheckAccessToken
    @Rzgl(czlx = "400001", czlxmc = "用户缴费")
    @ApiOperation(value = "支付成功回调接口v2版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="支付成功回调接口v2版")
    public ResponseMainEntity<HashMap> paySuccess(@RequestBody RequestMainEntity requestData){
        // Same code as paySuccessV1, with an @Rzgl tag for the payment operation.
        ResponseMainEntity responseMainEntity = new ResponseMainEntity();
        responseMainEntity = paySuccessV1(requestData);
        return responseMainEntity;
    }
    /**
     * 查询用户绑定的银行卡
     */
    @ResponseBody
    @RequestMapping("/v2/payMentModel/queryYhk")
    @CheckAccessToken
    @ApiOperation(value = "查询用户绑定银行卡v2版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="查询用户绑定银行卡v2版")
    public ResponseMainEntity<List<GxYyYhk>> queryYhk(@RequestBody RequestMainEntity requestData){
        // Carries @CheckAccessToken, unlike the v1 route; the origin 1 phone check still runs
        // inside queryYhkV1.
        ResponseMainEntity responseMainEntity = new ResponseMainEntity();
        responseMainEntity = queryYhkV1(requestData);
        return responseMainEntity;
    }
    @ResponseBody
    @RequestMapping("/v2/payMentModel/saveYhk")
    @CheckAccessToken
    @ApiOperation(value = "保存绑定银行卡v2版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="保存绑定银行卡v2版")
    public ResponseMainEntity<HashMap> saveYhk(@RequestBody RequestMainEntity requestData){
        // Returns saveYhkV1's response unchanged.
        ResponseMainEntity responseMainEntity = new ResponseMainEntity();
        responseMainEntity = saveYhkV1(requestData);
        return responseMainEntity;
    }
    @ResponseBody
    @RequestMapping("/v2/payMentModel/bindYhk")
    @CheckAccessToken
    @Rzgl(czlx = "400006", czlxmc = "绑定银行卡")
    @ApiOperation(value = "保存绑定银行卡v2版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="保存绑定银行卡v2版")
    public ResponseMainEntity<HashMap> bindYhk(@RequestBody RequestMainEntity requestData){
        // Same result as bindYhkV1, tagged with @Rzgl for card binding.
        ResponseMainEntity responseMainEntity = new ResponseMainEntity();
        responseMainEntity = bindYhkV1(requestData);
        return responseMainEntity;
    }
    /**
     * 获取银行卡信息接口
     */
    @ResponseBody
    @RequestMapping("/v2/payMentModel/checkYhkBin")
    @CheckAccessToken
    @ApiOperation(value = "获取银行卡信息v2版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="获取银行卡信息v2版")
    public ResponseMainEntity<GxYyYhkBin> checkYhkBin(@RequestBody RequestMainEntity requestData){
        // Returns checkYhkBinV1's prefix lookup result unchanged.
        ResponseMainEntity responseMainEntity = new ResponseMainEntity();
        responseMainEntity = checkYhkBinV1(requestData);
        return responseMainEntity;
    }
    @ResponseBody
    @RequestMapping("/v2/payMentModel/delYhk")
    @CheckAccessToken
    @Rzgl(czlx = "400007", czlxmc = "解绑银行卡")
    @ApiOperation(value = "删除绑定的银行卡v2版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="删除绑定的银行卡v2版")
    public ResponseMainEntity<HashMap> delYhk(@RequestBody RequestMainEntity requestData){
        // Same result as delYhkV1, tagged with @Rzgl for card unbinding.
        ResponseMainEntity responseMainEntity = delYhkV1(requestData);
        return responseMainEntity;
    }
    /**
     * 查询订单接口
     */
    @ResponseBody
    @RequestMapping("/v2/payMentModel/queryGxYyDdxx")
    @CheckAccessToken
    @ApiOperation(value = "订单查询v2版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="订单查询v2版")
    public ResponseMainEntity queryGxYyDdxx(@RequestBody RequestMainEntity requestData){
        // Always answers 0000, with totalNum and ddxxList taken from one page of results.
        String code = "0000";
        Map resultMap = new HashMap();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(),HashMap.class);
        String userId = requestData.getHead().getUserGuid();
        // The head user is loaded so that callers whose role is not 1 are filtered by their
        // userName; role 1 sees unfiltered results.
        User user = userService.selectByPrimaryKey(userId);
        Integer role = requestData.getHead().getRole();
        if(1 != role){
            hashMap.put("userName",user.getUserName());
        }
        // Falls back to the first page of 10 rows when the data carries no paging information.
        Pageable pageable = PublicUtil.getPageable(hashMap);
        if(pageable == null){
            pageable = PageRequest.of(0, 10);
        }
        Page<Map> listPage = null;
        if(StringUtils.equals("220100",Constants.register_dwdm)){//长春
            // A ddsj day is widened to bounds at 00:00:00 and 23:59:59 and parsed as yyyy-MM-dd
            // HH:mm:ss, so ddsj must be in yyyy-MM-dd form.
            if(hashMap.get("ddsj")!=null&&StringUtils.isNotBlank(hashMap.get("ddsj").toString())){
                hashMap.put("startDdsj",DateUtils.StringToDate(hashMap.get("ddsj").toString() + " 00:00:00", "yyyy-MM-dd HH:mm:ss"));
                hashMap.put("endDdsj",DateUtils.StringToDate(hashMap.get("ddsj").toString() + " 23:59:59", "yyyy-MM-dd HH:mm:ss"));
            }
            listPage= repo.selectPaging("getHbjnWctJyDdxxByPage",hashMap,pageable);
            if(CollectionUtils.isNotEmpty(listPage.getRows())){
                for(Map map:listPage.getRows()){
                    String jfxxid = CommonUtil.formatEmptyValue(map.get("jfxxid"));
                    if(StringUtils.isNotBlank(jfxxid)){
                        // A row's jfxxid may list several ids separated by commas; each id's fee
                        // record adds its sfxmmc, its ywh and a push flag. Ids with no record are
                        // skipped, so the three joined lists stay aligned with each other but may
                        // be shorter than jfxxid.
                        String[] jfxxids = jfxxid.split(",");
                        if(jfxxids.length>0){
                            StringBuilder sfxmmc = new StringBuilder();
                            StringBuilder ywh = new StringBuilder();
                            StringBuilder tszt = new StringBuilder();
                            for(String needJfxxid:jfxxids){
                                WctJyJfxx wctJyJfxx = jyJfxxService.getWctJfxxBYJfxxid(needJfxxid);
                                if(wctJyJfxx!=null){
                                    sfxmmc.append(wctJyJfxx.getSfxmmc()).append(",");
                                    ywh.append(wctJyJfxx.getYwh()).append(",");
                                    // 已推送 needs both a record tszt of 1 and a row jfzt text of
                                    // 已缴费; any other combination reads 未推送.
                                    if(StringUtils.equals("1",wctJyJfxx.getTszt())&&StringUtils.equals("已缴费",CommonUtil.formatEmptyValue(map.get("jfzt")))){
                                        tszt.append("已推送").append(",");
                                    }else{
                                        tszt.append("未推送").append(",");
                                    }

                                }
                            }
                            // Each builder ends in a trailing comma that is cut off, so A,B,
                            // becomes A,B; an empty builder stores null.
                            map.put("sfxmmc",sfxmmc.length()>0?sfxmmc.toString().substring(0,sfxmmc.length()-1):null);
                            map.put("ywh",ywh.length()>0?ywh.toString().substring(0,ywh.length()-1):null);
                            map.put("tszt",tszt.length()>0?tszt.toString().substring(0,tszt.length()-1):null);
                        }
                    }
                    // Rows without an slbh show ywxtslbh instead.
                    if(StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("slbh")))){
                        map.put("slbh",map.get("ywxtslbh"));
                    }
                }
            }
        }else{//默认缴费
            // Other units use the plain paged statement with no per-row enrichment.
            listPage= repo.selectPaging("getWctJyDdxxByPage",hashMap,pageable);
        }
        // totalNum is the record count across all pages, not the size of this page.
        resultMap.put("totalNum",listPage.getRecords());
        resultMap.put("ddxxList",listPage.getRows());
        return new ResponseMainEntity(code,resultMap);
    }
    /**
     * 关闭订单接口
     */
    @ResponseBody
    @RequestMapping("/v2/payMentModel/closeDdxx")
    @CheckAccessToken
    @ApiOperation(value = "订单关闭v2版",httpMethod = "POST",response = ResponseMainEntity.class,notes ="订单关闭v2版")
    public ResponseMainEntity<HashMap> closeDdxx(@RequestBody RequestMainEntity requestData){
        // Returns closeDdxxV1's response unchanged.
        ResponseMainEntity responseMainEntity = closeDdxxV1(requestData);
        return responseMainEntity;
    }
    /**
     * 微信支付通知地址处理
     */
    @ResponseBody
    @RequestMapping(value = "/v2/payMentModel/confirm",method = RequestMethod.POST)
    public String confirm(HttpServletRequest request, HttpServletResponse response){
        // Unlike confirmV1, every notification here goes to channel 1 without trade_type routing.
        Map hashMap = payMentService.getPaymentService("1").getConfirm(request, response);
        return hashMap.get("success").toString() ;
    }

    /**
     * 网关支付通知地址处理
     */
    @ResponseBody
    @RequestMapping(value = "/v2/payMentModel/endBack",method = RequestMethod.POST)
    public String endBack(HttpServletRequest request, HttpServletResponse response){
        // Same as endBackV1: channel 2's success value is the reply.
        Map hashMap = payMentService.getPaymentService("2").getConfirm(request, response);
        return hashMap.get("success").toString() ;
    }

    /**
     * 前端支付异步回调
     */
    @RequestMapping("/v2/payMentModel/frontBack")
    public void frontBack(HttpServletRequest request, HttpServletResponse response){
        // Same decision as frontBackV1: only NOTIFY_ACQUIRE_SUCCESS with a non-blank sno counts as
        // paid; anything else closes the order.
        String gatewayState= "";
        String event = request.getParameter("event");
        String order_no = request.getParameter("order_no");
        String sno = request.getParameter("sno");
        HashMap paramMap = new HashMap();
        paramMap.put("ddbh",order_no);
        paramMap.put("fffs","2");
        if(StringUtils.equals(event,"NOTIFY_ACQUIRE_SUCCESS") && StringUtils.isNotBlank(sno)){
            paramMap.put("status","0");
            gatewayState = "true";
            payMentModelService.payCallBack(paramMap);
        }else{
            paramMap.put("status","1");
            gatewayState = "false";
            payMentModelService.closeDdxx(paramMap);
        }
    }

    /**
     * Pushes a paid order onward by ddbh, using only the first matching order. No order or a blank
     * jfxxid gives 200713, a jfzt other than 1 gives 200724, and a missing ddbh or a unit code
     * other than 230100 or 220100 leaves 0007.
     */
    @ResponseBody
    @RequestMapping("/v2/payMentModel/transPayToPub")
    @CheckAccessToken
    @ApiOperation(value = "推送缴费信息给共享",httpMethod = "POST",response = ResponseMainEntity.class,notes ="推送缴费信息给共享")
    public ResponseMainEntity<Map> transPayToPub(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0007";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if(hashMap.containsKey("ddbh")){
            List<WctJyDdxx> ddxxList = jyDdxxService.getWctJyDdxxByMap(hashMap);
            if(ddxxList.size()>0 && StringUtils.isNotBlank(ddxxList.get(0).getJfxxid())){
                if(StringUtils.equals("1",ddxxList.get(0).getJfzt())){
                    if(StringUtils.equals("230100",Constants.register_dwdm)){//黑龙江的推送方法
                        // For 230100 the whole push is delegated to tranDjxx with the order's
                        // jfxxid, the literal "0" and the ddbh, and its return value is the code.
                        code = payMentModelService.tranDjxx(ddxxList.get(0).getJfxxid(),"0",hashMap.get("ddbh").toString());
                    }else if(StringUtils.equals("220100",Constants.register_dwdm)){// 长春的推送方法
                        // For 220100 only the first jfxxid's fee record is read, for its ywh; if
                        // that record is missing the code stays 0007 and nothing is sent.
                        String jfxxids[] = ddxxList.get(0).getJfxxid().split(",");
                        if(jfxxids.length>0){
                            WctJyJfxx wctJyJfxx = jyJfxxService.getWctJfxxBYJfxxid(jfxxids[0]);
                            if(wctJyJfxx != null){
                                JSONObject returnObject=new JSONObject();
                                returnObject.put("merchant_no",ddxxList.get(0).getShdm());
                                returnObject.put("merchant_order_no",ddxxList.get(0).getDdbh());
                                // The amount is the order total times 100, computed with
                                // BigDecimal: ddje 12.34 gives 1234.00.
                                returnObject.put("amount",BigDecimal.valueOf(ddxxList.get(0).getDdje().doubleValue()).multiply(new BigDecimal(100)));
                                returnObject.put("confirm_time", DateUtils.getDateFormat(ddxxList.get(0).getDdsj(),"yyyy-MM-dd HH:mm:ss"));
                                // result and status are fixed values; einvoice_url and
                                // channel_name are copied from the request into extra and are null
                                // when absent.
                                returnObject.put("result","200");
                                returnObject.put("status","PAYED");
                                returnObject.put("proid",wctJyJfxx.getYwh());
                                returnObject.put("jfxxid",ddxxList.get(0).getJfxxid());
                                Map extra = new HashMap();
                                extra.put("einvoice_url",hashMap.get("einvoice_url"));
                                extra.put("channel_name",hashMap.get("channel_name"));
                                returnObject.put("extra",extra);
                                Map result = ccBosssoftService.callBill(returnObject);
                                // The bill service's code entry becomes the response code.
                                code = CommonUtil.formatEmptyValue(result.get("code"));
                            }
                        }
                    }
                }else{
                    code = "200724";
                }
            }else{
                code = "200713";
            }
        }
        return new ResponseMainEntity(code,new HashMap());
    }
    /**
     * 在线缴费 支付
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/v2/payMentModel/webPayment")
    public ResponseMainEntity  webPayment(@RequestBody RequestMainEntity requestMainEntity){
        // Needs non-blank jfxxid and ddbh. Payment parameters are built first, then generateDdxxV1
        // creates the order from the same request, so the data must also hold ddly, userid and
        // jffs or that step returns 0001. The parameters are returned only when both steps give
        // 0000; otherwise the payload is an empty map.
        String code = "0007";
         Map paramMap = new HashMap();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("jfxxid")))&&StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("ddbh")))){
            paramMap = payMentModelService.organizePayParam(hashMap);
            code = "0000";
        }
        if(StringUtils.equals(code,"0000")){
            ResponseMainEntity responseMainEntity = generateDdxxV1(requestMainEntity);
            // The order step's code replaces the current one, so a failed order check or save
            // surfaces here.
            code = responseMainEntity.getHead().getCode();
        }
        if(StringUtils.equals(code,"0000")){
            return new ResponseMainEntity(code,paramMap);
        }else{
            return  new ResponseMainEntity(code,new HashMap());
        }
    }

    /**
     * 缴费异常，同步缴费信息
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/v2/payMentModel/synchronizeJfxx")
    @ApiOperation(value = "缴费异常，同步缴费信息")
    public ResponseMainEntity synchronizeJfxx(@RequestBody RequestMainEntity requestMainEntity){
        // A blank slbh keeps 0007, yet the lookup below still runs, and an empty result then
        // overrides with 200727. Example: a non-blank slbh with no registration rows returns
        // 200727; only a non-blank slbh with rows reaches getSecJfxx.
        String code = "0007";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        if(StringUtils.isNotBlank(slbh)){//参数不为空
            code = "0000";
        }
        Map map = new HashMap();
        List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxBySlbh(slbh);
        if(CollectionUtils.isEmpty(wctJyDjxxList)){
            code = "200727";
        }
        if(StringUtils.equals("0000",code)){
            // Runs only after both checks pass; its map is the payload.
            map = payMentModelService.getSecJfxx(slbh);
            code = "0000";
        }
        return new ResponseMainEntity(code,map);
    }
    /**
     * 校验当前网办 缴费时间是否处于 缴费业务开启状态
     */
    @ResponseBody
    @RequestMapping("/v2/payMentModel/checkJfTime")
    public ResponseMainEntity checkJfTime(){
        // The code is always 0000; callers read result, which is success or a message when the
        // current time falls outside the configured window.
        String code = "0000";
        Map map = new HashMap();
        // The current time is formatted to HH:mm and parsed back, so it lands on the same epoch
        // day as the parsed start and end and only clock time is compared.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String time  = sdf.format(new Date());// 当前时间
        Date sysTime = new Date();
        try {
            sysTime =  sdf.parse(time);
        } catch (ParseException e) {
            logger.info(e);
        }
        String   result  =  "success";
        String beginTime = AppConfig.getProperty("payJfstartTime");//开始时间
        String endTime = AppConfig.getProperty("payJfendTime");// 结束时间
        if(StringUtils.isNotEmpty(beginTime)&&StringUtils.isNotEmpty(endTime)){//获取开启&关闭时间
            Date bt;
            Date et;
            try {
                bt = sdf.parse(beginTime);
                et = sdf.parse(endTime);
                // Same-day window whose bounds count as closed: with 08:00 to 17:00, 12:30 is open
                // while 08:00 and 17:00 themselves get the message.
                if(bt.before(et)){// 开启时间早于结束时间
                    if(!sysTime.after(bt)||!sysTime.before(et)){
                        result = "网上缴费业务于每天"+beginTime+"至"+endTime+"开启,请在该时间段进行缴费";
                        }
                }
                // Window across midnight: with 22:00 to 06:00 only times strictly between 06:00
                // and 22:00 are closed, so 12:00 gets the message while 06:00 and 23:00 stay open.
                // Equal start and end match neither branch and always pass.
                if(bt.after(et)){// 开启时段跨天
                    if(sysTime.after(et)&&sysTime.before(bt)){//时间在该期间内关闭
                        result = "网上缴费业务于每天"+beginTime+"至"+endTime+"开启,请在该时间段进行缴费";
                        code = "0000";
                    }
                }
            } catch (ParseException e) {
                // A start or end value not in HH:mm form reports 系统异常 in result.
                code = "0000";
                result = "系统异常";
            }
        }else{
            // Without both properties there is no restriction, and result stays success.
            logger.info("未获取限制时间");
        }
        map.put("result",result);
        return new ResponseMainEntity(code,map);
    }

    /**
     * 申请退款
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/v2/managePaymentModel/refund")
    public ResponseMainEntity<Map> refund(@RequestBody RequestMainEntity requestMainEntity){
        // Only role 1 may request a refund; other roles get 2333. A missing ddbh gives 0001;
        // otherwise the service map is returned with 0000 whatever it contains.
        String code = null;

        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // getRole() is unboxed to int here, so the request head must carry a role.
        int role = requestMainEntity.getHead().getRole();
        HashMap resultMap = new HashMap<>();

        if(role==1){
            if(hashMap.containsKey("ddbh")) {
                resultMap = jyJfxxService.refund(hashMap);
                code = "0000";
            }else{
                code = "0001";
            }
        }else{
            code = "2333";
        }

        return new ResponseMainEntity(code,resultMap);
    }

    /**
     * 审核退款
     */
    @ResponseBody
    @CheckAccessToken
    @Rzgl(czlx="400002" , czlxmc="退款操作")
    @RequestMapping("/v2/managePaymentModel/confirmRefund")
    public ResponseMainEntity<Map> confirmRefund(@RequestBody RequestMainEntity requestMainEntity){
        // Role 1 only, else 2333. tksqxx, jfxxid, ddbh, tkdh and tkje must all be present, or 0007
        // stays; the payload is always empty.
        String code = "0007";

        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        int role = requestMainEntity.getHead().getRole();

        if(role==1){
            if (hashMap.containsKey("tksqxx")&&hashMap.containsKey("jfxxid")&&hashMap.containsKey("ddbh")&&hashMap.containsKey("tkdh")&&hashMap.containsKey("tkje")) {
                // The map is serialized before paramString is added, so the JSON holds only the
                // original request fields and not itself.
                hashMap.put("paramString", JSONObject.toJSONString(hashMap));
                HashMap resultMap = jyJfxxService.confirmRefund(hashMap);

                // 0000 only when the service reports exactly success; anything else, including a
                // missing entry, gives 200730.
                if(StringUtils.equals("success", CommonUtil.formatEmptyValue(resultMap.get("success")))) {
                    code = "0000";
                } else {
                    code = "200730";
                }
            }
        }else{
            code = "2333";
        }

        return new ResponseMainEntity(code,new HashMap());
    }

    /**
     * 检查退款进度
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/v2/managePaymentModel/checkRefundProgress")
    public ResponseMainEntity<Map> checkRefundProgress(@RequestBody RequestMainEntity requestMainEntity){
        // Role 1 with a ddbh calls the service; its code 0000 becomes the response code and any
        // other code leaves 0007. The service map is returned in every case and is empty when the
        // service was not called.
        String code = "0007";

        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        HashMap resultMap = new HashMap();
        int role = requestMainEntity.getHead().getRole();

        if(role==1){
            if (hashMap.containsKey("ddbh")) {
                resultMap = payMentModelService.checkRefundProgress(hashMap);

                if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(resultMap.get("code")))) {
                    code = "0000";
                }
            }
        }else{
            code = "2333";
        }

        return new ResponseMainEntity(code,resultMap);
    }

    /**
     * 查询所有类型的收费单
     */
    @ResponseBody
    @RequestMapping("/v2/payMentModel/selectJfDdxxtzList")
    @CheckAccessToken
    @Rzgl(czlx = "'400003'", czlxmc = "'缴费查询'")
    public ResponseMainEntity selectJfDdxxtzList(@RequestBody RequestMainEntity requestMainEntity,@ApiParam(name = "入参: {\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"jfzt\":\"缴费状态（JFZT字典表代码）\",\"slbh\":\"受理编号\"}}",value = "出参：{\"data\":{\"totalNum\":0,\"ddxxList\":[{\"jfxxid\":\"缴费信息主键\",\"ddly\":\"订单来源(1：微信 2：网页3：APP)\",\"jfzt\":\"缴费状态代码(0：未缴费  1：已缴费,2:已退款，3:退款中)\",\"ip\":\"IP地址\",\"ddbh\":\"订单编号\",\"slbh\":\"受理编号\",\"shdm\":\"商户代码\",\"ddzt\":\"订单状态代码（0：关闭  1：激活）\",\"jfztMc\":\"缴费状态名称\",\"ddje\":\"订单金额\",\"jffs\":\"(1：微信支付 2：网关支付 3：快捷支付,4:支付宝支付)\",\"ddsj\":\"订单时间\",\"jfrdm\":\"'缴费人唯一识别(微信用户的openid或web的user_guid)\",\"shmc\":\"商户名称\"}]},\"head\":{\"code\":\"0000\",\"msg\":\"成功\"}}") String cs){
        // Scope depends on role: 1 drops any jfrdm filter, 2 forces jfrdm to the caller's
        // userGuid, and any other role filters by the orgId of the caller's login record.
        String code = "2001";
        Map resultMap = new HashMap();
        HashMap<String, String> hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (requestMainEntity.getHead().getRole().equals(1)) {
            //系统管理员
            hashMap.remove("jfrdm");
        } else if (requestMainEntity.getHead().getRole().equals(2)) {
            //查询自己的
            hashMap.put("jfrdm", requestMainEntity.getHead().getUserGuid());
        } else {
            UserAndOrganize user = loginModelServiceImpl.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
            hashMap.put("orgId", user.getOrgId());
        }
        resultMap = payMentModelService.selectJfDdxxtzList(hashMap);
        // A null service result becomes an empty ddxxList with totalNum 0 under code 2001, so
        // clients always find both keys.
        if(resultMap==null){
            resultMap = new HashMap();
            resultMap.put("ddxxList",new ArrayList());
            resultMap.put("totalNum",0);
        } else {
            code = "0000";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 获取缴费详情
     */
    @ResponseBody
    @RequestMapping("/v2/payMentModel/selectJfDdxxtzDetail")
    @CheckAccessToken
    @Rzgl(czlx = "'400003'", czlxmc = "'缴费查询'")
    public ResponseMainEntity selectJfDdxxtzDetail(@RequestBody RequestMainEntity requestMainEntity,@ApiParam(name = "入参: {\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"slbh\":\"受理编号、必填\",\"ddbh\":\"订单编号\"}}",value = "出参：{\"data\":{\"djxx\":{\"slbh\":\"受理编号\",\"qlrmc\":\"权利人名称\",\"sqlxMc\":\"申请类型名称\",\"sqlx\":\"申请类型代码\",\"jfzy\":\"缴费状态代码\",\"jfztMc\":\"缴费状态名称\",\"jnhj\":\"缴纳合计\"},\"jfrxx\":[{\"jfrmc\":\"缴费人名称\",\"qlrlb\":\"权利人类别\",\"djsfxxList\":[{\"jfxxList\":[{\"jfxxid\":\"缴费信息主键\",\"sfxmmc\":\"收费项目名称\",\"sfje\":\"收费金额\",\"yjfr\":\"应缴费人\",\"jfzt\":\"缴费状态\",\"ywh\":\"业务号\",\"slbh\":\"受理编号\",\"tszt\":\"推送状态\",\"sfxxid\":\"收费信息id\",\"sfxmdm\":\"收费项目代码\",\"sl\":\"数量\",\"jmje\":\"减免金额\",\"ysje\":\"应收金额\",\"sfbl\":\"收费比例\",\"sfxmbz\":\"收费项目标准\",\"jedw\":\"金额单位\",\"jedwmc\":\"金额单位名称\",\"jsff\":\"计算方法\",\"jfzd\":\"缴费终端\"}],\"ywh\":\"业务号\",\"slbh\":\"受理编号\",\"sqlxmc\":\"申请类型名称\",\"qlrmc\":\"权利人名称\",\"ywrmc\":\"义务人名称\",\"jfzt\":\"收费状态\",\"qlrmcTm\":\"权利人名称\",\"ywrmcTm\":\"权利人名称\",\"sqid\":\"申请id,关联gx_yy_sqxx表sqid\",\"sfxxid\":\"收费信息ID\",\"sfsj\":\"收费时间\",\"jedw\":\"金额单位\",\"jedwmc\":\"金额单位名称\",\"hj\":\"合计\",\"bz\":\"备注\",\"sfdcsr\":\"收费单初审人\",\"sfdfsr\":\"收费单复审人\",\"hsje\":\"核收金额\",\"sfdwmc\":\"收费单位名称\",\"jfrxm\":\"缴费人姓名\",\"sfrxm\":\"收费人姓名\",\"sfrzh\":\"收费人账号\",\"sfrkhyh\":\"收费人开户银行\",\"sfdwdm\":\"收费单位代码\",\"sfztmc\":\"收费状态名称\",\"sfztczrxm\":\"收费状态操作人姓名\",\"fztczsj\":\"收费状态操作时间\",\"fph\":\"发票号\",\"cztxmbh\":\"财政条形码编号\",\"fff\":\"付费方\",\"qlrlb\":\"权利人类别\",\"qlrlbmc\":\"权利人类别名称\",\"sfrkhyhwddm\":\"收费人开户银行网点代码\",\"kpfs\":\"开票方式\",\"kpfsmc\":\"开票方式名称\",\"jkfs\":\"缴款方式\",\"jkfsmc\":\"缴款方式名称\",\"jfsbm\":\"缴费书编码\",\"jfsewmurl\":\"缴费书二维码url\"}],\"hsxxList\":[{\"hsxxmxList\":[{\"hsxxmxid\":\"核税明细ID\",\"hsxxid\":\"核税信息ID\",\"mxzl\":\"明细种类\",\"mxzlmc\":\"明细种类名称\",\"ynse\":\"应纳税额\",\"jmse\":\"减免税额\",\"sjnse\":\"实际纳税额\"}],\"hsxxid\":\"核税信息ID\",\"hdjsjg\":\"核定计税价格\",\"wszt\":\"完税状态\",\"wsztmc\":\"完税状态名称\",\"ynsehj\":\"应纳税额合计\",\"jmsehj\":\"减免税额合计\",\"sjyzhj\":\"实际应征合计\",\"swjgdm\":\"税务机关代码\",\"nsrsbh\":\"纳税人识别号\",\"sphm\":\"税票号码\",\"sqid\":\"申请id\"}]}]},\"head\":{\"code\":\"0000\",\"msg\":\"成功\"}}") String cs){
        // A non-blank slbh is required; without one the code is 0007 and the payload is an empty
        // list rather than a map.
        String code = "2001";
        HashMap<String, String> hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if(hashMap != null && hashMap.containsKey("slbh") && !StringUtils.isBlank(CommonUtil.formatEmptyValue(hashMap.get("slbh")))) {
            Map resultMap = payMentModelService.selectJfDdxxtzDetail(hashMap);
            // A null detail becomes a map holding an empty sfjn list, with code 2001.
            if (resultMap == null) {
                resultMap = new HashMap();
                resultMap.put("sfjn", new ArrayList());
            } else {
                code = "0000";
            }
            return new ResponseMainEntity(code, resultMap);

        }else{
            code = "0007";
            return new ResponseMainEntity(code, new ArrayList());
        }
    }

    @ResponseBody
    @RequestMapping("/v2/payMentModel/selectWctJyDjxx")
    @CheckAccessToken
    @ApiOperation(value = "获取收费登记信息",httpMethod = "POST",response = ResponseMainEntity.class,notes ="获取收费登记信息接口v2版")
    public ResponseMainEntity selectJfxx(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参: {\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"slbh\":\"受理编号\",\"jfzt\":\"缴费状态\"}}", value = "出参：") String cs) {
        // The data map is passed on as the filter; no rows gives 2001 and any rows give 0000, with
        // the list as payload.
        String code = "2001";
        HashMap<String, String> hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(hashMap);
        if (CollectionUtils.isEmpty(wctJyDjxxList)) {
            code = "2001";
        } else {
            code = "0000";
        }
        return new ResponseMainEntity(code, wctJyDjxxList);
    }

    /**
     * 支付成功确认接口
     */
    @ResponseBody
    @RequestMapping("/v2/payMentModel/paySuccessQr")
    @ApiOperation(value = "支付成功确认接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "支付成功确认接口v2版")
    public ResponseMainEntity<HashMap> paySuccessQr(@RequestBody RequestMainEntity requestData) {
        // Calls no service: any non-empty data yields 0000, an empty one 0007, and the payload is
        // always an empty map.
        String code = "0007";
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (map != null && map.size() > 0) {
            code = "0000";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

}
