/*
 * Handles ICBC bank payment. Two token-checked endpoints return the pay page HTML for a user and
 * start a payment. An unauthenticated callback receives the bank's payment notice and marks the
 * matching order as paid. It then re-reads the order, builds a JSON notice from the order and
 * registration records, and passes it to CcBosssoftService.callBill. A success JSON reply is
 * written to the bank only when callBill returns code "0000".
 */
package cn.syvatec.estateplat.olcommon.controller.pay;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.service.bank.HuaNanIcbcBankPayService;
import cn.syvatec.estateplat.olcommon.service.bank.IcbcBankPayService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.payment.CcBosssoftService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 工商银行缴费
 */
@Controller
@RequestMapping("/api")
@Api(value = "icbcPayModel", description = "工商银行缴费模块", produces = "application/json")
public class IcbcPayController {

    @Autowired
    IcbcBankPayService icbcBankPayService;
    @Autowired
    HuaNanIcbcBankPayService huaNanICBCBankPayService;
    @Autowired
    JyDdxxService jyDdxxService;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    CcBosssoftService ccBosssoftService;
    Logger logger = Logger.getLogger(IcbcPayController.class);

    @ResponseBody
    @RequestMapping(value = "/v2/icbcPayModel/queryPayHtml")
    @CheckAccessToken
    @ApiOperation(value = "获取ICBC缴费大厅页面", notes = "获取ICBC缴费大厅页面", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryPayHtml(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        String userId = requestMainEntity.getHead().getUserGuid();
        // The HTML comes straight from the service for the token's user guid and is returned as
        // the data with code "0000".
        String html = icbcBankPayService.getICBCPayHtml(userId);

        return new ResponseMainEntity(code, html);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/icbcPayModel/goPay")
    @CheckAccessToken
    @ApiOperation(value = "使用ICBC跳转缴费", notes = "使用ICBC跳转缴费", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity goPay(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // The service's outcome is not checked. The response is "0000" with "success" unless the
        // call throws.
        huaNanICBCBankPayService.goPay(map);
        return new ResponseMainEntity(code, "success");
    }

    @RequestMapping(value = "/v2/applyModel/HuaNanICBCCallBack")
    public void HuaNanICBCCallBack(HttpServletRequest request, HttpServletResponse response) {
        Map response_biz_content = new HashMap();
        Map<String, String> parmMap = new HashMap();
        // Only the first value of each request parameter is kept.
        Map<String, String[]> map = request.getParameterMap();
        Set<String> key = map.keySet();

        String sflx = "";

        Iterator<String> iterator = key.iterator();
        while (iterator.hasNext()) {
            String k = iterator.next();
            parmMap.put(k, map.get(k)[0]);
        }

        String return_code = parmMap.get("return_code");//通知状态 0通知成功
        // A notice with any return_code other than "0" is ignored, and nothing is written to the
        // response.
        if (StringUtils.equals("0", return_code)) {
            String bizOrderNo = parmMap.get("out_trade_no");//订单编号

            WctJyDdxx ddxx = jyDdxxService.getWctJyDdxxByDdbh(bizOrderNo);
            if (ddxx != null) {
                sflx = ddxx.getSflx();
            }
            // The update is keyed by order number and sets the payment status jfzt to "1" and the
            // status ddzt to "0". The order is re-read after this update.
            WctJyDdxx wctJyDdxx = new WctJyDdxx();
            wctJyDdxx.setDdbh(bizOrderNo);//订单编号
            wctJyDdxx.setJfzt("1");//缴费状态
            wctJyDdxx.setDdzt("0");//状态

            jyDdxxService.updateWctJyDdxxDdzt(wctJyDdxx);

            Map queryMap = new HashMap();
            queryMap.put("ddbh", bizOrderNo);
            // Only the first order matching the number supplies the fields of the notice.
            List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap((HashMap) queryMap);

            if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                // Registration records are found by the order's ywxtslbh. When none exist, the
                // notice is sent without "proid".
                List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByYwxtSlbh(wctJyDdxxList.get(0).getYwxtslbh());
                JSONObject returnObject=new JSONObject();
                returnObject.put("merchant_no",wctJyDdxxList.get(0).getShdm());
                returnObject.put("merchant_order_no",wctJyDdxxList.get(0).getDdbh());
                // Converts the order amount to hundredths: a ddje of 12.34 becomes 1234.00.
                returnObject.put("amount", BigDecimal.valueOf(wctJyDdxxList.get(0).getDdje().doubleValue()).multiply(BigDecimal.valueOf(100)));
                // confirm_time uses the order time ddsj, not the time the notice arrived.
                returnObject.put("confirm_time", DateUtils.getDateFormat(wctJyDdxxList.get(0).getDdsj(), "yyyy-MM-dd HH:mm:ss"));
                returnObject.put("result","200");
                returnObject.put("status","PAYED");
                if (CollectionUtils.isNotEmpty(wctJyDjxxList)){
                    returnObject.put("proid",wctJyDjxxList.get(0).getYwh());
                }
                returnObject.put("jfxxid",wctJyDdxxList.get(0).getJfxxid());
                Map result = ccBosssoftService.callBill(returnObject);
                // The reply with return_code 0 is written only when callBill reports "0000". With
                // any other code, or no matching order, the method returns without writing
                // anything.
                if(StringUtils.equals(CommonUtil.formatEmptyValue(result.get("code")),"0000")){
                    response_biz_content.put("return_code",0);
                    response_biz_content.put("return_msg","success");
                    // Each reply gets a new msg_id from PublicUtil.hex32().
                    response_biz_content.put("msg_id",PublicUtil.hex32());
                    try {
                        response.setContentType("application/json;charset=UTF-8");
                        response.getWriter().write(JSONObject.toJSONString(response_biz_content));
                        response.getWriter().flush();
                    } catch (IOException e) {
                        // A write failure is only logged, and the reply is not sent again.
                        logger.error("HuaNanICBCCallBack write response error", e);
                    }
                }
            }
        }
    }

}
