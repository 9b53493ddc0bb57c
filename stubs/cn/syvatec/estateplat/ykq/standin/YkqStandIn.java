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
 * Stop 35 (pay, tokens): its token path (/token, the interface management's token interface of the system ykq, asked
 * by YkqTokenServiceImpl with {"data": {"username", "password"}}) gives an account a new token, {"data": {"token"}};
 * without an account it refuses ("returncode": "0001"). Its order query (/cxddxx, {"data": {"ddbh" or "nwslbh"}}) answers
 * the order asked for as not paid, {"data": [{"ddbh", "nwslbh", "jfzt": "1"}]}; without either: none. Its payment page of
 * an application for the registration (/getqrcodepayForDj, {"data": {"nwslbh", "username"}}) answers its own page's
 * address, {"data": {"jfUrl": ".../getqrcodepay?nwslbh=..&username=.."}}; without nwslbh it refuses ("returncode": "0001").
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
}
