package cn.syvatec.estateplat.zjy.standin;

import cn.syvatec.estateplat.uccp.standin.UccpLoginStandIn;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.core.env.Environment;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the Zhijiayun app's platform (智家云: setting zjy.user.url, the app zjy.app.id/zjy.app.secret), called by
 * 003_estateplat's ZjyAppServiceImpl.zjylogin. A sign-in service is not rebuilt: its sign-in (/login) takes the person
 * as sent (name, cardid, mobile, uuid), standing in for the person's sign-in in the app, and hands out a code (used
 * once); /user answers the person of a code to the app whose request is signed with its secret (appId, nonce,
 * timestamp, signature); an unknown code or app, or a wrong signature, gets no person.
 */
@RestController
public class ZjyAppStandIn {

    private final Map<String, Map<String, String>> codes = new ConcurrentHashMap<>();
    private final Environment environment;

    public ZjyAppStandIn(Environment environment) {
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
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("code", code);
        return ResponseEntity.ok(answer);
    }

    @PostMapping("/user")
    public Map<String, String> user(@RequestBody Map<String, String> query) {
        String appId = environment.getProperty("zjy.app.id");
        String signature = DigestUtils.sha256Hex("appId=" + appId + "&nonce=" + query.get("nonce") + "&timestamp=" + query.get("timestamp")
                + "&secret=" + environment.getProperty("zjy.app.secret"));
        Map<String, String> user = StringUtils.equals(appId, query.get("appId")) && signature.equals(query.get("signature"))
                && query.get("code") != null ? codes.remove(query.get("code")) : null;
        return user == null ? new LinkedHashMap<>() : user;
    }
}
