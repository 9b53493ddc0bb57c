/*
 * Plays both sign-ins from in-memory maps. The OAuth authorize call checks client_id and the
 * required user fields, stores the user under a fresh code and redirects with that code;
 * access_token trades the code once for a token, and tokeninfo answers that token with the stored
 * user. The EBC calls chain the same way. A signed initCode or authCode call, whose MD5 is
 * recomputed from the configured appId and appKey with randomSeries and timestamp as sent, yields
 * one code, which accessToken consumes for an app token. ebc/login stores a user under a request
 * code, which checkRequestCode consumes with that app token for a user token read by ebc/userInfo.
 * Codes are removed on first use, but tokens stay until restart whatever expires_in says.
 */
package cn.syvatec.estateplat.harbin.standin;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.codec.digest.DigestUtils;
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
 * Stand-in for Harbin's government service sign-in (哈尔滨政务服务: OAuth 2.0 at harbin.zwfw.host, app
 * harbin.zwfw.client_id/client_secret) and its e-business-card app (EBC: haerbin.ebc.*.url, app haerbin.ebc.appId/appKey),
 * called by 003_estateplat's HarbinZwfwController and HarbinZwfwServiceImpl. A sign-in service is not rebuilt: its
 * authorization page (/am/oauth2/authorize) takes the user as sent (id, userName, userIdcard, userMobile; for a
 * company userType 2 with enterpriseName, idcardNum, legalName, legalIdcardNum, legalMobile), standing in for the
 * user's sign-in there, and sends the browser to redirect_uri with a one-time code; the code with the app's secret
 * gives an access token, the token the user kept. The EBC app signs its calls (the MD5 of appId, appKey, randomSeries,
 * timestamp) for an init code and an auth code, the auth code gives its access token; a user's sign-in in the EBC app
 * (/ebc/login: openId, userName, iDcard, mobileNo) gives a one-time request code, which the app's access token turns
 * into the user's token and that into the user. A wrong secret, signature, code or token is refused (errorCode, or a
 * code other than 200).
 */
@RestController
public class HarbinZwfwStandIn {

    private final Map<String, Map<String, Object>> codes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> tokens = new ConcurrentHashMap<>();
    private final Map<String, Boolean> ebcCodes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> ebcAppTokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> ebcRequestCodes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> ebcUserTokens = new ConcurrentHashMap<>();
    private final Environment environment;

    public HarbinZwfwStandIn(Environment environment) {
        this.environment = environment;
    }

    @GetMapping("/am/oauth2/authorize")
    public ResponseEntity<Object> authorize(@RequestParam Map<String, String> query) {
        String redirectUri = query.get("redirect_uri");
        if (!StringUtils.equals(query.get("client_id"), environment.getProperty("harbin.zwfw.client_id")) || StringUtils.isBlank(redirectUri)
                || StringUtils.isAnyBlank(query.get("id"), query.get("userName"), query.get("userIdcard"), query.get("userMobile"))) {
            return ResponseEntity.badRequest().body(error("client_id, redirect_uri, id, userName, userIdcard and userMobile are required"));
        }
        String userType = StringUtils.defaultIfBlank(query.get("userType"), "1");
        Map<String, Object> userInfo = new LinkedHashMap<>();
        userInfo.put("id", query.get("id"));
        userInfo.put("userName", query.get("userName"));
        userInfo.put("userIdcode", query.get("id"));
        userInfo.put("userIdcard", query.get("userIdcard"));
        userInfo.put("userIdcardType", "SF");
        userInfo.put("userMobile", query.get("userMobile"));
        if (!"1".equals(userType)) {
            for (String key : new String[]{"enterpriseName", "idcardNum", "legalName", "legalIdcardNum", "legalMobile"}) {
                userInfo.put(key, query.get(key));
            }
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userType", userType);
        user.put("autonym", true);
        user.put("userInfo", userInfo);
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, user);
        HttpHeaders headers = new HttpHeaders();
        headers.setLocation(URI.create(UriComponentsBuilder.fromUriString(redirectUri).queryParam("code", code).build().toUriString()));
        return new ResponseEntity<>(headers, HttpStatus.FOUND);
    }

    @GetMapping("/am/oauth2/access_token")
    public Map<String, Object> accessToken(@RequestParam(name = "client_secret", required = false) String clientSecret,
                                           @RequestParam(required = false) String code) {
        Map<String, Object> user = StringUtils.equals(clientSecret, environment.getProperty("harbin.zwfw.client_secret")) && code != null
                ? codes.remove(code) : null;
        if (user == null) {
            return error("invalid_grant");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", token);
        answer.put("expires_in", 7200);
        return answer;
    }

    @GetMapping("/am/oauth2/tokeninfo")
    public Map<String, Object> tokenInfo(@RequestParam(name = "access_token", required = false) String accessToken) {
        Map<String, Object> user = accessToken == null ? null : tokens.get(accessToken);
        return user == null ? error("invalid_token") : user;
    }

    @PostMapping({"/ebc/initCode", "/ebc/authCode"})
    public Map<String, Object> ebcCode(@RequestBody Map<String, String> body) {
        String expected = DigestUtils.md5Hex("appId" + environment.getProperty("haerbin.ebc.appId") + "appKey" + environment.getProperty("haerbin.ebc.appKey")
                + "randomSeries" + body.get("randomSeries") + "timestamp" + body.get("timestamp"));
        if (!StringUtils.equals(body.get("appId"), environment.getProperty("haerbin.ebc.appId")) || !expected.equals(body.get("cipherText"))) {
            return ebc("401", null);
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        ebcCodes.put(code, true);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("initCode", code);
        data.put("authCode", code);
        return ebc("200", data);
    }

    @PostMapping("/ebc/accessToken")
    public Map<String, Object> ebcAccessToken(@RequestBody Map<String, String> body) {
        if (body.get("authCode") == null || ebcCodes.remove(body.get("authCode")) == null) {
            return ebc("401", null);
        }
        String token = UUID.randomUUID().toString();
        ebcAppTokens.put(token, true);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("accessToken", token);
        return ebc("200", data);
    }

    @GetMapping("/ebc/login")
    public Map<String, Object> ebcLogin(@RequestParam Map<String, String> user) {
        if (StringUtils.isAnyBlank(user.get("openId"), user.get("userName"), user.get("iDcard"), user.get("mobileNo"))) {
            return ebc("400", null);
        }
        String requestCode = UUID.randomUUID().toString().replace("-", "");
        ebcRequestCodes.put(requestCode, new LinkedHashMap<>(user));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("requestCode", requestCode);
        return ebc("200", data);
    }

    @PostMapping("/ebc/checkRequestCode")
    public Map<String, Object> ebcCheckRequestCode(@RequestBody Map<String, String> body) {
        Map<String, Object> user = body.get("accessToken") != null && ebcAppTokens.containsKey(body.get("accessToken")) && body.get("requestCode") != null
                ? ebcRequestCodes.remove(body.get("requestCode")) : null;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("verifyResult", user != null);
        if (user != null) {
            String token = UUID.randomUUID().toString();
            ebcUserTokens.put(token, user);
            data.put("userAccessToken", token);
        }
        return ebc("200", data);
    }

    @PostMapping("/ebc/userInfo")
    public Map<String, Object> ebcUserInfo(@RequestBody Map<String, String> body) {
        Map<String, Object> user = body.get("userAccessToken") == null ? null : ebcUserTokens.get(body.get("userAccessToken"));
        return user == null ? ebc("401", null) : ebc("200", user);
    }

    private static Map<String, Object> error(String errorCode) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errorCode", errorCode);
        return answer;
    }

    private static Map<String, Object> ebc(String code, Map<String, Object> data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("data", data);
        return answer;
    }
}
