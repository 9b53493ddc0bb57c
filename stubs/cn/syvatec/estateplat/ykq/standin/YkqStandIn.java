package cn.syvatec.estateplat.ykq.standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;

/**
 * Stand-in for the payment platform 一卡清 (estateplat-ykq), an outside billing server that 003_estateplat's
 * YkqSendController forwards to (ykq.nw.url) and that no part of this checkout holds. As a billing stand-in it knows
 * no payment: every request, at any path, is answered {"head": {"returncode": "0000", "statusCode": "0000"},
 * "data": {"jfzt": "1", "jfztmc": "未缴费"}} (the platform's code 1: not paid).
 * Its token path (/token, the interface management's token interface of the system ykq, asked
 * by YkqTokenServiceImpl with {"data": {"username", "password"}}) gives an account a new token, {"data": {"token"}};
 * without an account it refuses ("returncode": "0001"). Its order query (/cxddxx, {"data": {"ddbh" or "nwslbh"}}) answers
 * the order asked for as not paid, {"data": [{"ddbh", "nwslbh", "jfzt": "1"}]}; without either: none. Its payment page of
 * an application for the registration (/getqrcodepayForDj, {"data": {"nwslbh", "username"}}) answers its own page's
 * address, {"data": {"jfUrl": ".../getqrcodepay?nwslbh=..&username=.."}}; without nwslbh it refuses ("returncode": "0001").
 * Its e-invoices of an application (/dzfpmx) exist only for the fees the registration records paid
 * (bdc_sfxx sfzt 1, which this stand-in never sets); for an unpaid one it answers 2001.
 */
@RestController
public class YkqStandIn {

    @RequestMapping(value = "/**", produces = "application/json;charset=UTF-8")
    public Map<String, Object> answer() {
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("returncode", "0000");
        head.put("statusCode", "0000");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("jfzt", "1");
        data.put("jfztmc", "未缴费");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("head", head);
        answer.put("data", data);
        return answer;
    }

    @RequestMapping(value = "/token", produces = "application/json;charset=UTF-8")
    public Map<String, Object> token(@RequestBody(required = false) Map<String, Object> body) {
        Object data = body == null ? null : body.get("data");
        Object username = data instanceof Map ? ((Map<?, ?>) data).get("username") : null;
        boolean account = username != null && !username.toString().trim().isEmpty();
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("returncode", account ? "0000" : "0001");
        head.put("statusCode", account ? "0000" : "0001");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("head", head);
        answer.put("data", account ? Map.of("token", UUID.randomUUID().toString()) : Map.of());
        return answer;
    }

    @RequestMapping(value = "/cxddxx", produces = "application/json;charset=UTF-8")
    public Map<String, Object> order(@RequestBody(required = false) Map<String, Object> body) {
        Object data = body == null ? null : body.get("data");
        Map<?, ?> asked = data instanceof Map ? (Map<?, ?>) data : Map.of();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("ddbh", asked.get("ddbh") == null ? "" : asked.get("ddbh"));
        order.put("nwslbh", asked.get("nwslbh") == null ? "" : asked.get("nwslbh"));
        order.put("jfzt", "1");
        order.put("jfztmc", "未缴费");
        boolean any = asked.get("ddbh") != null || asked.get("nwslbh") != null;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("head", Map.of("returncode", "0000", "statusCode", "0000"));
        answer.put("data", any ? List.of(order) : List.of());
        return answer;
    }

    @RequestMapping(value = "/getqrcodepayForDj", produces = "application/json;charset=UTF-8")
    public Map<String, Object> page(@RequestBody(required = false) Map<String, Object> body) {
        Object data = body == null ? null : body.get("data");
        Map<?, ?> asked = data instanceof Map ? (Map<?, ?>) data : Map.of();
        Object nwslbh = asked.get("nwslbh");
        boolean known = nwslbh != null && !nwslbh.toString().trim().isEmpty();
        String code = known ? "0000" : "0001";
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("head", Map.of("returncode", code, "statusCode", code));
        answer.put("data", known ? Map.of("jfUrl", ServletUriComponentsBuilder.fromCurrentServletMapping().path("/getqrcodepay")
                .queryParam("nwslbh", nwslbh).queryParam("username", asked.get("username") == null ? "" : asked.get("username"))
                .build().toUriString()) : Map.of());
        return answer;
    }

    // the platform's fee details (/hqjfmx, ykq.hqjfmx.url and ykq.all.hqjfmx.url, {"data": {"nwslbh",
    // "jkr"}}): the registration system's fees of that application (010_currency's fee interface, wwsq.query.sfssxx.url),
    // each unpaid (jfzt/sfzt 1); without nwslbh it refuses ("returncode": "0001"). Its orders (/scdd, ykq.scdd.url, the
    // interface row: {"data": {"nwslbh", "jkrlxdm", "ze", ...}}): one kept order an application and payer, answered
    // [{"ddbh", "nwslbh", "jfzt": "1", "jfurl"}]; without nwslbh it refuses. Its cancellation (/qxdd, ykq.qxdd.url,
    // {"data": {"ddbh"}}): an order it made, or one that this program keeps (wct_jy_ddxx), is cancelled in what it keeps
    // ({"data": {"ddbh", "nwslbh"}}); an unknown or already cancelled one is refused. Its terminal binding (/zrzdbd,
    // ykq.zrzdbd.url): the terminal sent is kept and answered ({"data": what was sent, "bdzt": "1"}); an empty one is
    // refused, a terminal already bound answers 513. The card, aggregated and make-up payments (ykq.yhkjf.url,
    // ykq.jhzf.url, ykq.bdjy.url) are the billing itself: answered unpaid by answer() above.
    private final Map<String, Map<String, Object>> orders = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.Set<String> terminals = java.util.concurrent.ConcurrentHashMap.newKeySet();
    @org.springframework.beans.factory.annotation.Autowired
    private org.springframework.core.env.Environment env;
    @org.springframework.beans.factory.annotation.Autowired
    private org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate jdbc;

    @RequestMapping(value = {"/hqjfmx", "/all/hqjfmx"}, produces = "application/json;charset=UTF-8")
    public Map<String, Object> fees(@RequestBody(required = false) Map<String, Object> body) {
        Map<?, ?> asked = sent(body);
        Object nwslbh = asked.get("nwslbh");
        if (nwslbh == null || nwslbh.toString().trim().isEmpty()) {
            return answered("0001", "缺少受理编号", Map.of());
        }
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("slbh", nwslbh);
        if (asked.get("jkr") != null) {
            query.put("jkr", asked.get("jkr"));
        }
        List<?> fees = new org.springframework.web.client.RestTemplate().postForObject(
                env.getProperty("wwsq.query.sfssxx.url"), query, List.class);
        List<Object> unpaid = new java.util.ArrayList<>();
        for (Object fee : fees == null ? List.of() : fees) {
            com.alibaba.fastjson.JSONObject record = (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSON.toJSON(fee);
            record.put("jfzt", "1");
            record.put("jfztmc", "未缴费");
            com.alibaba.fastjson.JSONArray items = record.getJSONArray("bdcSfxxDTOS");
            for (int i = 0; items != null && i < items.size(); i++) {
                com.alibaba.fastjson.JSONObject item = items.getJSONObject(i).getJSONObject("bdcSlSfxxDO");
                if (item != null) {
                    item.put("sfzt", "1");
                }
            }
            unpaid.add(record);
        }
        return answered("0000", "成功", unpaid);
    }

    @RequestMapping(value = "/scdd", produces = "application/json;charset=UTF-8")
    public Map<String, Object> makeOrder(@RequestBody(required = false) Map<String, Object> body) {
        Map<?, ?> asked = sent(body);
        Object nwslbh = asked.get("nwslbh");
        if (nwslbh == null || nwslbh.toString().trim().isEmpty()) {
            return answered("0001", "缺少受理编号", List.of());
        }
        String payer = nwslbh + "/" + (asked.get("jkrlxdm") == null ? "" : asked.get("jkrlxdm"));
        Map<String, Object> order = orders.values().stream()
                .filter(kept -> payer.equals(kept.get("payer")) && !"8".equals(kept.get("jfzt"))).findFirst().orElse(null);
        if (order == null) {
            String ddbh = "YKQ" + UUID.randomUUID().toString().replace("-", "").substring(0, 20).toUpperCase();
            order = new java.util.concurrent.ConcurrentHashMap<>();
            order.put("payer", payer);
            order.put("ddbh", ddbh);
            order.put("nwslbh", nwslbh);
            order.put("jfzt", "1");
            order.put("ddje", asked.get("ze") == null ? "0" : asked.get("ze"));
            order.put("jfurl", ServletUriComponentsBuilder.fromCurrentServletMapping().path("/getqrcodepay")
                    .queryParam("ddbh", ddbh).build().toUriString());
            orders.put(ddbh, order);
        }
        Map<String, Object> answer = new LinkedHashMap<>(order);
        answer.remove("payer");
        return answered("0000", "成功", List.of(answer));
    }

    @RequestMapping(value = "/qxdd", produces = "application/json;charset=UTF-8")
    public Map<String, Object> cancelOrder(@RequestBody(required = false) Map<String, Object> body) {
        Object ddbh = sent(body).get("ddbh");
        Map<String, Object> order = ddbh == null ? null : orders.get(ddbh.toString());
        if (order == null && ddbh != null) {
            List<String> slbh = jdbc.queryForList("select slbh from wct_jy_ddxx where ddbh = :ddbh",
                    Map.of("ddbh", ddbh.toString()), String.class);
            if (!slbh.isEmpty()) {
                order = new java.util.concurrent.ConcurrentHashMap<>(Map.of("ddbh", ddbh, "nwslbh", slbh.get(0) == null ? "" : slbh.get(0), "jfzt", "1"));
                orders.put(ddbh.toString(), order);
            }
        }
        if (order == null || "8".equals(order.get("jfzt"))) {
            return answered("0001", order == null ? "订单不存在" : "订单已取消", Map.of());
        }
        order.put("jfzt", "8");
        return answered("0000", "订单已取消", Map.of("ddbh", order.get("ddbh"), "nwslbh", order.get("nwslbh")));
    }

    @RequestMapping(value = "/zrzdbd", produces = "application/json;charset=UTF-8")
    public Map<String, Object> bindTerminal(@RequestBody(required = false) Map<String, Object> body) {
        Map<String, Object> terminal = new java.util.TreeMap<>();
        sent(body).forEach((key, value) -> terminal.put(String.valueOf(key), value));
        terminal.remove("timestamp");
        if (terminal.values().stream().allMatch(value -> value == null || value.toString().trim().isEmpty())) {
            return answered("0001", "缺少终端信息", Map.of());
        }
        if (!terminals.add(com.alibaba.fastjson.JSON.toJSONString(terminal))) {
            return answered("513", "终端已绑定", Map.of());
        }
        terminal.put("bdzt", "1");
        return answered("0000", "绑定成功", terminal);
    }

    private static Map<?, ?> sent(Map<String, Object> body) {
        Object data = body == null ? null : body.get("data");
        return data instanceof Map ? (Map<?, ?>) data : Map.of();
    }

    private static Map<String, Object> answered(String code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("head", Map.of("returncode", code, "statusCode", code, "msg", msg));
        answer.put("data", data);
        return answer;
    }

    // the platform's tax hosting (税费托管: /sftg/cxjkxx, the interface row sftg.cxjkxx.url, {"data":
    // {"sqxx": [{"slbh", "bdcdyhs"}]}}; /queryYkqJkxx, the row ykq.queryYkqJkxx.url, {"data": {"slbh", "bdcdyh"}}): an
    // application that this program keeps as hosted (gx_yy_sqxx.sfsftg 1) has, for each of its units, a sub-account that
    // this stand-in opens when first asked and keeps; its payer is the application's first holder (gx_yy_qlr qlrlx 1),
    // its total the application's taxes (wct_jy_hsxxmx.ynse); nothing is paid in (sjje 0, not transferred, refunded,
    // paid to the treasury or settled). An application not hosted has none; one asked without slbh is refused.
    private final Map<String, String> subAccounts = new java.util.concurrent.ConcurrentHashMap<>();

    @RequestMapping(value = "/sftg/cxjkxx", produces = "application/json;charset=UTF-8")
    public Map<String, Object> hostedPayments(@RequestBody(required = false) Map<String, Object> body) {
        Object sqxx = sent(body).get("sqxx");
        if (!(sqxx instanceof List) || ((List<?>) sqxx).isEmpty()) {
            return answered("0001", "缺少受理编号", null);
        }
        List<Map<String, Object>> jkxx = new java.util.ArrayList<>();
        for (Object asked : (List<?>) sqxx) {
            Map<?, ?> application = asked instanceof Map ? (Map<?, ?>) asked : Map.of();
            Object units = application.get("bdcdyhs");
            Map<String, Object> payments = new LinkedHashMap<>();
            payments.put("slbh", application.get("slbh"));
            payments.put("jkxxmx", hosted(String.valueOf(application.get("slbh")), units instanceof List ? (List<?>) units : null));
            jkxx.add(payments);
        }
        return answered("0000", "成功", Map.of("jkxx", jkxx));
    }

    @RequestMapping(value = "/queryYkqJkxx", produces = "application/json;charset=UTF-8")
    public Map<String, Object> hostedPayment(@RequestBody(required = false) Map<String, Object> body) {
        Map<?, ?> asked = sent(body);
        Object slbh = asked.get("slbh");
        List<Map<String, Object>> hosted = slbh == null ? List.of()
                : hosted(slbh.toString(), asked.get("bdcdyh") == null ? null : List.of(asked.get("bdcdyh")));
        if (hosted.isEmpty()) {
            Map<String, Object> answer = answered("0001", "未查询到托管缴款信息", null);
            answer.put("head", Map.of("code", "0001", "statusCode", "0001", "msg", "未查询到托管缴款信息"));
            return answer;
        }
        Map<String, Object> payment = new LinkedHashMap<>(hosted.get(0));
        payment.put("jkxxid", payment.get("zzh"));
        payment.put("yjje", payment.get("sfze"));
        Map<String, Object> answer = answered("0000", "成功", payment);
        answer.put("head", Map.of("code", "0000", "statusCode", "0000", "msg", "成功"));
        return answer;
    }

    /** The hosted units of an application (all of them when units is null), each with its kept sub-account. */
    private List<Map<String, Object>> hosted(String slbh, List<?> units) {
        List<Map<String, Object>> hosted = new java.util.ArrayList<>();
        Map<String, Object> key = Map.of("slbh", slbh);
        for (Map<String, Object> unit : jdbc.queryForList("select s.sqid, s.bdcdyh, s.zl, (select sum(m.ynse) from wct_jy_hsxx h"
                + " join wct_jy_hsxxmx m on m.hsxxid = h.hsxxid where h.sqid = s.sqid) sfze from gx_yy_sqxx s"
                + " where s.slbh = :slbh and s.sfsftg = '1' and s.bdcdyh is not null order by s.sqid", key)) {
            if (units != null && !units.contains(unit.get("bdcdyh"))) {
                continue;
            }
            List<Map<String, Object>> payers = jdbc.queryForList("select qlrmc, qlrzjh, qlrlxdh from gx_yy_qlr where sqid = :sqid"
                    + " and qlrlx = '1' order by qlrid", Map.of("sqid", unit.get("sqid")));
            Map<String, Object> payer = payers.isEmpty() ? Map.of() : payers.get(0);
            Map<String, Object> payment = new LinkedHashMap<>();
            payment.put("bdcdyh", unit.get("bdcdyh"));
            payment.put("zzh", subAccounts.computeIfAbsent(slbh + "/" + unit.get("bdcdyh"),
                    opened -> "TG" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase()));
            payment.put("zzhkhhmc", "一卡清税费托管");
            payment.put("zzhmc", payer.get("qlrmc"));
            payment.put("jkrxm", payer.get("qlrmc"));
            payment.put("jkrzjhm", payer.get("qlrzjh"));
            payment.put("jkrdhhm", payer.get("qlrlxdh"));
            payment.put("zl", unit.get("zl"));
            payment.put("sjje", "0");
            payment.put("sfze", unit.get("sfze") == null ? "0" : unit.get("sfze").toString());
            payment.put("sfzz", "0");
            payment.put("sftk", "0");
            payment.put("sfjk", "0");
            payment.put("sfjq", "0");
            hosted.add(payment);
        }
        return hosted;
    }

    // refunds (/tk, ykq.tk.url, {"data": {"nwslbh"}}; /tkztcx, ykq.tkztcx.url, {"data": {"tkdh"}}): the
    // platform knows every order unpaid, so a refund asked for each order of the application (one it made, or one that
    // this program keeps in wct_jy_ddxx) is kept as failed (tkzt 3) and its state asked later answers the same; an
    // application without orders gets none ([]), an unknown refund number no state ({}).
    private final Map<String, Map<String, Object>> refunds = new java.util.concurrent.ConcurrentHashMap<>();

    @RequestMapping(value = "/tk", produces = "application/json;charset=UTF-8")
    public Map<String, Object> refund(@RequestBody(required = false) Map<String, Object> body) {
        Object nwslbh = sent(body).get("nwslbh");
        java.util.Set<String> ddbhs = new java.util.TreeSet<>();
        orders.values().stream().filter(order -> order.get("nwslbh").equals(nwslbh)).forEach(order -> ddbhs.add(order.get("ddbh").toString()));
        if (nwslbh != null) {
            ddbhs.addAll(jdbc.queryForList("select ddbh from wct_jy_ddxx where slbh = :slbh and ddbh is not null",
                    Map.of("slbh", nwslbh.toString()), String.class));
        }
        List<Map<String, Object>> asked = new java.util.ArrayList<>();
        for (String ddbh : ddbhs) {
            Map<String, Object> refund = new LinkedHashMap<>();
            refund.put("tkdh", "TK" + UUID.randomUUID().toString().replace("-", "").substring(0, 20).toUpperCase());
            refund.put("ddbh", ddbh);
            refund.put("tkje", "0");
            refund.put("tkzt", "3");
            refund.put("tkztmc", "退款失败：订单未缴费");
            refunds.put(refund.get("tkdh").toString(), refund);
            asked.add(refund);
        }
        return answered("0000", asked.isEmpty() ? "无订单" : "成功", asked);
    }

    @RequestMapping(value = "/tkztcx", produces = "application/json;charset=UTF-8")
    public Map<String, Object> refundState(@RequestBody(required = false) Map<String, Object> body) {
        Object tkdh = sent(body).get("tkdh");
        Map<String, Object> refund = tkdh == null ? null : refunds.get(tkdh.toString());
        return refund == null ? answered("0001", "退款单不存在", Map.of()) : answered("0000", "成功", refund);
    }

    // the Jiangsu tax system's house-transaction payments as the platform relays them (interface rows
    // swxt.getfcjyewmjkxx.url and swxt.queryewmjkxx.url, service ykqSwxtServiceImpl): a tax item's payment code
    // (/swxt/getfcjyewmjkxx, {"data": {"fcjyewmlist": {"nsrsbh", "pzxh", "ybtse", ...}}}) is an e-ticket number kept per
    // payer and item, with its amount and its page; its result (/swxt/queryewmjkxx, {"data": {"fcjyzfquerylist":
    // [{"dzsphm"}]}}) is unpaid (jkzt 1) for a ticket it gave or that wct_jy_hsxxmx keeps, refused (fhm 1) for another;
    // an item without payer or item number is refused.
    private final Map<String, String> taxTickets = new java.util.concurrent.ConcurrentHashMap<>();

    @RequestMapping(value = "/swxt/getfcjyewmjkxx", produces = "application/json;charset=UTF-8")
    public Map<String, Object> taxPaymentCode(@RequestBody(required = false) Map<String, Object> body) {
        Object item = sent(body).get("fcjyewmlist");
        Map<?, ?> tax = item instanceof Map ? (Map<?, ?>) item : Map.of();
        if (tax.get("nsrsbh") == null || tax.get("pzxh") == null) {
            return answered("0000", "成功", Map.of("fcjyjkermjg", Map.of("fhm", "1", "fhxx", "缺少纳税人识别号或凭证序号")));
        }
        String dzsphm = taxTickets.computeIfAbsent(tax.get("nsrsbh") + "/" + tax.get("pzxh"),
                ticket -> "DZSP" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase());
        Map<String, Object> code = new LinkedHashMap<>();
        code.put("dzsphm", dzsphm);
        code.put("kkje", tax.get("ybtse") == null ? "0" : tax.get("ybtse"));
        code.put("ewm", ServletUriComponentsBuilder.fromCurrentServletMapping().path("/getqrcodepay").queryParam("dzsphm", dzsphm).build().toUriString());
        return answered("0000", "成功", Map.of("fcjyjkermjg", Map.of("fhm", "0", "fhxx", "成功"), "kkewm", code));
    }

    @RequestMapping(value = "/swxt/queryewmjkxx", produces = "application/json;charset=UTF-8")
    public Map<String, Object> taxPaymentResult(@RequestBody(required = false) Map<String, Object> body) {
        Object asked = sent(body).get("fcjyzfquerylist");
        Object item = asked instanceof List && !((List<?>) asked).isEmpty() ? ((List<?>) asked).get(0) : null;
        Object dzsphm = item instanceof Map ? ((Map<?, ?>) item).get("dzsphm") : null;
        if (dzsphm == null || !taxTickets.containsValue(dzsphm.toString()) && jdbc.queryForObject(
                "select count(*) from wct_jy_hsxxmx where dzsphm = :dzsphm", Map.of("dzsphm", dzsphm.toString()), Integer.class) == 0) {
            return answered("0000", "成功", Map.of("fcjyjkcxjg", Map.of("fhm", "1", "fhxx", "电子税票号不存在")));
        }
        return answered("0000", "成功", Map.of("fcjyjkcxjg", Map.of("fhm", "0", "fhxx", "成功"), "kkjg", Map.of("jkzt", "1", "jkfhxx", "未缴款")));
    }

    // the same system's taxes due of a house transaction (/swxt/queryfcjyyjklist, the row
    // swxt.queryfcjyyjklist.url, {"data": {"fcjyyjsklist": [{"sjbh"}]}}, sjbh the tax office's code and the application's
    // number): the taxes that this program declared for the application (gx_yy_sqxx_sw), each due and unpaid (jkzt 1);
    // an application without declared taxes is refused (fhm 1).
    @RequestMapping(value = "/swxt/queryfcjyyjklist", produces = "application/json;charset=UTF-8")
    public Map<String, Object> taxesDue(@RequestBody(required = false) Map<String, Object> body) {
        Object asked = sent(body).get("fcjyyjsklist");
        Object item = asked instanceof List && !((List<?>) asked).isEmpty() ? ((List<?>) asked).get(0) : null;
        Object sjbh = item instanceof Map ? ((Map<?, ?>) item).get("sjbh") : null;
        List<Map<String, Object>> due = new java.util.ArrayList<>();
        for (Map<String, Object> tax : sjbh == null ? List.<Map<String, Object>>of() : jdbc.queryForList("select guid, nsrsbh, nsrmc,"
                + " zsswjgDm, pzhm, zsxmDm, ynse, cjsj from gx_yy_sqxx_sw where concat(coalesce(zsswjgDm, ''), slbh) = :sjbh order by cjsj, guid",
                Map.of("sjbh", sjbh.toString()))) {
            String declared = tax.get("cjsj") == null ? "" : tax.get("cjsj").toString().substring(0, 10);
            Map<String, Object> one = new LinkedHashMap<>();
            one.put("nsrsbh", tax.get("nsrsbh"));
            one.put("nsrmc", tax.get("nsrmc"));
            one.put("djxh", tax.get("guid"));
            one.put("zgswskfjdm", tax.get("zsswjgDm"));
            one.put("pzxh", tax.get("pzhm") == null ? tax.get("guid") : tax.get("pzhm"));
            one.put("yzpzmxxh", "1");
            one.put("yzpzzldm", tax.get("zsxmDm"));
            one.put("skssqq", declared);
            one.put("skssqz", declared);
            one.put("ybtse", tax.get("ynse") == null ? "0" : tax.get("ynse").toString());
            one.put("jkzt", "1");
            due.add(one);
        }
        if (due.isEmpty()) {
            return answered("0000", "成功", Map.of("fcjyyjkjg", Map.of("fhm", "1", "fhxx", "未查询到应缴款信息")));
        }
        return answered("0000", "成功", Map.of("fcjyyjkjg", Map.of("fhm", "0", "fhxx", "成功"), "fcjyyjsksj", Map.of("fcjyyjsklist", due)));
    }

    // an application's orders (/ddxxTz, ykq.ddxxTz.url, {"data": ["nwslbh", ...]}): the orders
    // it made (/scdd) and those that this program keeps in wct_jy_ddxx, each unpaid and active unless cancelled; the
    // payment identification codes of a payer (/cxjfsbm, ykq.cxjfsbm.url, {"data": {"slbh", "sqrmc", "zjh"}}): the jfsbm
    // that wct_jy_djxx keeps for the application and payer; a month's batch bill of a bank (/plkd, ykq.plkd.url, {"data":
    // {"yjdh"}}): a bill of gx_yy_dg_yjjf is opened once (its code jksbm and sub-account xnzzh; again 61007, an unknown
    // one refused), and its state (/plkdjfztcx, ykq.plkdjfztcx.url, {"data": {"jksbm", "xnzzh"}}) is unpaid (jfzt 1).
    private final Map<String, Map<String, Object>> bills = new java.util.concurrent.ConcurrentHashMap<>();

    @RequestMapping(value = "/ddxxTz", produces = "application/json;charset=UTF-8")
    public Map<String, Object> ordersOf(@RequestBody(required = false) Map<String, Object> body) {
        Object data = body == null ? null : body.get("data");
        List<?> slbhs = data instanceof List ? (List<?>) data : List.of();
        Map<String, Map<String, Object>> found = new java.util.TreeMap<>();
        for (Object slbh : slbhs) {
            orders.values().stream().filter(order -> order.get("nwslbh").equals(slbh)).forEach(order -> {
                Map<String, Object> row = new LinkedHashMap<>(order);
                row.remove("payer");
                found.put(order.get("ddbh").toString(), row);
            });
            for (Map<String, Object> kept : jdbc.queryForList("select ddbh, slbh, ddje, ddzt, date_format(ddsj, '%Y-%m-%d %H:%i:%s') ddsj"
                    // also by the business system's number, as exportSqxxJftz sends it (ywxtslbh), answered as sent
                    + " from wct_jy_ddxx where (slbh = :slbh or ywxtslbh = :slbh) and ddbh is not null", Map.of("slbh", String.valueOf(slbh)))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ddbh", kept.get("ddbh"));
                row.put("nwslbh", String.valueOf(slbh));
                row.put("ddje", kept.get("ddje"));
                row.put("ddsj", kept.get("ddsj"));
                row.put("jfzt", orders.containsKey(kept.get("ddbh").toString()) ? orders.get(kept.get("ddbh").toString()).get("jfzt") : "1");
                found.putIfAbsent(kept.get("ddbh").toString(), row);
            }
        }
        found.values().forEach(row -> {
            boolean cancelled = "8".equals(row.get("jfzt"));
            row.put("ddzt", cancelled ? "0" : "1");
            row.put("ddztMc", cancelled ? "关闭" : "激活");
            row.put("jfztmc", "未缴费");
        });
        return answered("0000", "成功", new java.util.ArrayList<>(found.values()));
    }

    @RequestMapping(value = "/cxjfsbm", produces = "application/json;charset=UTF-8")
    public Map<String, Object> paymentCodes(@RequestBody(required = false) Map<String, Object> body) {
        Map<?, ?> asked = sent(body);
        if (asked.get("slbh") == null || asked.get("sqrmc") == null) {
            return answered("0001", "缺少受理编号或申请人", List.of());
        }
        return answered("0000", "成功", jdbc.queryForList("select distinct jfsbm from wct_jy_djxx where slbh = :slbh and qlrmc = :qlrmc"
                + " and jfsbm is not null order by jfsbm", Map.of("slbh", asked.get("slbh").toString(), "qlrmc", asked.get("sqrmc").toString()), String.class));
    }

    @RequestMapping(value = "/plkd", produces = "application/json;charset=UTF-8")
    public Map<String, Object> openBill(@RequestBody(required = false) Map<String, Object> body) {
        Object yjdh = sent(body).get("yjdh");
        List<Map<String, Object>> bill = yjdh == null ? List.of() : jdbc.queryForList("select yhmc from gx_yy_dg_yjjf where yjdh = :yjdh",
                Map.of("yjdh", yjdh.toString()));
        if (bill.isEmpty()) {
            return answered("0001", "月结单不存在", Map.of());
        }
        if (bills.containsKey(yjdh.toString())) {
            return answered("61007", "该月结单号已经执行过批量开单", Map.of());
        }
        Map<String, Object> opened = new LinkedHashMap<>();
        opened.put("jksbm", "JK" + UUID.randomUUID().toString().replace("-", "").substring(0, 18).toUpperCase());
        opened.put("xnzzh", "XN" + UUID.randomUUID().toString().replace("-", "").substring(0, 18).toUpperCase());
        opened.put("skfmc", "一卡清平台");
        opened.put("khh", bill.get(0).get("yhmc") == null ? "" : bill.get(0).get("yhmc"));
        bills.put(yjdh.toString(), opened);
        return answered("0000", "成功", opened);
    }

    @RequestMapping(value = "/plkdjfztcx", produces = "application/json;charset=UTF-8")
    public Map<String, Object> billState(@RequestBody(required = false) Map<String, Object> body) {
        Map<?, ?> asked = sent(body);
        boolean known = bills.values().stream().anyMatch(bill -> bill.get("jksbm").equals(asked.get("jksbm")) && bill.get("xnzzh").equals(asked.get("xnzzh")));
        return known ? answered("0000", "成功", Map.of("jfzt", "1", "jfztmc", "未缴费")) : answered("0001", "账单不存在", Map.of());
    }

    // a bank's monthly statement (/scyjdh, ykq.scyjdh.url, {"data": {"yhmc", "qxdm", "dbqssj",
    // "dbjssj", "jfzt"}}): a new statement number over the registration fees that wct_jy_djxx keeps in that state and
    // period (their count and sum), the bank as payer; a period that is not yyyy-MM-dd is refused.
    @RequestMapping(value = "/scyjdh", produces = "application/json;charset=UTF-8")
    public Map<String, Object> statement(@RequestBody(required = false) Map<String, Object> body) {
        Map<?, ?> asked = sent(body);
        String from = String.valueOf(asked.get("dbqssj"));
        String to = String.valueOf(asked.get("dbjssj"));
        if (!from.matches("\\d{4}-\\d{2}-\\d{2}") || !to.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return answered("0001", "对账时间错误", Map.of());
        }
        Map<String, Object> fees = jdbc.queryForMap("select count(*) sfxmsl, coalesce(sum(hj), 0) zje from wct_jy_djxx where jfzt = :jfzt"
                + " and createTime >= :qssj and createTime < date_add(:jssj, interval 1 day)",
                Map.of("jfzt", String.valueOf(asked.get("jfzt")), "qssj", from, "jssj", to));
        Map<String, Object> made = new LinkedHashMap<>();
        made.put("yjdh", "YJ" + UUID.randomUUID().toString().replace("-", "").substring(0, 18).toUpperCase());
        made.put("zje", fees.get("zje"));
        made.put("jkrmc", asked.get("yhmc"));
        made.put("jkrzjh", asked.get("qxdm"));
        made.put("sfxmsl", fees.get("sfxmsl"));
        return answered("0000", "成功", made);
    }

    // an application's tax receipts pushed for the treasury (/tsjkmx, ykq.tsjkmx.url, {"data":
    // {"nwslbh", "sysxx": [{"swjgdm", "nsrsbh", "sphm"}]}}): each receipt received (jsmx, jsjg 0) and sent on under one
    // payment identification code of the application (fsmx, fsjg 0, jksbm, the same on each push); nothing to push: code 1.
    private final Map<String, String> treasuryCodes = new java.util.concurrent.ConcurrentHashMap<>();

    @RequestMapping(value = "/tsjkmx", produces = "application/json;charset=UTF-8")
    public Map<String, Object> pushReceipts(@RequestBody(required = false) Map<String, Object> body) {
        Map<?, ?> asked = sent(body);
        Object receipts = asked.get("sysxx");
        if (!(receipts instanceof List) || ((List<?>) receipts).isEmpty() || asked.get("nwslbh") == null) {
            return answered("0000", "成功", Map.of("code", "1", "msg", "无缴库明细"));
        }
        String jksbm = treasuryCodes.computeIfAbsent(asked.get("nwslbh").toString(),
                nwslbh -> "JK" + UUID.randomUUID().toString().replace("-", "").substring(0, 18).toUpperCase());
        List<Map<String, Object>> received = new java.util.ArrayList<>();
        for (Object receipt : (List<?>) receipts) {
            Map<String, Object> one = new LinkedHashMap<>();
            one.put("sphm", receipt instanceof Map ? ((Map<?, ?>) receipt).get("sphm") : null);
            one.put("jsjg", "0");
            received.add(one);
        }
        return answered("0000", "成功", Map.of("code", "0", "jsmx", received, "fsmx", List.of(Map.of("fsjg", "0", "jksbm", jksbm))));
    }

    // an earlier application's orders linked to the current one (/glzfjfxx, ykq.glzfjfxx.url,
    // {"data": {"glxxList": [{"slbh", "sqid", "glslbh", "glsqid", "glddbh", "glqlrmc"}]}}): each order it knows (made, or
    // kept in wct_jy_ddxx) is the current application's from then on; one unknown order refuses the whole list.
    @RequestMapping(value = "/glzfjfxx", produces = "application/json;charset=UTF-8")
    public Map<String, Object> linkOrders(@RequestBody(required = false) Map<String, Object> body) {
        Object links = sent(body).get("glxxList");
        List<?> asked = links instanceof List ? (List<?>) links : List.of();
        for (Object link : asked) {
            Object ddbh = link instanceof Map ? ((Map<?, ?>) link).get("glddbh") : null;
            if (ddbh == null || !orders.containsKey(ddbh.toString()) && jdbc.queryForList("select ddbh from wct_jy_ddxx where ddbh = :ddbh",
                    Map.of("ddbh", ddbh.toString()), String.class).isEmpty()) {
                return answered("0001", "订单不存在", List.of());
            }
        }
        for (Object link : asked) {
            Map<?, ?> one = (Map<?, ?>) link;
            orders.computeIfPresent(one.get("glddbh").toString(), (ddbh, order) -> {
                order.put("nwslbh", one.get("slbh"));
                return order;
            });
        }
        return answered("0000", "成功", asked);
    }

    // the taxes and fees paid together (税费同缴, /hqsftjjkxx, ykq.hqsftjjkxx.url, {"data":
    // {"fcjydjkxxhqlist": [{"sjbh", "htbh", "zlfclfbz", "nsrsbh"}]}}, sjbh the application's number, perhaps after a
    // tax office's code): the payer's taxes that this program declared (gx_yy_sqxx_sw), each with its ticket and not yet
    // debited (kkfhm 1); a payer without declared taxes is refused (fhm 1).
    @RequestMapping(value = "/hqsftjjkxx", produces = "application/json;charset=UTF-8")
    public Map<String, Object> taxesPaidTogether(@RequestBody(required = false) Map<String, Object> body) {
        Object asked = sent(body).get("fcjydjkxxhqlist");
        Map<?, ?> item = asked instanceof List && !((List<?>) asked).isEmpty() && ((List<?>) asked).get(0) instanceof Map
                ? (Map<?, ?>) ((List<?>) asked).get(0) : Map.of();
        String sjbh = String.valueOf(item.get("sjbh"));
        List<Map<String, Object>> taxes = new java.util.ArrayList<>();
        double total = 0;
        for (Map<String, Object> tax : jdbc.queryForList("select guid, nsrsbh, nsrmc, zsswjgDm, zrfcrfgxdm, dzsphm, pzhm, ynse, cjsj"
                + " from gx_yy_sqxx_sw where (slbh = :sjbh or concat(coalesce(zsswjgDm, ''), slbh) = :sjbh) and nsrsbh = :nsrsbh"
                + " order by cjsj, guid", Map.of("sjbh", sjbh, "nsrsbh", String.valueOf(item.get("nsrsbh"))))) {
            Map<String, Object> one = new LinkedHashMap<>();
            one.put("dzsphm", tax.get("dzsphm") != null ? tax.get("dzsphm") : tax.get("pzhm") != null ? tax.get("pzhm") : tax.get("guid"));
            one.put("zrfcsfbz", tax.get("zrfcrfgxdm") == null ? "" : tax.get("zrfcrfgxdm"));
            one.put("djxh", tax.get("guid"));
            one.put("nsrsbh", tax.get("nsrsbh"));
            one.put("nsrmc", tax.get("nsrmc"));
            one.put("ybtse", tax.get("ynse") == null ? "0" : tax.get("ynse").toString());
            one.put("jkqx", tax.get("cjsj") == null ? "" : tax.get("cjsj").toString().substring(0, 10));
            one.put("skssswjgdm", tax.get("zsswjgDm"));
            one.put("kkfhm", "1");
            one.put("kkfhxx", "未扣款");
            total += tax.get("ynse") == null ? 0 : Double.parseDouble(tax.get("ynse").toString());
            taxes.add(one);
        }
        Map<String, Object> grid = new LinkedHashMap<>();
        grid.put("fhm", taxes.isEmpty() ? "1" : "0");
        grid.put("fhxx", taxes.isEmpty() ? "未查询到缴款信息" : "成功");
        grid.put("sjbh", sjbh);
        grid.put("htbh", item.get("htbh"));
        grid.put("zlfclfbz", item.get("zlfclfbz"));
        grid.put("hjse", total);
        if (!taxes.isEmpty()) {
            grid.put("jkxxgridlb", Map.of("jkxx", taxes));
        }
        return answered("0000", "成功", Map.of("jkxxgrid", grid));
    }

    // the fee and tax payment state of an application's orders (/cxsfzt, the interface row ykq.cxsfzt.url,
    // {"data": {"slbh", "ddbh", "qlrlb"}}): the order asked, or the application as a whole, answered as the platform
    // knows it: neither the fees (sfjf 0) nor the taxes (sfjs 0) paid; without slbh it refuses.
    @RequestMapping(value = "/cxsfzt", produces = "application/json;charset=UTF-8")
    public Map<String, Object> paymentState(@RequestBody(required = false) Map<String, Object> body) {
        Map<?, ?> asked = sent(body);
        if (asked.get("slbh") == null || asked.get("slbh").toString().trim().isEmpty()) {
            return answered("0001", "缺少受理编号", List.of());
        }
        Map<String, Object> state = new LinkedHashMap<>();
        for (String key : new String[] {"ddbh", "slbh", "qlrlb"}) {
            state.put(key, asked.get(key) == null ? "" : asked.get(key));
        }
        state.put("sfjf", "0");
        state.put("sfjs", "0");
        return answered("0000", "成功", List.of(state));
    }

    // the platform's catalogues that the scheduled tasks hqzsdwxx, hqsfxmxx, hqsfzhxx take over (ykq.hqzsdwxx.url,
    // ykq.hqsfxmxx.url, ykq.hqsfzhxx.url, posted {"head": {"regionCode", "orgid"}, "data": {}} with ?token=): the collecting
    // units [{"zsdwdm", "zsdwmc"}], the fee items [{"zsdwdm", "sfxmdm", "sfxmmc", "dw", "bz"}] and the payee accounts
    // [{"zsdwdm", "skrqc", "pjskrzh", "zsskrzh", "skrkhh", "skrkhhhh"}] of the fees billed through it (wct_jy_djxx, its items
    // wct_jy_jfxx); asked without a token it refuses ("returncode": "0001").
    @RequestMapping(value = {"/hqzsdwxx", "/hqsfxmxx", "/hqsfzhxx"}, produces = "application/json;charset=UTF-8")
    public Map<String, Object> catalogue(@org.springframework.web.bind.annotation.RequestParam(required = false) String token,
            javax.servlet.http.HttpServletRequest request) {
        if (token == null || token.trim().isEmpty()) {
            return answered("0001", "token无效", List.of());
        }
        String sql;
        if (request.getRequestURI().endsWith("/hqzsdwxx")) {
            sql = "SELECT DISTINCT zsdwdm, zsdwmc FROM wct_jy_djxx WHERE zsdwdm IS NOT NULL ORDER BY zsdwdm";
        } else if (request.getRequestURI().endsWith("/hqsfxmxx")) {
            sql = "SELECT DISTINCT d.zsdwdm, j.sfxmdm, j.sfxmmc, j.jedwmc AS dw, j.sfxmbz AS bz FROM wct_jy_jfxx j"
                    + " JOIN wct_jy_djxx d ON d.sfxxid = j.sfxxid WHERE j.sfxmdm IS NOT NULL ORDER BY d.zsdwdm, j.sfxmdm";
        } else {
            sql = "SELECT DISTINCT zsdwdm, sfdwmc AS skrqc, sfrzh AS pjskrzh, sfrzh AS zsskrzh, sfrkhyh AS skrkhh,"
                    + " sfrkhyhwddm AS skrkhhhh FROM wct_jy_djxx WHERE sfrzh IS NOT NULL ORDER BY zsdwdm";
        }
        return answered("0000", "成功", jdbc.queryForList(sql, Map.of()));
    }

    // the Jiangsu tax system's documents as the platform relays them (service ykqSwxtServiceImpl): a
    // paid deed tax's certificate (契税完税凭证, /swxt/qswspzhq, the row swxt.qswspzhq.url, {"data": {"fcjyqswspzlist":
    // [{"sjbh", "nsrsbh", "htbh"}]}}) is the tax system's paid record of the receipt number and taxpayer (jssw_qswsxx, as
    // LandTaxDataServiceStandIn keeps them), its PDF in qswsfjxxlist (in the item, as the sample shows, and beside the
    // list, where ykqSwxtServiceImpl reads it); none paid: fhm 1 and no document. A deed tax's contact slip (契税联系单,
    // /swxt/qslxdhq, swxt.qslxdhq.url, {"data": {"fcjyqslxdlist": [{"sjbh", "nsrsbh"}]}}) lists the taxes declared for the
    // application and taxpayer (gx_yy_sqxx_sw, sjbh the application's number, or the tax office's code and it); none: fhm 1.
    // An invoice (/swxt/fpxxhq, swxt.fpxxhq.url, {"data": {"fpxxhqlist": [{"fpdm", "fphm", "sjbh"}]}}) is one the
    // application recorded (gx_yy_sqxx_fpxx of the number, code and invoice number), its buyer the holder of qlrid;
    // another: fhm 1.
    @RequestMapping(value = "/swxt/qswspzhq", produces = "application/json;charset=UTF-8")
    public Map<String, Object> taxCertificate(@RequestBody(required = false) Map<String, Object> body) {
        Map<?, ?> asked = first(sent(body).get("fcjyqswspzlist"));
        Map<String, Object> item = taxItem(asked);
        List<Map<String, Object>> documents = new java.util.ArrayList<>();
        for (Map<String, Object> paid : jdbc.queryForList("select sjbh, nsrsbh, dzsphm, ynse, sjse from jssw_qswsxx where sjbh = :sjbh"
                + " and nsrsbh = :nsrsbh", Map.of("sjbh", text(asked.get("sjbh")), "nsrsbh", text(asked.get("nsrsbh"))))) {
            Map<String, Object> document = new LinkedHashMap<>();
            document.put("fjlx", "1001");
            document.put("fjid", text(paid.get("dzsphm")).isEmpty() ? paid.get("sjbh") + "-" + paid.get("nsrsbh") : paid.get("dzsphm"));
            document.put("wjsj", cn.syvatec.estateplat.sfm.standin.SfmStandIn.pdf("Deed tax payment certificate", "Receipt: " + paid.get("sjbh"),
                    "Taxpayer: " + paid.get("nsrsbh"), "E-ticket: " + text(paid.get("dzsphm")), "Tax due: " + paid.get("ynse"), "Tax paid: " + paid.get("sjse")));
            documents.add(document);
        }
        item.put("fhm", documents.isEmpty() ? "1" : "0");
        item.put("fhxx", documents.isEmpty() ? "未查询到完税信息" : "成功");
        item.put("wsfs", documents.isEmpty() ? "" : "1");
        item.put("qswsfjxxlist", documents);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fcjyqswspzlist", List.of(item));
        data.put("qswsfjxxlist", documents);
        return answered("0000", "成功", data);
    }

    @RequestMapping(value = "/swxt/qslxdhq", produces = "application/json;charset=UTF-8")
    public Map<String, Object> taxContactSlip(@RequestBody(required = false) Map<String, Object> body) {
        Map<?, ?> asked = first(sent(body).get("fcjyqslxdlist"));
        Map<String, Object> item = taxItem(asked);
        List<String> lines = new java.util.ArrayList<>(List.of("Deed tax contact slip", "Receipt: " + text(asked.get("sjbh")),
                "Taxpayer: " + text(asked.get("nsrsbh"))));
        for (Map<String, Object> tax : jdbc.queryForList("select zsxmDm, ynse from gx_yy_sqxx_sw where (slbh = :sjbh or concat(coalesce(zsswjgDm, ''),"
                + " slbh) = :sjbh) and nsrsbh = :nsrsbh order by cjsj, guid", Map.of("sjbh", text(asked.get("sjbh")), "nsrsbh", text(asked.get("nsrsbh"))))) {
            lines.add("Item " + text(tax.get("zsxmDm")) + ": " + tax.get("ynse"));
        }
        boolean declared = lines.size() > 3;
        item.put("fhm", declared ? "0" : "1");
        item.put("fhxx", declared ? "成功" : "未查询到申报信息");
        item.put("qslxdfjxxlist", declared ? List.of(Map.of("fjlx", "", "fjid", "QSLXD-" + text(asked.get("sjbh")) + "-" + text(asked.get("nsrsbh")),
                "wjsj", cn.syvatec.estateplat.sfm.standin.SfmStandIn.pdf(lines.toArray(new String[0])))) : List.of());
        return answered("0000", "成功", Map.of("fcjyqslxdlist", List.of(item)));
    }

    @RequestMapping(value = "/swxt/fpxxhq", produces = "application/json;charset=UTF-8")
    public Map<String, Object> invoice(@RequestBody(required = false) Map<String, Object> body) {
        Map<?, ?> asked = first(sent(body).get("fpxxhqlist"));
        List<Map<String, Object>> found = jdbc.queryForList("select f.fpdm, f.fphm, f.pmje, q.qlrmc, q.qlrzjh, q.qlrlxdh, q.qlrtxdz from gx_yy_sqxx_fpxx f"
                + " left join gx_yy_qlr q on q.qlrid = f.qlrid where f.slbh = :sjbh and f.fpdm = :fpdm and f.fphm = :fphm", Map.of("sjbh",
                text(asked.get("sjbh")), "fpdm", text(asked.get("fpdm")), "fphm", text(asked.get("fphm"))));
        Map<String, Object> invoice = new LinkedHashMap<>();
        invoice.put("fpdm", text(asked.get("fpdm")));
        invoice.put("fphm", text(asked.get("fphm")));
        if (found.isEmpty()) {
            invoice.put("fhm", "1");
            invoice.put("fhxx", "未查询到发票信息");
        } else {
            Map<String, Object> row = found.get(0);
            invoice.put("fhm", "0");
            invoice.put("fhxx", "成功");
            invoice.put("je", text(row.get("pmje")));
            invoice.put("zje", text(row.get("pmje")));
            invoice.put("nsrmc", text(row.get("qlrmc")));
            invoice.put("nsrsbh", text(row.get("qlrzjh")));
            invoice.put("dzdh", (text(row.get("qlrtxdz")) + " " + text(row.get("qlrlxdh"))).trim());
        }
        return answered("0000", "成功", Map.of("fpxxfhlist", List.of(invoice)));
    }

    // a house transaction's task (增量房/存量房任务接收: /swxt/zlfrwjs, /swxt/clfrwjs, the rows
    // swxt.zlfrwjs.url / swxt.clfrwjs.url, {"data": {"rwjshouselist": [{"housevo": [{"sjbh", "htbh"}], ...}]}}) is received by
    // the tax system as LandTaxDataServiceStandIn receives one (kept in jssw_rwjs by its receipt number) and answered
    // {"rwjshouselist": [{"fhm": "0", "sjbh", "htbh", "jyuuid", "fwuuid"}]}, the transaction and house numbers the tax
    // system gives it (kept per receipt number); a task without receipt number: fhm 1.
    private final Map<String, String> transactions = new java.util.concurrent.ConcurrentHashMap<>();

    @RequestMapping(value = {"/swxt/zlfrwjs", "/swxt/clfrwjs"}, produces = "application/json;charset=UTF-8")
    public Map<String, Object> houseTask(@RequestBody(required = false) Map<String, Object> body) {
        Map<?, ?> house = first(first(sent(body).get("rwjshouselist")).get("housevo"));
        String sjbh = text(house.get("sjbh"));
        Map<String, Object> task = taxItem(house);
        if (sjbh.isEmpty()) {
            task.put("fhm", "1");
            task.put("fhxx", "缺少收件编号");
        } else {
            jdbc.update("delete from jssw_rwjs where sjbh = :sjbh", Map.of("sjbh", sjbh));
            jdbc.update("insert into jssw_rwjs (sjbh, jssj) values (:sjbh, now())", Map.of("sjbh", sjbh));
            String uuid = transactions.computeIfAbsent(sjbh, kept -> UUID.randomUUID().toString().replace("-", "").toUpperCase());
            task.put("fhm", "0");
            task.put("fhxx", "任务接收成功");
            task.put("jyuuid", uuid);
            task.put("fwuuid", "FW" + uuid.substring(2));
        }
        return answered("0000", "成功", Map.of("rwjshouselist", List.of(task)));
    }

    private static Map<?, ?> first(Object list) {
        Object item = list instanceof List && !((List<?>) list).isEmpty() ? ((List<?>) list).get(0) : null;
        return item instanceof Map ? (Map<?, ?>) item : Map.of();
    }

    private static Map<String, Object> taxItem(Map<?, ?> asked) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("sjbh", text(asked.get("sjbh")));
        item.put("htbh", text(asked.get("htbh")));
        return item;
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString().trim();
    }

    // the platform's e-invoices of an online application (/dzfpmx, ykq.dzfpmx.url and its interface
    // row, as YkqServiceImpl.dzfpmxAll, dzfpmx and createDzfpToFj ask them: {"data": {"wwslbh", "ddbh"}}; read
    // data.fjxx [{fjmc, fjlx, fjnr, ddbh}] and data.dzpjph, kjrq): issued only for the fees the registration records paid
    // (WwsqJkStandIn.paidFees, bdc_sfxx sfzt 1), each a PDF of the fee, its order the one asked (else the fee's bill
    // number); none paid: returncode 2001 (未开具电子发票), no data.
    @RequestMapping(value = "/dzfpmx", produces = "application/json;charset=UTF-8")
    public Map<String, Object> invoices(@RequestBody(required = false) Map<String, Object> body) throws Exception {
        Map<?, ?> asked = sent(body);
        List<Map<String, Object>> files = new java.util.ArrayList<>();
        String kjrq = "";
        for (Map<String, Object> fee : cn.syvatec.estateplat.wwsq.standin.WwsqJkStandIn.paidFees(jdbc, text(asked.get("wwslbh")), null)) {
            Map<String, Object> file = new LinkedHashMap<>();
            file.put("fjmc", fee.get("pjh") + ".pdf");
            file.put("fjlx", "pdf");
            file.put("fjnr", cn.syvatec.estateplat.wwsq.standin.WwsqJkStandIn.feePdf(jdbc, "电子发票", fee));
            file.put("ddbh", text(asked.get("ddbh")).isEmpty() ? fee.get("pjh") : text(asked.get("ddbh")));
            files.add(file);
            kjrq = fee.get("sjrq") == null ? kjrq : new java.text.SimpleDateFormat("yyyy-MM-dd").format(fee.get("sjrq"));
        }
        if (files.isEmpty()) {
            return answered("2001", "未开具电子发票", null);
        }
        Map<String, Object> invoice = new LinkedHashMap<>();
        invoice.put("dzpjph", files.get(0).get("fjmc").toString().replaceFirst("\\.pdf$", ""));
        invoice.put("kjrq", kjrq);
        invoice.put("fjxx", files);
        return answered("0000", "成功", invoice);
    }
}
