package net.qiyuesuo.sdk.common.json;

import com.alibaba.fastjson.JSON;

/**
 * Stand-in for the JSON utility of the older Qiyuesuo private-cloud e-signature SDK
 * (net.qiyuesuo.sdk, not on an open registry), with the members that 003_estateplat's EsignHljzwfwServiceImpl calls.
 * An object's JSON by fastjson.
 */
public class JSONUtils {
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
