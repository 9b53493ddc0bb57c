package cn.syvatec.estateplat.payment.standin;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the payment platform of 003_estateplat's PayMentModelServiceImpl (the bank's cashier that takes an
 * order's payment, setting payment.platform.url), an outside billing server that no part of this checkout holds. As a
 * billing stand-in it takes no payment: an order is taken (its platform number PAY + the order's number, the cashier's
 * address), asked, closed and asked for its refund, and is always unpaid (jfzt 0), so a refund is refused (code 0002);
 * a request without the order's number (or, for a new order, its amount) is refused with code 0001.
 * An order counts as paid only when its kept PAID holds it, which nothing here adds to (a test alone may).
 * Also CCB's tax and fee payment platform (/ccb/online/*), its orders unpaid unless PAID holds them.
 */
@RestController
public class PayMentStandIn {

    @RequestMapping(value = "/order", produces = "application/json;charset=UTF-8")
    public Map<String, Object> order(@RequestBody(required = false) Map<String, Object> order, HttpServletRequest request) {
        Map<String, Object> answer = unpaid(order);
        if ("0000".equals(answer.get("code"))) {
            if (order.get("ddje") == null) {
                return refused();
            }
            answer.put("dsfddbh", "PAY" + order.get("ddbh"));
            answer.put("ddje", order.get("ddje"));
            answer.put("url", request.getRequestURL().toString().replaceFirst("/order$", "/cashier") + "?ddbh=" + order.get("ddbh"));
        }
        return answer;
    }

    @RequestMapping(value = {"/query", "/refund/query"}, produces = "application/json;charset=UTF-8")
    public Map<String, Object> query(@RequestBody(required = false) Map<String, Object> order) {
        return paid(unpaid(order));
    }

    @RequestMapping(value = "/close", produces = "application/json;charset=UTF-8")
    public Map<String, Object> close(@RequestBody(required = false) Map<String, Object> order) {
        Map<String, Object> answer = unpaid(order);
        if ("0000".equals(answer.get("code"))) {
            answer.put("ddzt", "0");
        }
        return answer;
    }

    /** A refund: refused, as the order is unpaid (code 0002). */
    @RequestMapping(value = "/refund", produces = "application/json;charset=UTF-8")
    public Map<String, Object> refund(@RequestBody(required = false) Map<String, Object> order) {
        Map<String, Object> answer = unpaid(order);
        if ("0000".equals(answer.get("code"))) {
            answer.put("code", "0002");
        }
        return answer;
    }

    @RequestMapping(value = "/cashier", produces = "text/plain;charset=UTF-8")
    public String cashier(@RequestParam(required = false) String ddbh) {
        return "订单 " + ddbh + " 未缴费";
    }

    private static Map<String, Object> unpaid(Map<String, Object> order) {
        if (order == null || order.get("ddbh") == null || "".equals(order.get("ddbh"))) {
            return refused();
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "0000");
        answer.put("ddbh", order.get("ddbh"));
        answer.put("jfzt", "0");
        answer.put("jfztmc", "未缴费");
        return answer;
    }

    private static Map<String, Object> refused() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "0001");
        return answer;
    }

    // an order's state asked by its platform number (wwsq.query.getPayStatus.url: SfssServiceImpl
    // hqjfztForSc, hqjfztForDt send {ddbh, qqly} and read data.jfzt): unpaid, as every order here; 0001 without ddbh
    @RequestMapping(value = "/status", produces = "application/json;charset=UTF-8")
    public Map<String, Object> status(@RequestBody(required = false) Map<String, Object> order) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", unpaid(order));
        return answer;
    }

    // Shucheng's pre-payment of a project's fees (wwsq.ts.importPrePayNew.url: SfssServiceImpl
    // tsjfxxForSc sends {proid, qqly} and reads data.pinCode, data.billNo): an order of the project taken, its platform
    // number PAY + proid and its cashier's page, unpaid as every order here; without proid refused (0001, no data)
    @RequestMapping(value = "/prepay", produces = "application/json;charset=UTF-8")
    public Map<String, Object> prepay(@RequestBody(required = false) Map<String, Object> project, HttpServletRequest request) {
        Object proid = project == null ? null : project.get("proid");
        if (proid == null || "".equals(proid)) {
            return refused();
        }
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("billNo", "PAY" + proid);
        bill.put("pinCode", request.getRequestURL().toString().replaceFirst("/prepay$", "/cashier") + "?ddbh=PAY" + proid);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", bill);
        return answer;
    }

    // ICBC's payment gateway (huanan.pay.serviceurl), to which the SDK's stand-in DefaultIcbcClient posts
    // HuaNanIcbcBankPayServiceImpl.goPay's online aggregate payment {app_id, msg_id, biz_content}: the order taken
    // (return_code 0, the merchant of its mer_id), unpaid, as every order here: no payment is made, so the merchant's
    // notification (mer_url) is never sent; without its order number, merchant or an amount in fen above 0: refused
    // (return_code 1, no merchant), so no order is kept
    @RequestMapping(value = "/icbc/consumepurchase", produces = "application/json;charset=UTF-8")
    public Map<String, Object> icbcConsumePurchase(@RequestBody(required = false) Map<String, Object> request) {
        Object biz = request == null ? null : request.get("biz_content");
        Map<?, ?> order = biz instanceof Map ? (Map<?, ?>) biz : new LinkedHashMap<>();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("msg_id", request == null ? null : request.get("msg_id"));
        if (isBlank(order.get("out_trade_no")) || isBlank(order.get("mer_id")) || !positive(order.get("total_fee"))) {
            answer.put("return_code", 1);
            answer.put("return_msg", "out_trade_no, mer_id and total_fee (fen, above 0) are required");
        } else {
            answer.put("return_code", 0);
            answer.put("return_msg", "订单 " + order.get("out_trade_no") + " 已受理，未缴费");
            answer.put("mer_id", order.get("mer_id"));
            answer.put("out_trade_no", order.get("out_trade_no"));
            answer.put("total_fee", order.get("total_fee"));
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("response_biz_content", answer);
        return response;
    }

    private static boolean isBlank(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }

    private static boolean positive(Object fen) {
        try {
            return !isBlank(fen) && new java.math.BigDecimal(fen.toString().trim()).signum() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // CCB's cashier page (ccb.jf.url) to which YkqServiceImpl.ccbJf leads the payer with its signed order
    // (MERCHANTID, POSID, BRANCHID, ORDERID, PAYMENT, ..., MAC): the order shown unpaid, as every order here (its MAC
    // is not checked); without the order, its merchant, amount or MAC: refused
    @RequestMapping(value = "/ccb/pay", produces = "text/plain;charset=UTF-8")
    public String ccbPay(@RequestParam Map<String, String> order) {
        if (isBlank(order.get("ORDERID")) || isBlank(order.get("MERCHANTID")) || isBlank(order.get("MAC")) || !positive(order.get("PAYMENT"))) {
            return "0001 ORDERID, MERCHANTID, PAYMENT and MAC are required";
        }
        return "订单 " + order.get("ORDERID") + " 金额 " + order.get("PAYMENT") + " 未缴费";
    }

    // UnionPay's tax payment page (skjn.dt.yl.url) to which SfssController skjnForDt leads the payer: its
    // request tqc (tips://bt=..&ea=..&ed=<the SM4 cipher of the tax office, taxpayer and ticket>&..&sn=<SM2 signature>,
    // not checked here), the page to return to (front_url) and the app type: the taxes shown unpaid, as every order here;
    // without a tips:// request or its signature: refused
    @RequestMapping(value = "/unionpay/tips", produces = "text/plain;charset=UTF-8")
    public String unionpayTips(@RequestParam(required = false) String tqc, @RequestParam(value = "front_url", required = false) String frontUrl) {
        if (tqc == null || !tqc.startsWith("tips://") || !tqc.contains("&sn=") || tqc.endsWith("&sn=")) {
            return "0001 tqc (tips://..., signed) is required";
        }
        return "税款未缴纳，返回 " + frontUrl;
    }

    // the orders paid at the cashier, by their number (ddbh), which an order's query (/query) answers
    // paid (jfzt 1): as a billing stand-in it takes no payment, so nothing here puts one in (a test alone may)
    public static final java.util.Set<Object> PAID = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private static Map<String, Object> paid(Map<String, Object> answer) {
        if ("0000".equals(answer.get("code")) && PAID.contains(answer.get("ddbh"))) {
            answer.put("jfzt", "1");
            answer.put("jfztmc", "已缴费");
        }
        return answer;
    }

    // CCB's tax and fee payment platform (ccb.taxes.url, SfssServiceImpl), its requests' JSON signed
    // (SIGN_INF, not checked here; the names read whatever the case of their letters). The order (/online/multipenpayment)
    // taken: its platform number CCB + the order's number (Cmdty_Ordr_No), its amount and, but for a POS order (channel
    // 4), its cashier page; an order's result (/online/QueryPayResult): Ordr_StCd 1 (in progress: unpaid, as every order
    // here) or 2 when PAID holds it; a refund (/online/refundapply) of a paid order's platform number taken in progress
    // (Rfnd_StCd 1, its trace number Rfnd_TrcNo) and asked (/online/refundinquiry) in progress. Unsigned requests, those
    // without their numbers (or an order's amount), an unpaid order's refund and an unknown refund: refused (Err_Pcsg_Inf)
    private static final Map<String, Object> CCB_REFUNDS = new java.util.concurrent.ConcurrentHashMap<>();

    @RequestMapping(value = {"/ccb/online/multipenpayment", "/ccb/online/QueryPayResult", "/ccb/online/refundapply",
        "/ccb/online/refundinquiry"}, produces = "application/json;charset=UTF-8")
    public Map<String, Object> ccbOnline(@RequestBody(required = false) Map<String, Object> request, HttpServletRequest http) {
        String service = http.getRequestURI().substring(http.getRequestURI().lastIndexOf('/') + 1);
        String order = ccb(request, "Cmdty_Ordr_No");
        String platformOrder = ccb(request, "Py_Ordr_No");
        String refund = ccb(request, "Rfnd_TrcNo");
        Map<String, Object> answer = new LinkedHashMap<>();
        if (isBlank(ccb(request, "SIGN_INF"))) {
            answer.put("Err_Pcsg_Inf", "SIGN_INF is required");
        } else if ("multipenpayment".equals(service) && !isBlank(order) && positive(ccb(request, "TAmt"))) {
            answer.put("Cmdty_Ordr_No", order);
            answer.put("Py_Ordr_No", "CCB" + order);
            answer.put("TAmt", ccb(request, "TAmt"));
            if (!"4".equals(ccb(request, "Py_Chnl_Cd"))) {
                answer.put("Py_URL", http.getRequestURL().toString().replaceFirst("/ccb/online/multipenpayment$", "/cashier") + "?ddbh=" + order);
            }
        } else if ("QueryPayResult".equals(service) && !isBlank(order)) {
            answer.put("Cmdty_Ordr_No", order);
            answer.put("Ordr_StCd", PAID.contains(order) ? "2" : "1");
        } else if ("refundapply".equals(service) && platformOrder != null && platformOrder.startsWith("CCB")
                && PAID.contains(platformOrder.substring(3))) {
            refund = "CCBTK" + java.util.UUID.randomUUID().toString().replace("-", "");
            CCB_REFUNDS.put(refund, platformOrder);
            answer.put("Rfnd_TrcNo", refund);
            answer.put("Rfnd_StCd", "1");
        } else if ("refundinquiry".equals(service) && refund != null && CCB_REFUNDS.containsKey(refund)) {
            answer.put("Rfnd_TrcNo", refund);
            answer.put("Rfnd_StCd", "1");
        } else {
            answer.put("Err_Pcsg_Inf", service + ": refused (no such order or refund, unpaid, or a number missing)");
        }
        return answer;
    }

    private static String ccb(Map<String, Object> request, String name) {
        if (request != null) {
            for (Map.Entry<String, Object> entry : request.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(name) && entry.getValue() != null) {
                    return entry.getValue().toString();
                }
            }
        }
        return null;
    }
}
