// Stand-in for the tax authority's integrated platform of house transactions (税费一体化), the outside server that
// 003_estateplat asks by GET with one parameter params = {"<name>": {"request": {"head": {"tran_id", "tran_seq", ...},
// "body": {...}}}} and that answers {"result": {"head": {"tran_id", "tran_seq", "rtn_code", "rtn_msg"}, "body": ...}}:
// QuerySwxtServiceImpl's cancellation of a filing (TAX.COMMON.HX.CANCELS, setting swxt.cancels.url) and paid-tax query of
// a house (TAX.COMMON.CX.GT3PAYMENT, swxt.payment.url), YkqServiceImpl's payment of an application's taxes
// (TAX.INTEGRATE.HX.BILLPAY, sc.getjfurl.url) and its state (TAX.INTEGRATE.HX.TRADE, sc.getzfzt.url); joined by
// boot.part.EstateplatPart at /swxt. A filing is the transaction (fwuuid) of an application that this program holds
// (gx_yy_sqxx.jyid): a known one is cancelled (rtn_code 200), an unknown one refused (rtn_code 404). The payments are a
// billing service's and are not rebuilt: an order is taken (its number the request's tran_seq, its page this stand-in's
// cashier) and stays unpaid (zfzt NOTPAY; a house's taxes wsbj N); another tran_id is refused (rtn_code 400).
package cn.syvatec.estateplat.swxt.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class TaxIntegrateStandIn {

    private final NamedParameterJdbcTemplate jdbc;

    public TaxIntegrateStandIn(NamedParameterJdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    @RequestMapping(value = "/integrate", produces = "application/json;charset=UTF-8")
    public Map<String, Object> integrate(@RequestParam(required = false) String params, HttpServletRequest request) {
        JSONObject named = params == null ? null : JSON.parseObject(params);
        JSONObject sent = named == null || named.isEmpty() ? null : named.getJSONObject(named.keySet().iterator().next());
        JSONObject call = sent == null ? null : sent.getJSONObject("request");
        JSONObject head = call == null || call.getJSONObject("head") == null ? new JSONObject() : call.getJSONObject("head");
        JSONObject body = call == null || call.getJSONObject("body") == null ? new JSONObject() : call.getJSONObject("body");
        Map<String, Object> answer = new LinkedHashMap<>();
        String tranId = head.getString("tran_id");
        if ("TAX.COMMON.HX.CANCELS".equals(tranId)) {
            String fwuuid = body.getString("fwuuid");
            Integer filed = fwuuid == null ? 0 : jdbc.queryForObject("select count(*) from gx_yy_sqxx where jyid = :fwuuid",
                    new MapSqlParameterSource("fwuuid", fwuuid), Integer.class);
            if (filed == null || filed == 0) {
                return result(head, "404", "未找到该办理件", answer);
            }
            answer.put("fwuuid", fwuuid);
            return result(head, "200", "该办理件取消作废成功", answer);
        } else if ("TAX.INTEGRATE.HX.BILLPAY".equals(tranId)) {
            answer.put("orderId", head.getString("tran_seq"));
            answer.put("payUrl", request.getRequestURL().toString().replaceFirst("/integrate$", "/cashier") + "?orderId=" + head.getString("tran_seq"));
            return result(head, "200", "下单成功", answer);
        } else if ("TAX.INTEGRATE.HX.TRADE".equals(tranId)) {
            answer.put("orderId", body.getString("orderId"));
            answer.put("zfzt", "NOTPAY");
            return result(head, "200", "未支付", answer);
        } else if ("TAX.COMMON.CX.GT3PAYMENT".equals(tranId)) {
            answer.put("fybh", body.getString("fybh"));
            answer.put("wsbj", "N");
            return result(head, "200", "未完税", answer);
        }
        return result(head, "400", "不支持的交易 " + tranId, answer);
    }

    /** The cashier page of an order: unpaid. */
    @RequestMapping(value = "/cashier", produces = "text/plain;charset=UTF-8")
    public String cashier(@RequestParam(required = false) String orderId) {
        return "订单 " + orderId + " 未支付";
    }

    private static Map<String, Object> result(JSONObject sentHead, String code, String message, Map<String, Object> body) {
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("tran_id", sentHead.getString("tran_id"));
        head.put("tran_seq", sentHead.getString("tran_seq"));
        head.put("rtn_code", code);
        head.put("rtn_msg", message);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("head", head);
        result.put("body", body);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", result);
        return answer;
    }
}
