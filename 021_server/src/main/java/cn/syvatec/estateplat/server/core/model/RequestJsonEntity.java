package cn.syvatec.estateplat.server.core.model;

import java.io.Serializable;

/**
 * A request to the contract system, posted as JSON: {"head": {...}, "data": {...}}.
 */
public class RequestJsonEntity implements Serializable {
    private RequestHeadEntity head;
    private RequestJsonParm data;

    public RequestHeadEntity getHead() {
        return head;
    }

    public void setHead(RequestHeadEntity head) {
        this.head = head;
    }

    public RequestJsonParm getData() {
        return data;
    }

    public void setData(RequestJsonParm data) {
        this.data = data;
    }
}
