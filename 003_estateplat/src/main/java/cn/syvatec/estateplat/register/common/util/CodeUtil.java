package cn.syvatec.estateplat.register.common.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The answers' codes and their messages (RESP_INFO.get(code)); a caller may add a message of its own (put).
 */
public enum CodeUtil {
    RESP_INFO;

    private final Map<String, Object> messages = new ConcurrentHashMap<>(Map.of(
            "0000", "成功",
            "0003", "token验证异常",
            "0023", "token失效",
            "1011", "参数不能为空",
            "1020", "用户名或密码错误",
            "1022", "用户不存在",
            "28003", "token不能为空"));

    public Object get(String code) {
        return code == null ? null : messages.get(code);
    }

    public Object put(String code, Object message) {
        return messages.put(code, message);
    }
}
