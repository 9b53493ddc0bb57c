package cn.syvatec.estateplat.register.common.util;

import java.util.UUID;

import com.alibaba.fastjson.JSON;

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
}
