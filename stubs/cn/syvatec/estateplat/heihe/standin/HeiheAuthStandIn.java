package cn.syvatec.estateplat.heihe.standin;

import com.alibaba.fastjson.JSONObject;
import com.gsafety.heihe.auth.sdk.TokenValidator;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.env.Environment;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the 我的黑河 app's sign-in server, whose tokens 003_estateplat's HeiheAppController checks through the
 * sign-in SDK (TokenValidator): an outside sign-in service that is not rebuilt. /login takes the person as sent (name,
 * ID number and phone, standing in for the person's sign-in in the app) and answers a token of half an hour signed by
 * the key the SDK shares (heihe.auth.token.key); a person missing a value, or no key set, is refused (code 1).
 */
@RestController
public class HeiheAuthStandIn {

    private static final long LIFE = 30 * 60 * 1000L;

    private final Environment environment;

    public HeiheAuthStandIn(Environment environment) {
        this.environment = environment;
    }

    @PostMapping("/login")
    public Map<String, Object> login(@RequestParam(required = false) String username, @RequestParam(required = false) String idNumber,
            @RequestParam(required = false) String phone) {
        Map<String, Object> answer = new LinkedHashMap<>();
        String key = environment.getProperty("heihe.auth.token.key");
        if (StringUtils.isAnyBlank(username, idNumber, phone, key)) {
            answer.put("code", 1);
            return answer;
        }
        JSONObject person = new JSONObject(true);
        person.put("username", username);
        person.put("idNumber", idNumber);
        person.put("phone", phone);
        person.put("exp", System.currentTimeMillis() + LIFE);
        String payload = Base64.getUrlEncoder().withoutPadding().encodeToString(person.toJSONString().getBytes(StandardCharsets.UTF_8));
        answer.put("code", 0);
        answer.put("token", payload + "." + TokenValidator.sign(payload, key));
        return answer;
    }
}
