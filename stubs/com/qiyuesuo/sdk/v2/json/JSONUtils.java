package com.qiyuesuo.sdk.v2.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qiyuesuo.sdk.v2.response.SdkResponse;

/**
 * Stand-in for the Qiyuesuo e-signature SDK (the SDK is not on an open registry): written from 003_estateplat's callers: an answer's JSON read into its code, message and result (by fastjson).
 */
public class JSONUtils {

    public static <T> SdkResponse<T> toQysResponse(String response, Class<T> resultType) {
        JSONObject json = JSON.parseObject(response);
        SdkResponse<T> sdkResponse = new SdkResponse<>();
        sdkResponse.setCode(json.getIntValue("code"));
        sdkResponse.setMessage(json.getString("message"));
        if (json.get("result") != null) {
            sdkResponse.setResult(json.getObject("result", resultType));
        }
        return sdkResponse;
    }

    public static SdkResponse<Object> toQysResponse(String response) {
        return toQysResponse(response, Object.class);
    }
}
