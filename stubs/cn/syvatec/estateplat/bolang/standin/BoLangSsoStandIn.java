package cn.syvatec.estateplat.bolang.standin;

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
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.UriComponentsBuilder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for Kunshan's BoLang single sign-on (settings bolang.get.userinfo.url, app bolang.appid/appsecret), called
 * by 003_estateplat's SsoBoLangLoginController and SsoBoLangLoginServiceImpl. A sign-in service is not rebuilt: its
 * sign-in page (/login) takes the user as sent (RoleType 4 a person, else a company's agent; accountId, orgDlr,
 * orgDlrdh, orgDlrzjh; for a company orgName, orgTyxydm, orgFddbr, orgFddbrPhoneNum, orgFddbrzjh, qydz), standing in for
 * the user's sign-in there, and sends the browser to redirect_uri with a token; the app asks for the token's user
 * ({AppId, TimeSpan, data: {token}}), signed (header sign: the MD5 of the data's JSON in lower case, the app's secret
 * and TimeSpan, joined by "-"). Answers {code: 200 or an error, msg, data}.
 */
@RestController
public class BoLangSsoStandIn {

    private final Map<String, Map<String, Object>> tokens = new ConcurrentHashMap<>();
    private final Environment environment;

    public BoLangSsoStandIn(Environment environment) {
        this.environment = environment;
    }

    @GetMapping("/login")
    public ResponseEntity<String> login(@RequestParam Map<String, String> query) {
        String redirectUri = query.remove("redirect_uri");
        if (StringUtils.isBlank(redirectUri) || StringUtils.isAnyBlank(query.get("orgDlr"), query.get("orgDlrdh"), query.get("orgDlrzjh"))) {
            return ResponseEntity.badRequest().body("redirect_uri, orgDlr, orgDlrdh and orgDlrzjh are required");
        }
        Map<String, Object> user = new LinkedHashMap<>(query);
        user.putIfAbsent("accountId", UUID.randomUUID().toString());
        user.putIfAbsent("RoleType", "4");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        HttpHeaders headers = new HttpHeaders();
        headers.setLocation(URI.create(UriComponentsBuilder.fromUriString(redirectUri).queryParam("token", token).build().toUriString()));
        return new ResponseEntity<>(headers, HttpStatus.FOUND);
    }

    @PostMapping("/userinfo")
    public Map<String, Object> userInfo(@RequestHeader(name = "sign", required = false) String sign, @RequestBody JSONObject query) {
        JSONObject data = query.getJSONObject("data");
        String expected = data == null ? null : DigestUtils.md5Hex(JSON.toJSONString(data).toLowerCase() + "-" + environment.getProperty("bolang.appsecret")
                + "-" + query.getString("TimeSpan"));
        Map<String, Object> answer = new LinkedHashMap<>();
        if (!StringUtils.equals(query.getString("AppId"), environment.getProperty("bolang.appid")) || expected == null || !expected.equals(sign)) {
            answer.put("code", 401);
            answer.put("msg", "invalid AppId or sign");
            return answer;
        }
        Map<String, Object> user = data.getString("token") == null ? null : tokens.get(data.getString("token"));
        answer.put("code", user == null ? 404 : 200);
        answer.put("msg", user == null ? "token不存在" : "ok");
        answer.put("data", user);
        return answer;
    }
}
