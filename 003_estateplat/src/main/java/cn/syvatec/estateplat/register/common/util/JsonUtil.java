package cn.syvatec.estateplat.register.common.util;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class JsonUtil implements Serializable {

    /** The JSON text read as the type (null for a blank text). */
    public static <T> T fromJSON(String json, Class<T> type) {
        return json == null || json.trim().isEmpty() ? null : JSON.parseObject(json, type);
    }

    /** The object as JSON text. */
    public static String objectToJson(Object object) {
        return JSON.toJSONString(object);
    }
}
