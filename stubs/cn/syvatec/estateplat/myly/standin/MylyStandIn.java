package cn.syvatec.estateplat.myly.standin;

import cn.syvatec.estateplat.uccp.standin.UccpLoginStandIn;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.env.Environment;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the zzly app's platform "Myly" (settings zzly.token.url, zzly.user.url, zzly.face.url, the app
 * zzly.appid/zzly.app.sercet), called by 003_estateplat's ZzlyAppServiceImpl. A sign-in and face-check service is not
 * rebuilt: its sign-in (/login) takes the person as sent (name, cardid, mobile, uuid), standing in for the person's
 * sign-in there, and hands out a code (used once); its face check (/face) takes the result as sent (status), standing in
 * for the check itself, and hands out its number (bizno). To the app that names itself with its secret, /token gives
 * the access token of a code, /user the person of an access token, /face/result the status of a face check's number;
 * anything else gets none.
 */
@RestController
public class MylyStandIn {

    private final Map<String, Map<String, String>> codes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> faces = new ConcurrentHashMap<>();
    private final Environment environment;

    public MylyStandIn(Environment environment) {
        this.environment = environment;
    }

    @GetMapping("/login")
    public ResponseEntity<Map<String, String>> login(@RequestParam Map<String, String> person) {
        Map<String, String> user = UccpLoginStandIn.person(person);
        if (user == null) {
            return ResponseEntity.badRequest().build();
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, user);
        return ResponseEntity.ok(one("code", code));
    }

    @GetMapping("/face")
    public ResponseEntity<Map<String, String>> face(@RequestParam(required = false) String status) {
        if (StringUtils.isBlank(status)) {
            return ResponseEntity.badRequest().build();
        }
        String bizno = UUID.randomUUID().toString().replace("-", "");
        faces.put(bizno, status);
        return ResponseEntity.ok(one("bizno", bizno));
    }

    @PostMapping("/token")
    public Map<String, String> token(@RequestBody Map<String, String> query) {
        Map<String, String> user = app(query) && query.get("code") != null ? codes.remove(query.get("code")) : null;
        if (user == null) {
            return new LinkedHashMap<>();
        }
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        tokens.put(accessToken, user);
        return one("access_token", accessToken);
    }

    @PostMapping("/user")
    public Map<String, String> user(@RequestBody Map<String, String> query) {
        Map<String, String> user = app(query) && query.get("access_token") != null ? tokens.get(query.get("access_token")) : null;
        return user == null ? new LinkedHashMap<>() : user;
    }

    @PostMapping("/face/result")
    public Map<String, String> faceResult(@RequestBody Map<String, String> query) {
        String status = app(query) && query.get("bizno") != null ? faces.get(query.get("bizno")) : null;
        return status == null ? new LinkedHashMap<>() : one("status", status);
    }

    private boolean app(Map<String, String> query) {
        return StringUtils.isNoneBlank(query.get("appid"), query.get("secret")) && query.get("appid").equals(environment.getProperty("zzly.appid"))
                && query.get("secret").equals(environment.getProperty("zzly.app.sercet"));
    }

    private static Map<String, String> one(String key, String value) {
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put(key, value);
        return answer;
    }
}
