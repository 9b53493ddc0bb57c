package cn.syvatec.estateplat.reconstruction.olcommon.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Values of the current request's thread (e.g. a URL's origin), cleared at its end.
 */
public class ThreadLocalUtils {

    private static final ThreadLocal<Map<String, Object>> CACHE = ThreadLocal.withInitial(HashMap::new);

    private ThreadLocalUtils() {
    }

    public static void set(String key, Object value) {
        CACHE.get().put(key, value);
    }

    public static Object getCache(String key) {
        return CACHE.get().get(key);
    }

    public static void remove() {
        CACHE.remove();
    }
}
