/*
 * Request envelope pairing a fastjson JSONObject body with a RequestHeadEntity head, which
 * declares no fields of its own.
 */
package cn.syvatec.estateplat.bank.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * RequestJsonEntity
 */
public class RequestJsonEntity implements Serializable {
    /**
     * Values are read by key, not through typed getters.
     */
    private JSONObject data;
    private RequestHeadEntity head;

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public RequestHeadEntity getHead() {
        return head;
    }

    public void setHead(RequestHeadEntity head) {
        this.head = head;
    }
}
