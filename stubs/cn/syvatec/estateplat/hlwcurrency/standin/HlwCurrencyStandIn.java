package cn.syvatec.estateplat.hlwcurrency.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import javax.servlet.http.HttpServletRequest;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the internet side's exchange service hlw-currency (an outside server on the registration system's
 * network, not in this checkout), which 003_estateplat's CurreryController (setting hlwcurrery.url) hands the
 * e-signature platform's notices of a mixed signing flow to, and HlwCurrencySendController (hlw.currency.nw.url)
 * forwards requests to. It serves the one path the code names, /rest/yq/v1/signFlows/callbackEsignMix: it keeps each
 * notice under its flow (signFlowId, else flowId) and answers {"code": "0000", "data": {"flowId", "notices": the
 * flow's notices kept so far}}; a notice that names no flow is refused {"code": "0001", "msg"}.
 * Also hlw-currency's sign-in (the interface management's token interface hlwcurrency.token.key,
 * asked by HlwcurrencyTokenServiceImpl) and its face check (interfaces currency.face.detect.url and
 * currency.face.detect.result.url, provider FACE_JSHSL): a sign-in service is not rebuilt, so any account with a name
 * and password gets a token (code "0", data.access_token); the face check hands a person (name, ID number) a check id
 * (ywid) and its page, and answers a check's result by its id; no face is taken here, so none passes (rzjg "false").
 * A token it never gave, a person with no name or ID number, or an unknown check id: code "1" and a msg.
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

    // hlw-currency's sign-in and face check

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String> faceChecks = new ConcurrentHashMap<>();

    @PostMapping(value = "/rest/v1.0/token", produces = "application/json;charset=UTF-8")
    public Map<String, Object> token(@RequestBody String body) {
        JSONObject data = data(body);
        if (blank(data.getString("username")) || blank(data.getString("password"))) {
            return refused("用户名或密码不能为空");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        return done(new JSONObject().fluentPut("access_token", token));
    }

    @PostMapping(value = "/rest/v1.0/face/detectUrl", produces = "application/json;charset=UTF-8")
    public Map<String, Object> faceDetectUrl(@RequestParam(value = "access_token", required = false) String token,
                                             @RequestBody String body, HttpServletRequest request) {
        if (token == null || !tokens.contains(token)) {
            return refused("access_token无效");
        }
        JSONObject data = data(body);
        if (blank(data.getString("mc")) || blank(data.getString("zjh"))) {
            return refused("姓名或证件号不能为空");
        }
        String ywid = UUID.randomUUID().toString().replace("-", "");
        faceChecks.put(ywid, data.getString("mc") + " " + data.getString("zjh"));
        String page = request.getRequestURL().toString().replaceFirst("/detectUrl$", "/page") + "?ywid=" + ywid;
        return done(new JSONObject().fluentPut("ywid", ywid).fluentPut("yzdz", page));
    }

    /** A face check's page: it names the person sent; no face is taken here. */
    @GetMapping(value = "/rest/v1.0/face/page", produces = "text/plain;charset=UTF-8")
    public String facePage(@RequestParam(required = false) String ywid) {
        String person = ywid == null ? null : faceChecks.get(ywid);
        return person == null ? "ywid无效" : "人脸核验 " + person + ": 本机无人脸核验";
    }

    @PostMapping(value = "/rest/v1.0/face/detectResult", produces = "application/json;charset=UTF-8")
    public Map<String, Object> faceDetectResult(@RequestParam(value = "access_token", required = false) String token,
                                                @RequestBody String body) {
        if (token == null || !tokens.contains(token)) {
            return refused("access_token无效");
        }
        String ywid = data(body).getString("ywid");
        if (blank(ywid) || !faceChecks.containsKey(ywid)) {
            return refused("ywid无效");
        }
        return done(new JSONObject().fluentPut("ywid", ywid).fluentPut("rzjg", "false"));
    }

    private static JSONObject data(String body) {
        Object sent = JSON.parse(body);
        JSONObject data = sent instanceof JSONObject ? ((JSONObject) sent).getJSONObject("data") : null;
        return data == null ? new JSONObject() : data;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static Map<String, Object> done(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "0");
        answer.put("msg", "成功");
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> refused(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "1");
        answer.put("msg", msg);
        return answer;
    }

    // hlw-currency's text messages (the interface hlw.sendmsg.currency.url that CurrencySmsServiceImpl
    // posts {csdm, content, phones} to): no phone network is reached; the message is kept for each number and the numbers
    // are answered as sent (data.successPhones); one without content or numbers sends none. /sms/sent reads a number's.

    private final Map<String, List<String>> messages = new ConcurrentHashMap<>();

    @PostMapping(value = "/rest/v1.0/sms/send", produces = "application/json;charset=UTF-8")
    public Map<String, Object> sendSms(@RequestBody String body) {
        JSONObject sms = JSON.parseObject(body);
        if (blank(sms.getString("content")) || blank(sms.getString("phones"))) {
            return done(new JSONObject().fluentPut("successPhones", ""));
        }
        for (String phone : sms.getString("phones").split(",")) {
            messages.computeIfAbsent(phone, p -> new ArrayList<>()).add(sms.getString("csdm") + " " + sms.getString("content"));
        }
        return done(new JSONObject().fluentPut("successPhones", sms.getString("phones")));
    }

    @GetMapping(value = "/rest/v1.0/sms/sent", produces = "application/json;charset=UTF-8")
    public List<String> sentSms(@RequestParam String phone) {
        return messages.getOrDefault(phone, new ArrayList<>());
    }
}
