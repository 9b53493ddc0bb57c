package cn.syvatec.estateplat.czzgj.standin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the unified sign-in of Changzhou's natural resources bureau (settings cz.token.url, cz.userinfo.url, the
 * app cz.clientId/cz.clientSecret), called by 003_estateplat's LoginModelServiceImpl.czZgjGetUserInfo. A sign-in
 * service is not rebuilt: its sign-in (/login) takes the person's phone as sent (mobile), standing in for the sign-in
 * there, and hands out a code (used once); /token gives the access token of a code to the app that proves itself
 * (Basic cz.clientId:cz.clientSecret), /userinfo the person of an access token (Bearer); anything else gets none.
 */
@RestController
public class CzZgjStandIn {

    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Environment environment;

    public CzZgjStandIn(Environment environment) {
        this.environment = environment;
    }

    @GetMapping("/login")
    public ResponseEntity<Map<String, String>> login(@RequestParam(required = false) String mobile) {
        if (StringUtils.isBlank(mobile)) {
            return ResponseEntity.badRequest().build();
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, mobile);
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("code", code);
        return ResponseEntity.ok(answer);
    }

    @PostMapping("/token")
    public ResponseEntity<Map<String, String>> token(@RequestHeader(value = "Authorization", required = false) String authorization,
                                                     @RequestParam(value = "grant_type", required = false) String grantType,
                                                     @RequestParam(required = false) String code) {
        String app = environment.getProperty("cz.clientId") + ":" + environment.getProperty("cz.clientSecret");
        String mobile = StringUtils.equals(authorization, "Basic " + Base64.getEncoder().encodeToString(app.getBytes(StandardCharsets.UTF_8)))
                && "authorization_code".equals(grantType) && code != null ? codes.remove(code) : null;
        Map<String, String> answer = new LinkedHashMap<>();
        if (mobile == null) {
            answer.put("error", "invalid_grant");
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(answer);
        }
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        tokens.put(accessToken, mobile);
        answer.put("access_token", accessToken);
        answer.put("token_type", "bearer");
        return ResponseEntity.ok(answer);
    }

    @PostMapping("/userinfo")
    public ResponseEntity<Map<String, String>> userinfo(@RequestHeader(value = "Authorization", required = false) String authorization) {
        String mobile = StringUtils.startsWith(authorization, "Bearer ") ? tokens.get(authorization.substring(7)) : null;
        Map<String, String> answer = new LinkedHashMap<>();
        if (mobile == null) {
            return ResponseEntity.status(HttpStatus.UNAUTHORIZED).body(answer);
        }
        answer.put("mobile", mobile);
        return ResponseEntity.ok(answer);
    }
}
