// Stand-in for the tax authority's integrated platform of house transactions (税费一体化), the outside server that
// 003_estateplat asks by GET with one parameter params = {"<name>": {"request": {"head": {"tran_id", "tran_seq", ...},
// "body": {...}}}} and that answers {"result": {"head": {"tran_id", "tran_seq", "rtn_code", "rtn_msg"}, "body": ...}}:
// QuerySwxtServiceImpl's cancellation of a filing (TAX.COMMON.HX.CANCELS, setting swxt.cancels.url) and paid-tax query of
// a house (TAX.COMMON.CX.GT3PAYMENT, swxt.payment.url) and tax receipts of a filing (TAX.INTEGRATE.HX.UNIONPAY,
// swxt.unionpay.url), YkqServiceImpl's payment of an application's taxes (TAX.INTEGRATE.HX.BILLPAY, sc.getjfurl.url) and
// its state (TAX.INTEGRATE.HX.TRADE, sc.getzfzt.url); and, posted as {"head", "body"} to swxt.url and answered
// {"head": {..., "rtn_code"}, "body"}, the older transactions ahsw.fcjy.yth.*: a house's paid taxes verified (jswsyz), a
// house transaction filed (fcjysb: its uuid sbuuid the request's tran_seq) and its tax receipts (jssys), a filing's paid
// taxes (fcjyxxcx: none, sbmxcxlb empty); an
// application's taxes pushed (fcjyzlfcj, fcjyclfcj: the filing's jyuuid the request's tran_seq, which the program keeps
// as the application's jyid) and the push cancelled (fcjyqxzf, by jyuuid, as a filing above). Joined by
// boot.part.EstateplatPart at /swxt. A filing is the transaction (fwuuid) of an application that this program holds
// (gx_yy_sqxx.jyid): a known one is cancelled (rtn_code 200), an unknown one refused (rtn_code 404). The payments are a
// billing service's and are not rebuilt: an order is taken (its number the request's tran_seq, its page this stand-in's
// cashier) and stays unpaid (zfzt NOTPAY; a house's taxes wsbj N, wsqkjyjg 0; no tax receipts); another tran_id is
// refused (rtn_code 400).
package cn.syvatec.estateplat.swxt.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.RequestBody;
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
    public Map<String, Object> integrate(@RequestParam(required = false) String params, @RequestBody(required = false) String posted,
            HttpServletRequest request) {
        if (params == null && posted != null) {
            return yth(JSON.parseObject(posted));
        }
        JSONObject named = params == null ? null : JSON.parseObject(params);
        JSONObject sent = named == null || named.isEmpty() ? null : named.getJSONObject(named.keySet().iterator().next());
        JSONObject call = sent == null ? null : sent.getJSONObject("request");
        JSONObject head = call == null || call.getJSONObject("head") == null ? new JSONObject() : call.getJSONObject("head");
        JSONObject body = call == null || call.getJSONObject("body") == null ? new JSONObject() : call.getJSONObject("body");
        Map<String, Object> answer = new LinkedHashMap<>();
        String tranId = head.getString("tran_id");
        if ("TAX.COMMON.HX.CANCELS".equals(tranId)) {
            String fwuuid = body.getString("fwuuid");
            if (!filed(fwuuid)) {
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
        } else if ("TAX.INTEGRATE.HX.UNIONPAY".equals(tranId)) {
            answer.put("syslb", new ArrayList<>());
            return result(head, "200", "未缴款，无税票", answer);
        }
        return integrated(head, body, answer);
    }

    /** Whether a filing (its transaction's uuid) is known: an application of this program holds it as its jyid. */
    private boolean filed(String uuid) {
        Integer filed = uuid == null ? 0 : jdbc.queryForObject("select count(*) from gx_yy_sqxx where jyid = :uuid",
                new MapSqlParameterSource("uuid", uuid), Integer.class);
        return filed != null && filed > 0;
    }

    /** The transactions ahsw.fcjy.yth.* posted as {"head", "body"}. */
    private Map<String, Object> yth(JSONObject sent) {
        JSONObject head = sent == null || sent.getJSONObject("head") == null ? new JSONObject() : sent.getJSONObject("head");
        JSONObject body = sent == null || sent.getJSONObject("body") == null ? new JSONObject() : sent.getJSONObject("body");
        Map<String, Object> answer = new LinkedHashMap<>();
        String tranId = head.getString("tran_id");
        String code = "200";
        if ("ahsw.fcjy.yth.jswsyz".equals(tranId)) {
            answer.put("fybh", body.getString("fybh"));
            answer.put("wsqkjyjg", "0");
            answer.put("message", "未完税");
        } else if ("ahsw.fcjy.yth.fcjysb".equals(tranId)) {
            Map<String, Object> filed = new LinkedHashMap<>();
            filed.put("tran_date", head.getString("tran_date"));
            filed.put("rtn_code", code);
            filed.put("rtn_msg", "申报成功");
            filed.put("sbuuid", head.getString("tran_seq"));
            return filed;
        } else if ("ahsw.fcjy.yth.jssys".equals(tranId)) {
            answer.put("syslb", new ArrayList<>());
        } else if ("ahsw.fcjy.yth.fcjyzlfcj".equals(tranId) || "ahsw.fcjy.yth.fcjyclfcj".equals(tranId)) {
            answer.put("jyuuid", head.getString("tran_seq"));
        } else if ("ahsw.fcjy.yth.fcjyxxcx".equals(tranId)) {
            // a filing's paid taxes (ApplyModelServiceImpl.getWsxxBySlbh, by jyuuid): none paid here
            code = filed(body.getString("jyuuid")) ? code : "404";
            if ("200".equals(code)) {
                answer.put("jyuuid", body.getString("jyuuid"));
                answer.put("sbmxcxlb", new ArrayList<>());
            }
        } else if ("ahsw.fcjy.yth.fcjyqxzf".equals(tranId)) {
            code = filed(body.getString("jyuuid")) ? code : "404";
        } else {
            code = "400";
        }
        Map<String, Object> answerHead = new LinkedHashMap<>();
        answerHead.put("tran_id", tranId);
        answerHead.put("tran_seq", head.getString("tran_seq"));
        answerHead.put("rtn_code", code);
        answerHead.put("rtn_msg", "200".equals(code) ? "成功" : "404".equals(code) ? "未找到该办理件" : "不支持的交易 " + tranId);
        Map<String, Object> whole = new LinkedHashMap<>();
        whole.put("head", answerHead);
        whole.put("body", answer);
        return whole;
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

    // the paid-tax query of a filing by its house transaction (TAX.COMMON.CX.PAYMENT, body fwuuid; asked by
    // QuerySwxtServiceImpl.getXcWsZt at xcswzt.query.host + xcswzt.query.path, its fybh query at xcswzt.queryByFybh.path):
    // a filing that an application holds (gx_yy_sqxx.jyid) is unpaid (wsbj N), an unknown one refused (rtn_code 404).
    private Map<String, Object> integrated(JSONObject head, JSONObject body, Map<String, Object> answer) {
        String tranId = head.getString("tran_id");
        if ("TAX.COMMON.CX.PAYMENT".equals(tranId)) {
            if (!filed(body.getString("fwuuid"))) {
                return result(head, "404", "未找到该办理件", answer);
            }
            answer.put("fwuuid", body.getString("fwuuid"));
            answer.put("wsbj", "N");
            return result(head, "200", "未完税", answer);
        }
        return result(head, "400", "不支持的交易 " + tranId, answer);
    }

    // a house's paid taxes verified (完税验证, the C package: SqxxServiceImpl.wsyz at wwsq.wsyz.c.url, posted
    // {"head", "data": {"fybh", "fwmj", "qlrxx"}}, answered {"head": {"statusCode", "msg"}, "data": {"fybh", "wszt"}}): no
    // payment is kept here, so a house is unpaid (wszt 0); a request without its house or holders is refused (statusCode
    // 0001). A filing's picture materials (TAX.COMMON.JY.PICMATER: QuerySwxtServiceImpl.uploadDkfj posts the form parameter
    // params = {"pictureMaterialsCollect": {"request": {"head", "body": {"fwuuid", "tplx", "fctp"}}}} to
    // swxt.pictureUpload.url): taken for a filing that an application holds (rtn_code 200, a new fj_id), an unknown filing
    // refused (404), a picture without content or another transaction refused (400).
    @RequestMapping(value = "/wsyz", produces = "application/json;charset=UTF-8")
    public Map<String, Object> wsyz(@RequestBody(required = false) String posted) {
        JSONObject sent = posted == null ? null : JSON.parseObject(posted);
        JSONObject data = sent == null ? null : sent.getJSONObject("data");
        boolean complete = data != null && data.getString("fybh") != null && data.getJSONArray("qlrxx") != null && !data.getJSONArray("qlrxx").isEmpty();
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("statusCode", complete ? "0000" : "0001");
        head.put("msg", complete ? "成功" : "房屋编号或权利人为空");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("head", head);
        if (complete) {
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("fybh", data.getString("fybh"));
            state.put("wszt", "0");
            answer.put("data", state);
        }
        return answer;
    }

    @RequestMapping(value = "/picture", produces = "application/json;charset=UTF-8")
    public Map<String, Object> picture(@RequestParam(required = false) String params) {
        JSONObject named = params == null ? null : JSON.parseObject(params);
        JSONObject collect = named == null ? null : named.getJSONObject("pictureMaterialsCollect");
        JSONObject call = collect == null ? null : collect.getJSONObject("request");
        JSONObject head = call == null || call.getJSONObject("head") == null ? new JSONObject() : call.getJSONObject("head");
        JSONObject body = call == null || call.getJSONObject("body") == null ? new JSONObject() : call.getJSONObject("body");
        Map<String, Object> answer = new LinkedHashMap<>();
        String fctp = body.getString("fctp");
        if (!"TAX.COMMON.JY.PICMATER".equals(head.getString("tran_id")) || fctp == null || !fctp.contains(";base64,")) {
            return result(head, "400", "不支持的交易或图片为空", answer);
        }
        if (!filed(body.getString("fwuuid"))) {
            return result(head, "404", "未找到该办理件", answer);
        }
        answer.put("fwuuid", body.getString("fwuuid"));
        answer.put("tplx", body.getString("tplx"));
        answer.put("fj_id", java.util.UUID.randomUUID().toString().replace("-", ""));
        return result(head, "200", "上传图片附件成功", answer);
    }
}
