package cn.syvatec.estateplat.yangling.standin;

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
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.UriComponentsBuilder;

import com.alibaba.fastjson.JSON;

/**
 * Stand-in for Yangling's government service sign-in (杨凌政务服务: yangling.zwfw.url with the paths yangling.login.url,
 * yangling.getAccessToken.url, yangling.getUserInfo.gr.url and .fr.url; app yangling.client.*), called by
 * 003_estateplat's YangLingZwfwController and YangLingZwfwServiceImpl. A sign-in service is not rebuilt: its sign-in
 * page (/login) takes the user as sent (loginAccountId, userName, certNo, contactMobile; a company's acctType other
 * than 10 with corpName, certificateSno, legalName, legalCertno), standing in for the user's sign-in there, and sends
 * the browser to redirect_uri with a one-time code; the code (header c-dynamic-password-foruser, with the app's
 * client_id and client_secret) gives an access token, the token (the same header) the person or company kept. Answers
 * {C-Response-Code, C-Response-Desc, C-Response-Body}, the user's as the JSON text of {userInfo}.
 */
@RestController
public class YangLingZwfwStandIn {

    private static final String SUCCESS = "000000000000";

    private final Map<String, Map<String, String>> codes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> tokens = new ConcurrentHashMap<>();
    private final Environment environment;

    public YangLingZwfwStandIn(Environment environment) {
        this.environment = environment;
    }

    @GetMapping("/login")
    public ResponseEntity<String> login(@RequestParam Map<String, String> query) {
        String redirectUri = query.remove("redirect_uri");
        if (!StringUtils.equals(query.remove("client_id"), environment.getProperty("yangling.client.id")) || StringUtils.isBlank(redirectUri)
                || StringUtils.isAnyBlank(query.get("userName"), query.get("certNo"), query.get("contactMobile"))) {
            return ResponseEntity.badRequest().body("client_id, redirect_uri, userName, certNo and contactMobile are required");
        }
        query.remove("response_type");
        query.putIfAbsent("loginAccountId", UUID.randomUUID().toString());
        query.putIfAbsent("acctType", "10");
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, query);
        HttpHeaders headers = new HttpHeaders();
        headers.setLocation(URI.create(UriComponentsBuilder.fromUriString(redirectUri).queryParam("code", code).build().toUriString()));
        return new ResponseEntity<>(headers, HttpStatus.FOUND);
    }

    @PostMapping("/accessToken")
    public Map<String, Object> accessToken(@RequestHeader(name = "c-dynamic-password-foruser", required = false) String code,
                                           @RequestHeader(name = "client_id", required = false) String clientId,
                                           @RequestHeader(name = "client_secret", required = false) String clientSecret) {
        Map<String, String> user = StringUtils.equals(clientId, environment.getProperty("yangling.client.id"))
                && StringUtils.equals(clientSecret, environment.getProperty("yangling.client.secret")) && code != null ? codes.remove(code) : null;
        if (user == null) {
            return answer("400000000001", "invalid client or code", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return answer(SUCCESS, "success", token);
    }

    /** A person's (gr) or a company's (fr) details for the token. */
    @PostMapping({"/userInfo/gr", "/userInfo/fr"})
    public Map<String, Object> userInfo(@RequestHeader(name = "c-dynamic-password-foruser", required = false) String token) {
        Map<String, String> user = token == null ? null : tokens.get(token);
        if (user == null) {
            return answer("400000000002", "invalid token", null);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("userInfo", user);
        return answer(SUCCESS, "success", JSON.toJSONString(body));
    }

    private static Map<String, Object> answer(String code, String desc, String body) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("C-Response-Code", code);
        answer.put("C-API-Status", SUCCESS.equals(code) ? "00" : "01");
        answer.put("C-Response-Desc", desc);
        answer.put("C-Response-Body", body);
        return answer;
    }
}
