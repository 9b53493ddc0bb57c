package cn.syvatec.estateplat.currency.core.model.hlw.response;

import java.io.Serializable;

/**
 * 010's answer to the internet side: a head and the data asked for.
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
