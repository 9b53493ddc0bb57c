/*
 * Response envelope of a ResponseHeadEntity head and a payload typed Object, so the payload may be
 * a map, a list or a bean, and readers must cast or convert it before use.
 */
package cn.syvatec.estateplat.bank.model;

import java.io.Serializable;

/**
 * ResponseEntity
 */
public class ResponseEntity implements Serializable {
    private ResponseHeadEntity head;
    private Object data;

    public ResponseHeadEntity getHead() {
        return head;
    }

    public void setHead(ResponseHeadEntity head) {
        this.head = head;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
