/*
 * Bean pairing a ShztHead with a ShztData; both start null and are set only through the setters,
 * with no checks.
 */
package cn.syvatec.estateplat.currency.core.model.jy.zj.shzt;

public class Shzt {
    private ShztHead head;
    private ShztData data;
    public ShztHead getHead() {
        return head;
    }
    public void setHead(ShztHead head) {
        this.head = head;
    }
    public ShztData getData() {
        return data;
    }
    public void setData(ShztData data) {
        this.data = data;
    }

}
