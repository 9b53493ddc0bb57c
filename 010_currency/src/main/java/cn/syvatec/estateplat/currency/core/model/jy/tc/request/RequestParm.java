/*
 * Pairs a RequestHead with a RequestData. Both are stored by reference and stay null until set, so
 * the two parts can be built separately and set in either order.
 */
package cn.syvatec.estateplat.currency.core.model.jy.tc.request;

/**
 * 太仓交易系统的请求: head and data
 */
public class RequestParm {
    private RequestHead head;
    private RequestData data;

    public RequestHead getHead() {
        return head;
    }

    public void setHead(RequestHead head) {
        this.head = head;
    }

    public RequestData getData() {
        return data;
    }

    public void setData(RequestData data) {
        this.data = data;
    }
}
