package cn.syvatec.estateplat.ykq.standin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the payment platform 一卡清 (estateplat-ykq), an outside billing server that 003_estateplat's
 * YkqSendController forwards to (ykq.nw.url) and that no part of this checkout holds. As a billing stand-in it knows
 * no payment: every request, at any path, is answered {"head": {"returncode": "0000", "statusCode": "0000"},
 * "data": {"jfzt": "1", "jfztmc": "未缴费"}} (the platform's code 1: not paid).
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
}
