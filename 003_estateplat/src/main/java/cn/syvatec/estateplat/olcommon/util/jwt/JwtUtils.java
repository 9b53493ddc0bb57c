package cn.syvatec.estateplat.olcommon.util.jwt;

import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import net.minidev.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The users' access tokens ({@link Jwt}: HS256, signed with AES_KEY): the user's guid and role, and the other values
 * given, in the token's payload. A user's token is kept in Redis as accessToken:&lt;userGuid&gt; for the session's time
 * (session_expire minutes), where the checks of the requests look for it.
 */
public class JwtUtils implements Serializable {

    @Autowired
    private transient RedisUtils redisUtils;

    /** A token for the user, its payload holding the user's guid, role and the other values. */
    public String getAccessToken(User user, Map qtcs) {
        Map payload = new HashMap();
        if (qtcs != null) {
            payload.putAll(qtcs);
        }
        payload.put("userGuid", user.getUserGuid());
        payload.put("role", user.getRole() == null ? null : String.valueOf(user.getRole()));
        payload.put("iat", System.currentTimeMillis());
        String token = Jwt.createToken(payload);
        if (redisUtils != null) {
            redisUtils.set("accessToken:" + user.getUserGuid(), token, Constants.session_expire * 60L);
        }
        return token;
    }

    /** A token for the user (guid and role). */
    public String getAccessToken1(User user) {
        return getAccessToken(user, null);
    }

    /** The token's values as text (empty when the token is not one of ours). */
    public Map<String, String> analysisAccessToken(String token) {
        Map<String, String> result = new HashMap<>();
        JSONObject payload = token == null ? null : Jwt.analysisToken(token);
        if (payload != null) {
            payload.forEach((key, value) -> result.put(key, value == null ? null : String.valueOf(value)));
        }
        return result;
    }

    /**
     * The token checked: code 0000 with its values (userGuid, role, ...) when it is one of ours, else code 0023 (a
     * blank token: 28003).
     */
    public Map<String, String> validAccessToken(String token) {
        if (token == null || token.trim().isEmpty()) {
            Map<String, String> result = new HashMap<>();
            result.put("code", "28003");
            return result;
        }
        Map<String, String> result = analysisAccessToken(token);
        result.put("code", result.isEmpty() ? "0023" : "0000");
        return result;
    }
}
