package cn.syvatec.estateplat.daqing.standin;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.env.Environment;
import org.springframework.util.DigestUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for Daqing's signing platform's user registration (setting dq.zj.url, app dq.zj.AppToken and
 * dq.zj.AppSecret), which 003_estateplat's DqZjServiceImpl asks for each holder of an application before it is sent
 * (/api/v2/applycheckmodel/checksmrz). A sign-in service is not rebuilt: the app's request is checked as the caller
 * signs it (x-qys-signature: MD5 of token, secret, timestamp and nonce), a person needs a name, mobile and card number,
 * and each mobile is kept with the card it was registered for; a mobile kept for another card is refused. Answers
 * {code, message}, code 0 when the person is registered.
 */
@RestController
public class DaqingSignUserStandIn {

    private final Map<String, String> cardsByMobile = new ConcurrentHashMap<>();
    private final Environment environment;

    public DaqingSignUserStandIn(Environment environment) {
        this.environment = environment;
    }

    @PostMapping("/user/add")
    public Map<String, Object> addUser(@RequestHeader(value = "x-qys-accesstoken", required = false) String token,
                                       @RequestHeader(value = "x-qys-timestamp", required = false) String timestamp,
                                       @RequestHeader(value = "x-qys-nonce", required = false) String nonce,
                                       @RequestHeader(value = "x-qys-signature", required = false) String signature,
                                       @RequestBody Map<String, String> user) {
        String secret = environment.getProperty("dq.zj.AppSecret");
        if (StringUtils.isAnyBlank(token, timestamp, nonce, signature, secret) || !token.equals(environment.getProperty("dq.zj.AppToken"))
                || !signature.equalsIgnoreCase(DigestUtils.md5DigestAsHex((token + secret + timestamp + nonce).getBytes(StandardCharsets.UTF_8)))) {
            return answer(1000001, "签名校验失败");
        }
        if (StringUtils.isAnyBlank(user.get("name"), user.get("mobile"), user.get("cardNo"))) {
            return answer(1000002, "姓名、手机号、证件号不能为空");
        }
        String card = cardsByMobile.putIfAbsent(user.get("mobile"), user.get("cardNo"));
        if (card != null && !card.equals(user.get("cardNo"))) {
            return answer(1001003, "手机号已被其他用户使用");
        }
        return answer(0, "成功");
    }

    private static Map<String, Object> answer(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }
}
