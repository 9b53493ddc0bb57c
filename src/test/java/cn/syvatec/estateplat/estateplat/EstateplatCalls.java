package cn.syvatec.estateplat.estateplat;

import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import com.alibaba.fastjson.JSONObject;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

/** The tests' calls of 003's JSON interfaces: a body {head, data} posted to a path of the started program. */
final class EstateplatCalls {

    private EstateplatCalls() {
    }

    /** Posts {head, data} as JSON to the path and gives the answer's text. */
    static String post(TestRestTemplate rest, String path, JSONObject head, Object data) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        String body = new JSONObject().fluentPut("head", head).fluentPut("data", data).toJSONString();
        return rest.postForObject(path, new HttpEntity<>(body, headers), String.class);
    }

    /** A token of the user in the role, as the program's sign-in makes it. */
    static String token(JwtUtils jwtUtils, String userGuid, Integer role) {
        User user = new User();
        user.setUserGuid(userGuid);
        user.setRole(role);
        return jwtUtils.getAccessToken(user, null);
    }

    /** The head of a signed-in user: the role, the user and the token. */
    static JSONObject signedIn(JwtUtils jwtUtils, String userGuid, int role) {
        return new JSONObject().fluentPut("role", role).fluentPut("userGuid", userGuid).fluentPut("access_token", token(jwtUtils, userGuid, role));
    }
}
