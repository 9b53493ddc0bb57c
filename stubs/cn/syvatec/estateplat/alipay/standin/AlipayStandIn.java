package cn.syvatec.estateplat.alipay.standin;

import cn.syvatec.estateplat.uccp.standin.UccpLoginStandIn;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.AlipayApiException;
import com.alipay.api.internal.util.AlipaySignature;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.HtmlUtils;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Stand-in for Alipay's open platform (setting alipay.gateway.url), called through Alipay's SDK by 003_estateplat's
 * AlipayCertificationModelServiceImpl. A sign-in and certification service is not rebuilt: its sign-in page (/login)
 * takes the person as sent (name, cardid, mobile, uuid), standing in for the person's sign-in in Alipay, and hands out an
 * auth code (used once; sent on to redirect_uri when given); the certify page of a certification takes the result of
 * the face check as the person picks it (/certify?passed=T or F), standing in for the check itself. The gateway
 * (/gateway.do) answers the app alipay.app.id whose request its public key (alipay.standin.app.public.key) verifies, in
 * the SDK's form ({"<method>_response": {...}, "sign": ...}, signed by RSA2 with the stand-in's own key
 * alipay.standin.private.key): alipay.system.oauth.token (an auth code's access token), alipay.user.info.share (the
 * token's person), alipay.user.certify.open.initialize (a certify_id for a name and ID number),
 * alipay.user.certify.open.certify (its page) and alipay.user.certify.open.query (passed T or F); anything else an error.
 */
@RestController
public class AlipayStandIn {

    private final Map<String, Map<String, String>> codes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> tokens = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> certifications = new ConcurrentHashMap<>();
    private final Environment environment;

    public AlipayStandIn(Environment environment) {
        this.environment = environment;
    }

    @GetMapping("/login")
    public ResponseEntity<Map<String, String>> login(@RequestParam Map<String, String> person) {
        Map<String, String> user = UccpLoginStandIn.person(person);
        if (user == null) {
            return ResponseEntity.badRequest().build();
        }
        String authCode = UUID.randomUUID().toString().replace("-", "");
        codes.put(authCode, user);
        if (StringUtils.isNotBlank(person.get("redirect_uri"))) {
            // The redirect carries only app_id and auth_code, so a state value sent to /login is
            // not passed back, whereas Alipay returns the state given in its authorization link.
            return ResponseEntity.status(HttpStatus.FOUND).location(UriComponentsBuilder.fromUriString(person.get("redirect_uri"))
                    .queryParam("app_id", environment.getProperty("alipay.app.id")).queryParam("auth_code", authCode).build().toUri()).build();
        }
        Map<String, String> answer = new HashMap<>();
        answer.put("auth_code", authCode);
        return ResponseEntity.ok(answer);
    }

    @GetMapping("/certify")
    public ResponseEntity<String> certify(@RequestParam("certify_id") String certifyId, @RequestParam String passed) {
        JSONObject certification = certifications.get(certifyId);
        if (certification == null || !StringUtils.equalsAny(passed, "T", "F")) {
            return ResponseEntity.badRequest().build();
        }
        certification.put("passed", passed);
        String returnUrl = certification.getString("return_url");
        if (StringUtils.isNotBlank(returnUrl)) {
            return ResponseEntity.status(HttpStatus.FOUND).location(URI.create(returnUrl)).build();
        }
        return html("<p>certification " + HtmlUtils.htmlEscape(certifyId) + ": " + passed + "</p>");
    }

    @RequestMapping("/gateway.do")
    public ResponseEntity<String> gateway(@RequestParam Map<String, String> params) {
        String method = StringUtils.defaultString(params.get("method"));
        String node = method.isEmpty() ? "error_response" : method.replace('.', '_') + "_response";
        if (!StringUtils.equals(params.get("app_id"), environment.getProperty("alipay.app.id")) || !verified(params)) {
            return answer(node, error("40002", "isv.invalid-signature"));
        }
        JSONObject biz = JSON.parseObject(StringUtils.defaultIfBlank(params.get("biz_content"), "{}"));
        JSONObject content = new JSONObject(true);
        switch (method) {
            case "alipay.system.oauth.token": {
                Map<String, String> user = "authorization_code".equals(params.get("grant_type")) && params.get("code") != null
                        ? codes.remove(params.get("code")) : null;
                if (user == null) {
                    return answer(node, error("40002", "isv.code-invalid"));
                }
                // The access token here never expires, and the answer has no expires_in,
                // refresh_token or re_expires_in, unlike Alipay, whose access tokens lapse and
                // whose oauth.token answer carries these fields.
                String accessToken = "authusr" + UUID.randomUUID().toString().replace("-", "");
                tokens.put(accessToken, user);
                content.put("user_id", user.get("uuid"));
                content.put("access_token", accessToken);
                return answer(node, content);
            }
            case "alipay.user.info.share": {
                Map<String, String> user = params.get("auth_token") == null ? null : tokens.get(params.get("auth_token"));
                if (user == null) {
                    return answer(node, error("20001", "aop.invalid-auth-token"));
                }
                content.putAll(success());
                content.put("user_id", user.get("uuid"));
                content.put("user_name", user.get("name"));
                content.put("cert_no", user.get("cardid"));
                content.put("mobile", user.get("mobile"));
                return answer(node, content);
            }
            case "alipay.user.certify.open.initialize": {
                JSONObject identity = biz.getJSONObject("identity_param");
                if (identity == null || StringUtils.isAnyBlank(biz.getString("outer_order_no"), identity.getString("cert_name"),
                        identity.getString("cert_no"))) {
                    return answer(node, error("40004", "MISSING_PARAMETER"));
                }
                JSONObject certification = new JSONObject();
                certification.put("cert_name", identity.getString("cert_name"));
                certification.put("cert_no", identity.getString("cert_no"));
                JSONObject merchantConfig = biz.getJSONObject("merchant_config");
                certification.put("return_url", merchantConfig == null ? null : merchantConfig.getString("return_url"));
                String certifyId = UUID.randomUUID().toString().replace("-", "");
                certifications.put(certifyId, certification);
                content.putAll(success());
                content.put("certify_id", certifyId);
                return answer(node, content);
            }
            case "alipay.user.certify.open.certify": {
                String certifyId = biz.getString("certify_id");
                JSONObject certification = certifyId == null ? null : certifications.get(certifyId);
                if (certification == null) {
                    return answer(node, error("40004", "CERTIFY_ID_NOT_EXIST"));
                }
                String link = "certify?certify_id=" + certifyId + "&amp;passed=";
                return html("<p>" + HtmlUtils.htmlEscape(certification.getString("cert_name")) + " "
                        + HtmlUtils.htmlEscape(certification.getString("cert_no")) + "</p><p><a href=\"" + link + "T\">passed</a> <a href=\""
                        + link + "F\">not passed</a></p>");
            }
            case "alipay.user.certify.open.query": {
                String certifyId = biz.getString("certify_id");
                JSONObject certification = certifyId == null ? null : certifications.get(certifyId);
                if (certification == null) {
                    return answer(node, error("40004", "CERTIFY_ID_NOT_EXIST"));
                }
                content.putAll(success());
                content.put("passed", StringUtils.defaultString(certification.getString("passed"), "F"));
                return answer(node, content);
            }
            default:
                return answer(node, error("40002", "isv.invalid-method"));
        }
    }

    private boolean verified(Map<String, String> params) {
        try {
            return params.get("sign") != null && AlipaySignature.rsaCheckV2(new HashMap<>(params),
                    environment.getProperty("alipay.standin.app.public.key"), "UTF-8", "RSA2");
        } catch (AlipayApiException e) {
            return false;
        }
    }

    /** The SDK's form: the method's answer and the signature of its text, with the stand-in's own key. */
    private ResponseEntity<String> answer(String node, JSONObject content) {
        String text = content.toJSONString();
        String sign;
        try {
            sign = AlipaySignature.rsaSign(text, environment.getProperty("alipay.standin.private.key"), "UTF-8", "RSA2");
        } catch (AlipayApiException e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
        }
        return ResponseEntity.ok().contentType(new MediaType("application", "json", StandardCharsets.UTF_8))
                .body("{\"" + node + "\":" + text + ",\"sign\":\"" + sign + "\"}");
    }

    private static ResponseEntity<String> html(String body) {
        return ResponseEntity.ok().contentType(new MediaType("text", "html", StandardCharsets.UTF_8))
                .body("<html><body>" + body + "</body></html>");
    }

    private static JSONObject success() {
        return new JSONObject(true).fluentPut("code", "10000").fluentPut("msg", "Success");
    }

    /**
     * Errors here carry code, msg and sub_code but no sub_msg, which Alipay's error answers also
     * give.
     */
    private static JSONObject error(String code, String subCode) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("msg", "Business Failed").fluentPut("sub_code", subCode);
    }
}
