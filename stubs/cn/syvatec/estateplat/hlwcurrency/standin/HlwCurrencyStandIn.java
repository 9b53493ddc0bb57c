package cn.syvatec.estateplat.hlwcurrency.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the internet side's exchange service hlw-currency (an outside server on the registration system's
 * network, not in this checkout), which 003_estateplat's CurreryController (setting hlwcurrery.url) hands the
 * e-signature platform's notices of a mixed signing flow to, and HlwCurrencySendController (hlw.currency.nw.url)
 * forwards requests to. It serves the one path the code names, /rest/yq/v1/signFlows/callbackEsignMix: it keeps each
 * notice under its flow (signFlowId, else flowId) and answers {"code": "0000", "data": {"flowId", "notices": the
 * flow's notices kept so far}}; a notice that names no flow is refused {"code": "0001", "msg"}.
 */
@RestController
public class HlwCurrencyStandIn {

    private final Map<String, List<Object>> notices = new ConcurrentHashMap<>();

    @PostMapping(value = "/rest/yq/v1/signFlows/callbackEsignMix", produces = "application/json;charset=UTF-8")
    public Map<String, Object> callbackEsignMix(@RequestBody String body) {
        Object sent = JSON.parse(body);
        JSONObject notice = sent instanceof JSONObject ? (JSONObject) sent : new JSONObject();
        String flowId = notice.getString("signFlowId") != null ? notice.getString("signFlowId") : notice.getString("flowId");
        Map<String, Object> answer = new LinkedHashMap<>();
        if (flowId == null || flowId.trim().isEmpty()) {
            answer.put("code", "0001");
            answer.put("msg", "signFlowId不能为空");
            return answer;
        }
        List<Object> kept = notices.computeIfAbsent(flowId, id -> new ArrayList<>());
        synchronized (kept) {
            kept.add(notice);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("flowId", flowId);
            data.put("notices", new ArrayList<>(kept));
            answer.put("code", "0000");
            answer.put("data", data);
        }
        return answer;
    }
}
