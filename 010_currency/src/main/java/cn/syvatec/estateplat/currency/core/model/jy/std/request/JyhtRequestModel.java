package cn.syvatec.estateplat.currency.core.model.jy.std.request;

/**
 * A contract query sent to the new houses' contract system: its head and its terms
 */
public class JyhtRequestModel {
    private JyhtRequestHead head;
    private JyhtRequestData data;

    public JyhtRequestHead getHead() {
        return head;
    }

    public void setHead(JyhtRequestHead head) {
        this.head = head;
    }

    public JyhtRequestData getData() {
        return data;
    }

    public void setData(JyhtRequestData data) {
        this.data = data;
    }
}
