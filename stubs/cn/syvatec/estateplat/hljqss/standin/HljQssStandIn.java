package cn.syvatec.estateplat.hljqss.standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.env.Environment;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for Heilongjiang's 全省事 sign-in server (setting hlj.sso.url, app hlj.sso.AppKey/AppSecret), called by
 * 003_estateplat's HljQssAppServiceImpl (HljSsoController). A sign-in service is not rebuilt: its sign-in (/login)
 * takes the user as sent (displayname, cardid, mobile, userguid, usertype; standing in for the user's sign-in in the
 * 全省事 app) and hands back a one-time authcode; the app signs in with its key and secret for an access token, which
 * gives the JS ticket and, with an authcode, the user's token; the user's token gives the user kept at sign-in. Answers
 * are in the server's form, the payload under "custom"; an unknown app, code or token gets an empty custom and its
 * status.
 */
@RestController
public class HljQssStandIn {

    private final Map<String, Map<String, Object>> codes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> userTokens = new ConcurrentHashMap<>();
    private final Map<String, String> appTokens = new ConcurrentHashMap<>();
    private final Environment environment;

    public HljQssStandIn(Environment environment) {
        this.environment = environment;
    }

    @GetMapping("/login")
    public Map<String, Object> login(@RequestParam Map<String, String> user) {
        if (StringUtils.isAnyBlank(user.get("displayname"), user.get("cardid"), user.get("mobile"))) {
            return answer(0, "displayname, cardid and mobile are required", new LinkedHashMap<>());
        }
        Map<String, Object> kept = new LinkedHashMap<>(user);
        kept.putIfAbsent("userguid", UUID.randomUUID().toString());
        kept.putIfAbsent("usertype", "10");
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, kept);
        Map<String, Object> custom = new LinkedHashMap<>();
        custom.put("authcode", code);
        return answer(1, "", custom);
    }

    @PostMapping("/rest/oauth2/token")
    public Map<String, Object> token(@RequestParam(name = "client_id", required = false) String clientId,
                                     @RequestParam(name = "client_secret", required = false) String clientSecret) {
        if (StringUtils.isAnyBlank(clientId, clientSecret) || !clientId.equals(environment.getProperty("hlj.sso.AppKey"))
                || !clientSecret.equals(environment.getProperty("hlj.sso.AppSecret"))) {
            return answer(0, "invalid client", new LinkedHashMap<>());
        }
        String token = UUID.randomUUID().toString();
        appTokens.put(token, clientId);
        Map<String, Object> custom = new LinkedHashMap<>();
        custom.put("access_token", token);
        custom.put("expires_in", 7200);
        return answer(1, "", custom);
    }

    @GetMapping("/rest/common/getJsTicket")
    public Map<String, Object> jsTicket(@RequestParam(name = "access_token", required = false) String accessToken) {
        if (accessToken == null || !appTokens.containsKey(accessToken)) {
            return answer(0, "invalid access_token", new LinkedHashMap<>());
        }
        Map<String, Object> custom = new LinkedHashMap<>();
        custom.put("jsTicket", UUID.randomUUID().toString().replace("-", ""));
        custom.put("ticketCode", UUID.randomUUID().toString().replace("-", ""));
        return answer(1, "", custom);
    }

    @PostMapping("/rest/common/getUserToken")
    public Map<String, Object> userToken(@RequestParam(required = false) String code, @RequestParam(name = "access_token", required = false) String accessToken) {
        Map<String, Object> user = accessToken == null || !appTokens.containsKey(accessToken) || code == null ? null : codes.remove(code);
        if (user == null) {
            return answer(0, "invalid code or access_token", new LinkedHashMap<>());
        }
        String token = UUID.randomUUID().toString();
        userTokens.put(token, user);
        Map<String, Object> custom = new LinkedHashMap<>();
        custom.put("access_token", token);
        return answer(1, "", custom);
    }

    @PostMapping("/rest/mem/getuserinfo_guid_v81")
    public Map<String, Object> userInfo(@RequestHeader(name = "Authorization", required = false) String authorization) {
        Map<String, Object> user = authorization == null ? null : userTokens.get(StringUtils.removeStart(authorization, "Bearer "));
        return user == null ? answer(0, "invalid token", null) : answer(1, "", user);
    }

    private static Map<String, Object> answer(int code, String text, Map<String, Object> custom) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("code", code);
        status.put("text", text);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("custom", custom);
        return answer;
    }
}
