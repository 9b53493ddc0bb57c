package cn.syvatec.estateplat.wechat.standin;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Stand-in for WeChat's web sign-in (OAuth 2.0 of the official account; settings OAUTH_URL, GET_OAUTH_MESSAGE,
 * GET_WECHAT_USERINFO, wechat.access_token.url, AppID, AppSecret), read by 003_estateplat's OpenidController and
 * WeChatServiceImpl. A sign-in service is not rebuilt: its authorization page takes the user's openid and nickname
 * as sent (standing in for the user's consent in WeChat) and hands the caller's redirect_uri a one-time code; the code
 * with this program's app (AppID, AppSecret) gives an access token and the openid; the token gives the nickname kept
 * at sign-in; the app's own access token is issued for the app. An unknown app, code or token is refused with WeChat's
 * errcode. Also the city service's face check result (wechat.api.url, WeChatServiceImpl.getFaceInfo):
 * no face is checked here, so each verify_result is refused.
 */
@RestController
public class WeChatStandIn {

    private final Map<String, Map<String, Object>> codes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> tokens = new ConcurrentHashMap<>();
    private final Set<String> appTokens = ConcurrentHashMap.newKeySet();
    private final Environment environment;

    public WeChatStandIn(Environment environment) {
        this.environment = environment;
    }

    @GetMapping("/connect/oauth2/authorize")
    public ResponseEntity<Object> authorize(@RequestParam(required = false) String appid, @RequestParam(name = "redirect_uri", required = false) String redirectUri,
                                            @RequestParam(required = false) String state, @RequestParam(required = false) String openid,
                                            @RequestParam(required = false) String nickname) {
        if (!StringUtils.equals(appid, environment.getProperty("AppID")) || StringUtils.isAnyBlank(redirectUri, openid)) {
            return ResponseEntity.badRequest().body(error(40013, "invalid appid, redirect_uri or openid"));
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("openid", openid);
        user.put("nickname", StringUtils.defaultString(nickname, openid));
        codes.put(code, user);
        URI location = UriComponentsBuilder.fromUriString(redirectUri).queryParam("code", code)
                .queryParam("state", StringUtils.defaultString(state)).build().encode().toUri();
        HttpHeaders headers = new HttpHeaders();
        headers.setLocation(location);
        return new ResponseEntity<>(headers, HttpStatus.FOUND);
    }

    @GetMapping("/sns/oauth2/access_token")
    public Map<String, Object> accessToken(@RequestParam(required = false) String appid, @RequestParam(required = false) String secret,
                                           @RequestParam(required = false) String code) {
        if (!app(appid, secret)) {
            return error(40125, "invalid appsecret");
        }
        Map<String, Object> user = code == null ? null : codes.remove(code);
        if (user == null) {
            return error(40029, "invalid code");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", token);
        answer.put("expires_in", 7200);
        answer.put("openid", user.get("openid"));
        answer.put("scope", "snsapi_userinfo");
        return answer;
    }

    @GetMapping("/sns/userinfo")
    public Map<String, Object> userInfo(@RequestParam(name = "access_token", required = false) String accessToken,
                                        @RequestParam(required = false) String openid) {
        Map<String, Object> user = accessToken == null ? null : tokens.get(accessToken);
        if (user == null || !StringUtils.equals(openid, (String) user.get("openid"))) {
            return error(40001, "invalid access_token or openid");
        }
        return user;
    }

    /** The app's own access token (grant_type client_credential). */
    @GetMapping("/cgi-bin/token")
    public Map<String, Object> appToken(@RequestParam(required = false) String appid, @RequestParam(required = false) String secret) {
        if (!app(appid, secret)) {
            return error(40125, "invalid appsecret");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        String token = UUID.randomUUID().toString().replace("-", "");
        appTokens.add(token);
        answer.put("access_token", token);
        answer.put("expires_in", 7200);
        return answer;
    }

    /** The result of a face check of the city service: the app's token checked; no face is checked here,
     * so no verify_result was ever issued and each is refused. */
    @PostMapping("/cityservice/face/identify/getinfo")
    public Map<String, Object> faceInfo(@RequestParam(name = "access_token", required = false) String accessToken,
                                        @RequestBody(required = false) Map<String, Object> body) {
        if (accessToken == null || !appTokens.contains(accessToken)) {
            return error(40001, "invalid credential, access_token is invalid");
        }
        if (body == null || StringUtils.isBlank(String.valueOf(body.getOrDefault("verify_result", "")))) {
            return error(41001, "verify_result missing");
        }
        return error(84001, "invalid verify_result: no face check was made");
    }

    private boolean app(String appid, String secret) {
        return StringUtils.isNotBlank(appid) && appid.equals(environment.getProperty("AppID"))
                && StringUtils.isNotBlank(secret) && secret.equals(environment.getProperty("AppSecret"));
    }

    private static Map<String, Object> error(int errcode, String errmsg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errcode", errcode);
        answer.put("errmsg", errmsg);
        return answer;
    }
}
