package cn.syvatec.estateplat.southis.standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the housing transaction system (the interface wwsq.ts.jyacceptinfo.url of gx_yy_jkgl) to which
 * 003_estateplat's PushJySouthisServiceImpl sends an online application as a second-hand sale's acceptance (POST JSON
 * {slbh, sqsj, fcjyClfMmhtztList: the parties, fcjyClfMmhtFwqsqk: the house and its certificate, fcjyClfMmhtInfo, ...};
 * /api/v2/applyModel/tsJyHtxx): an outside server. It keeps each acceptance by its number, a later one of the same
 * number in its place, and answers {Result: true, IsCiphertext: false, Message} as the caller reads it; one without
 * its number or without parties is refused (Result false and the reason).
 */
@RestController
public class SouthisJyStandIn {

    private final Map<String, Map<String, Object>> accepted = new ConcurrentHashMap<>();

    @PostMapping("/jyacceptinfo")
    public Map<String, Object> accept(@RequestBody Map<String, Object> acceptance) {
        Object slbh = acceptance.get("slbh");
        Object parties = acceptance.get("fcjyClfMmhtztList");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("IsCiphertext", false);
        if (slbh == null || "".equals(slbh)) {
            answer.put("Result", false);
            answer.put("Message", "受理编号为空");
        } else if (!(parties instanceof List) || ((List<?>) parties).isEmpty()) {
            answer.put("Result", false);
            answer.put("Message", "交易双方为空");
        } else {
            boolean again = accepted.put(slbh.toString(), acceptance) != null;
            answer.put("Result", true);
            answer.put("Message", (again ? "已更新受理 " : "已受理 ") + slbh + "，交易方 " + ((List<?>) parties).size() + " 人");
        }
        return answer;
    }
}
