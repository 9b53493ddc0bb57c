package com.icbc.api.internal.util.internal.util.fastjson;

/**
 * Stand-in for the ICBC API SDK's internal copy of fastjson's {@code JSONArray} (the SDK is not on an open
 * registry): fastjson's own JSONArray, which 003_estateplat's code reaches under the SDK's name.
 */
public class JSONArray extends com.alibaba.fastjson.JSONArray {

    public JSONArray(java.util.List<Object> list) {
        super(list);
    }

    /** The array that the JSON text holds (null for a blank text). */
    public static JSONArray parseArray(String text) {
        com.alibaba.fastjson.JSONArray array = com.alibaba.fastjson.JSONArray.parseArray(text);
        return array == null ? null : new JSONArray(array);
    }
}
