package cn.syvatec.estateplat.olcommon.util.jwt;

import cn.syvatec.estateplat.register.common.entity.User;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import net.minidev.json.JSONObject;

/**
 * The users' access tokens ({@link Jwt}: HS256, signed with AES_KEY): the user's guid and role, and the other values
 * given, in the token's payload.
 */
public class JwtUtils implements Serializable {

    /** A token for the user, its payload holding the user's guid, role and the other values. */
    public String getAccessToken(User user, Map qtcs) {
        Map payload = new HashMap();
        if (qtcs != null) {
            payload.putAll(qtcs);
        }
        payload.put("userGuid", user.getUserGuid());
        payload.put("role", user.getRole() == null ? null : String.valueOf(user.getRole()));
        payload.put("iat", System.currentTimeMillis());
        return Jwt.createToken(payload);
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
}
