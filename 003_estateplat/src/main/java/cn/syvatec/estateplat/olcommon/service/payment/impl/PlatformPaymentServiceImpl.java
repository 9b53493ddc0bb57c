package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.olcommon.service.business.PayMentModelService;
import cn.syvatec.estateplat.olcommon.service.payment.PaymentService;
import cn.syvatec.estateplat.register.common.util.XmlUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The ways of payment of an order at the payment platform (PaymentServiceImpl picks one by the order's jffs): WeChat
 * (1), the bank's gateway (2) and Alipay (4). An order's state (out_trade_no) and a payment's notice are believed only
 * as the platform answers for the order (PayMentModelService.payCallBack: paid, the order and its fee entries are marked
 * paid). The notice names its order as out_trade_no in its XML body, or as out_trade_no / order_no among its parameters;
 * it is answered success once the order is paid, else fail.
 */
public abstract class PlatformPaymentServiceImpl implements PaymentService {

    @Autowired
    PayMentModelService payMentModelService;

    /** The order's state asked of the platform: code 0000 paid, 200724 unpaid, 200713 not kept, 0001 no number. */
    @Override
    public Map queryDdInfo(Map map) {
        HashMap order = new HashMap();
        order.put("ddbh", MapUtils.getString(map, "out_trade_no"));
        Map result = new HashMap();
        result.put("ddbh", order.get("ddbh"));
        result.put("code", payMentModelService.payCallBack(order));
        return result;
    }

    @Override
    public Map getConfirm(HttpServletRequest request, HttpServletResponse response) {
        String ddbh = StringUtils.defaultIfBlank(request.getParameter("out_trade_no"), request.getParameter("order_no"));
        if (StringUtils.isBlank(ddbh)) {
            try {
                String notice = XmlUtils.parseRequst(request);
                if (StringUtils.isNotBlank(notice)) {
                    ddbh = XmlUtils.toMap(notice.getBytes("utf-8"), "utf-8").get("out_trade_no");
                }
            } catch (Exception e) {
                ddbh = null;
            }
        }
        Map result = queryDdInfo(new HashMap<>(Collections.singletonMap("out_trade_no", ddbh)));
        result.put("success", StringUtils.equals("0000", MapUtils.getString(result, "code")) ? "success" : "fail");
        return result;
    }

    /** WeChat's payment (jffs 1). */
    @Service
    public static class Wechat extends PlatformPaymentServiceImpl {
        @Override
        public String getIntetfacaCode() {
            return "1";
        }
    }

    /** The bank's gateway (jffs 2). */
    @Service
    public static class Gateway extends PlatformPaymentServiceImpl {
        @Override
        public String getIntetfacaCode() {
            return "2";
        }
    }

    /** Alipay's payment (jffs 4). */
    @Service
    public static class Alipay extends PlatformPaymentServiceImpl {
        @Override
        public String getIntetfacaCode() {
            return "4";
        }
    }
}
