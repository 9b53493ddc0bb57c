package cn.syvatec.estateplat.mengsuban.standin;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Stand-in for Inner Mongolia's Mengsuban app sign-in (蒙速办: settings mengsuban.authorize.url, mengsuban.token.url,
 * mengsuban.get.userinfo.url, app mengsuban.appid with its key mengsuban.private.key), called by 003_estateplat's
 * MengsubanController and MengsubanServiceImpl. A sign-in service is not rebuilt: its authorization page takes the
 * person as sent (mobile_phone, real_name, id_card), standing in for the user's consent in the app, and sends the
 * browser to the app's callback (redirect_uri, else the callback this program registers, olcommon.url +
 * /api/v2/mengsubanModel/callback) with a one-time code; the code (form app_id, code, sign) gives an auth token, the
 * token (app_id, auth_token, sign) the person. The signature is taken as sent; an unknown app, code or token is refused.
 */
@RestController
public class MengsubanStandIn {

    private final Map<String, Map<String, String>> codes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> tokens = new ConcurrentHashMap<>();
    private final Environment environment;

    public MengsubanStandIn(Environment environment) {
        this.environment = environment;
    }

    @GetMapping("/oauth/authorize")
    public ResponseEntity<Object> authorize(@RequestParam(name = "app_id", required = false) String appId,
                                            @RequestParam(name = "redirect_uri", required = false) String redirectUri,
                                            @RequestParam(name = "mobile_phone", required = false) String mobilePhone,
                                            @RequestParam(name = "real_name", required = false) String realName,
                                            @RequestParam(name = "id_card", required = false) String idCard) {
        if (!app(appId) || StringUtils.isAnyBlank(mobilePhone, realName, idCard)) {
            return ResponseEntity.badRequest().body(answer(1001, "应用或用户信息无效", null));
        }
        Map<String, String> person = new LinkedHashMap<>();
        person.put("mobile_phone", mobilePhone);
        person.put("real_name", realName);
        person.put("id_card", idCard);
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, person);
        String callback = StringUtils.defaultIfBlank(redirectUri, environment.getProperty("olcommon.url") + "/api/v2/mengsubanModel/callback");
        HttpHeaders headers = new HttpHeaders();
        headers.setLocation(URI.create(UriComponentsBuilder.fromUriString(callback).queryParam("code", code).build().toUriString()));
        return new ResponseEntity<>(headers, HttpStatus.FOUND);
    }

    @PostMapping("/oauth/token")
    public Map<String, Object> token(@RequestParam(name = "app_id", required = false) String appId,
                                     @RequestParam(required = false) String code, @RequestParam(required = false) String sign) {
        Map<String, String> person = app(appId) && StringUtils.isNotBlank(sign) && code != null ? codes.remove(code) : null;
        if (person == null) {
            return answer(1002, "授权码无效", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, person);
        return answer(1000, "成功", Map.of("auth_token", Map.of("auth_token", token, "expires_in", 7200)));
    }

    @GetMapping("/user/info")
    public Map<String, Object> userInfo(@RequestParam(name = "app_id", required = false) String appId,
                                        @RequestParam(name = "auth_token", required = false) String authToken,
                                        @RequestParam(required = false) String sign) {
        Map<String, String> person = app(appId) && StringUtils.isNotBlank(sign) && authToken != null ? tokens.get(authToken) : null;
        if (person == null) {
            return answer(1003, "令牌无效", null);
        }
        return answer(1000, "成功", Map.of("auth_info", person));
    }

    private boolean app(String appId) {
        return StringUtils.isNotBlank(appId) && appId.equals(environment.getProperty("mengsuban.appid"));
    }

    private static Map<String, Object> answer(int code, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }
}
