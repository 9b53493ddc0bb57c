package cn.syvatec.estateplat.gusu.standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.env.Environment;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the sign-in of Suzhou's 苏周到 app (settings gusu.szd.accesstoken.url, gusu.szd.userinfo.url, app
 * gusu.szd.appid/secret), called by 003_estateplat's GuSuSzdAppServiceImpl (GuSuSzdAppController). A sign-in service is
 * not rebuilt: its sign-in (/login) takes the user as sent (openid, name, idCard, mobile), standing in for the user's
 * sign-in in the app, and hands back a one-time code; the code with the app's id and secret gives an access token, the
 * token the user kept. Answers {code: 200 or an error, msg, data}.
 */
@RestController
public class GuSuSzdStandIn {

    private final Map<String, Map<String, Object>> codes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> tokens = new ConcurrentHashMap<>();
    private final Environment environment;

    public GuSuSzdStandIn(Environment environment) {
        this.environment = environment;
    }

    @GetMapping("/login")
    public Map<String, Object> login(@RequestParam Map<String, String> user) {
        if (StringUtils.isAnyBlank(user.get("name"), user.get("idCard"), user.get("mobile"))) {
            return answer(400, "name, idCard and mobile are required", null);
        }
        Map<String, Object> kept = new LinkedHashMap<>(user);
        kept.putIfAbsent("openid", UUID.randomUUID().toString().replace("-", ""));
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, kept);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", code);
        return answer(200, "", data);
    }

    @GetMapping("/accessToken")
    public Map<String, Object> accessToken(@RequestParam(required = false) String appid, @RequestParam(required = false) String secret,
                                           @RequestParam(required = false) String code) {
        Map<String, Object> user = StringUtils.equals(appid, environment.getProperty("gusu.szd.appid"))
                && StringUtils.equals(secret, environment.getProperty("gusu.szd.secret")) && code != null ? codes.remove(code) : null;
        if (user == null) {
            return answer(401, "invalid appid, secret or code", null);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("expiresIn", 7200);
        data.put("accessToken", token);
        data.put("openid", user.get("openid"));
        data.put("scope", "snsapi_userinfo");
        return answer(200, "", data);
    }

    @GetMapping("/userinfo")
    public Map<String, Object> userInfo(@RequestParam(required = false) String accessToken, @RequestParam(required = false) String openid) {
        Map<String, Object> user = accessToken == null ? null : tokens.get(accessToken);
        if (user == null || !StringUtils.equals(openid, (String) user.get("openid"))) {
            return answer(401, "invalid accessToken", null);
        }
        return answer(200, "success", user);
    }

    private static Map<String, Object> answer(int code, String msg, Map<String, Object> data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }
}
