/*
 * Declares two calls that return strings: one takes a string key, the other a JSONObject.
 */
package cn.syvatec.estateplat.currency.service.sw.rd;

import com.alibaba.fastjson.JSONObject;

public interface SwService {
    /**
     * 核税
     */
    String hs(String ybusslsh);

    String jszt(JSONObject data);
}
