/*
 * Posts form parameters to a URL through Hutool's HttpUtil and returns the response body as a
 * string.
 */
package cn.syvatec.estateplat.supervise.core.utils.http;

import java.util.Map;

/**
 * HTTP(S) 请求工具类
 */
public class HttpUtil {

    /**
     * 以表单参数POST请求，返回响应内容
     */
    public static String doHttpsPost(String url, Map<String, Object> params) {
        return cn.hutool.http.HttpUtil.post(url, params);
    }
}
