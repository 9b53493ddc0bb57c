package cn.syvatec.estateplat.currency.util;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 010's helpers: dates as text, a value as text, the keys of a record in lower or upper case, a text among
 * several, a JSON answer as a bean, a stream as Base64.
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    public static String getDateFormat(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * A value as text: null is "".
     */
    public static String ternaryOperator(Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * A value as text: null is the default.
     */
    public static String ternaryOperator(Object value, String defaultValue) {
        return value == null ? defaultValue : value.toString();
    }

    public static String formatEmptyValue(Object value) {
        return ternaryOperator(value);
    }

    public static Map MapKeyUpperToLower(Map map) {
        return changeKeys(map, false);
    }

    public static List<Map> MapKeyUpperToLower(List<Map> list) {
        List<Map> result = new ArrayList<>();
        if (list != null) {
            list.forEach(map -> result.add(changeKeys(map, false)));
        }
        return result;
    }

    public static List<Map> MapKeyLowerToUpper(List<Map> list) {
        List<Map> result = new ArrayList<>();
        if (list != null) {
            list.forEach(map -> result.add(changeKeys(map, true)));
        }
        return result;
    }

    private static Map changeKeys(Map<?, ?> map, boolean upper) {
        if (map == null) {
            return null;
        }
        Map<Object, Object> result = new LinkedHashMap<>();
        map.forEach((key, value) -> result.put(key instanceof String
                ? (upper ? ((String) key).toUpperCase() : ((String) key).toLowerCase()) : key, value));
        return result;
    }

    public static boolean indexOfStrs(String[] strs, String str) {
        if (strs != null && str != null) {
            for (String s : strs) {
                if (StringUtils.equals(s, str)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A date of the form yyyy-MM-dd HH:mm:ss (or yyyy-MM-dd); null when the text is none of these.
     */
    public static Date parse(String text) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern).parse(text);
            } catch (ParseException | NullPointerException e) {
                // the next form
            }
        }
        return null;
    }

    public static String getCurrStrDateForNYR() {
        return getDateFormat(new Date(), "yyyy-MM-dd");
    }

    /**
     * An answer in JSON as a bean of the class.
     */
    public static <T> T converyToJavaBean(String json, Class<T> clazz) {
        return StringUtils.isBlank(json) ? null : JSON.parseObject(json, clazz);
    }

    public static String file2Base64(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
