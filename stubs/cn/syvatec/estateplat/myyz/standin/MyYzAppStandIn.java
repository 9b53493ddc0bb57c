package cn.syvatec.estateplat.myyz.standin;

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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Stand-in for the OAuth sign-in of Yangzhou's 我的扬州 app (settings myyz.app.accesstoken.uri, myyz.app.userinfo.uri,
 * app myyz.app.client.id/client.secret), called by 003_estateplat's MyYzAppController and MyYzAppServiceImpl. A sign-in
 * service is not rebuilt: its authorization page (/authorize) takes the user as sent (userName, userId, name, mobile,
 * idcard), standing in for the user's sign-in in the app, and sends the browser to redirect_uri with a one-time code;
 * the code with the app's id and secret gives an access token and the user's name, the token and name the user kept.
 */
@RestController
public class MyYzAppStandIn {

    private final Map<String, Map<String, Object>> codes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> tokens = new ConcurrentHashMap<>();
    private final Environment environment;

    public MyYzAppStandIn(Environment environment) {
        this.environment = environment;
    }

    @GetMapping("/authorize")
    public ResponseEntity<Object> authorize(@RequestParam Map<String, String> query) {
        String redirectUri = query.get("redirect_uri");
        if (!StringUtils.equals(query.get("client_id"), environment.getProperty("myyz.app.client.id")) || StringUtils.isBlank(redirectUri)
                || StringUtils.isAnyBlank(query.get("userName"), query.get("name"), query.get("mobile"), query.get("idcard"))) {
            return ResponseEntity.badRequest().body("client_id, redirect_uri, userName, name, mobile and idcard are required");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        for (String key : new String[]{"userName", "userId", "name", "mobile", "idcard"}) {
            user.put(key, query.get(key));
        }
        user.putIfAbsent("userId", query.get("userName"));
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, user);
        HttpHeaders headers = new HttpHeaders();
        headers.setLocation(URI.create(UriComponentsBuilder.fromUriString(redirectUri).queryParam("code", code).build().toUriString()));
        return new ResponseEntity<>(headers, HttpStatus.FOUND);
    }

    @GetMapping("/oauth/token")
    public Map<String, Object> token(@RequestParam(name = "client_id", required = false) String clientId,
                                     @RequestParam(name = "client_secret", required = false) String clientSecret,
                                     @RequestParam(required = false) String code) {
        Map<String, Object> user = StringUtils.equals(clientId, environment.getProperty("myyz.app.client.id"))
                && StringUtils.equals(clientSecret, environment.getProperty("myyz.app.client.secret")) && code != null ? codes.remove(code) : null;
        Map<String, Object> answer = new LinkedHashMap<>();
        if (user == null) {
            answer.put("error", "invalid_grant");
            return answer;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        answer.put("access_token", token);
        answer.put("token_type", "bearer");
        answer.put("user", user.get("userName"));
        return answer;
    }

    @GetMapping("/userinfo")
    public Map<String, Object> userInfo(@RequestParam(required = false) String userName, @RequestParam(name = "access_token", required = false) String accessToken) {
        Map<String, Object> user = accessToken == null ? null : tokens.get(accessToken);
        Map<String, Object> answer = new LinkedHashMap<>();
        boolean known = user != null && StringUtils.equals(userName, (String) user.get("userName"));
        answer.put("success", known);
        answer.put("data", known ? user : null);
        return answer;
    }
}
