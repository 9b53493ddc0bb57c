/*
 * Plain holder that pairs a typed head with a data payload of any type, without checking either.
 */
package cn.syvatec.estateplat.server.core.model.rest;

/**
 * A fund supervision answer: its head and its data.
 */
public class ResponseJyjgEntity {
    private ResponseJyjgHeadEntity head;
    /**
     * Typed as Object so any payload shape fits; readers must cast it.
     */
    private Object data;

    public ResponseJyjgHeadEntity getHead() {
        return head;
    }

    public void setHead(ResponseJyjgHeadEntity head) {
        this.head = head;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
