package cn.syvatec.estateplat.currency.core.model.hlw.cxygxx;

import cn.syvatec.estateplat.currency.core.model.hlw.request.Data;
import cn.syvatec.estateplat.currency.core.model.hlw.request.Head;

import java.util.List;

/**
 * The internet side's advance-notice query: its head and the list of terms (holder, ID, notice number, location, unit).
 */
public class YgxxRequest {
    private Head head;
    private List<Data> data;

    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }
}
