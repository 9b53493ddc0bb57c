package cn.syvatec.estateplat.register.common.util;

import java.util.List;
import java.util.UUID;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Common helpers of the online service: ids and conversions between beans, maps and JSON.
 */
public class PublicUtil {

    private PublicUtil() {
    }

    /** A new id: 32 hex digits. */
    public static String hex32() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The object (a bean, a map, or a JSON text) as an instance of the class, converted through JSON;
     * null stays null.
     */
    public static <T> T getBeanByJsonObj(Object obj, Class<T> clazz) {
        if (obj == null) {
            return null;
        }
        String json = obj instanceof String ? (String) obj : JSON.toJSONString(obj);
        return JSON.parseObject(json, clazz);
    }

    /** Whether the text is a JSON object. */
    public static boolean isJson(String text) {
        try {
            return JSON.parse(text) instanceof JSONObject;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Whether the text is a JSON array. */
    public static boolean isJsonArray(String text) {
        try {
            return JSON.parse(text) instanceof JSONArray;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * The object (a list, an array or a JSON array text) as a list of instances of the class, converted through JSON;
     * null stays null.
     */
    public static <T> List<T> getBeanListByJsonArray(Object obj, Class<T> clazz) {
        if (obj == null) {
            return null;
        }
        String json = obj instanceof String ? (String) obj : JSON.toJSONString(obj);
        return JSON.parseArray(json, clazz);
    }
}
