package cn.syvatec.estateplat.register.common.util;

import java.io.Serializable;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;

public class StringUtilsTotal implements Serializable {
    /** Whether the value is null or its text blank. */
    public static boolean isBlank(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }

    /** Whether the map holds the key with a value that is not blank. */
    public static boolean containsKeyAndIsNotBlank(String key, Map map) {
        return map != null && map.get(key) != null && StringUtils.isNotBlank(String.valueOf(map.get(key)));
    }

    /** Whether the text equals the map's value of the key (as text). */
    public static boolean equals(String text, String key, Map map) {
        return map != null && map.get(key) != null && StringUtils.equals(text, String.valueOf(map.get(key)));
    }

    /** Whether the text is null or empty. */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
