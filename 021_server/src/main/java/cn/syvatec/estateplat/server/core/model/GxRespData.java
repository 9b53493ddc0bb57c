package cn.syvatec.estateplat.server.core.model;

import java.util.Map;

/**
 * An answer of the supervision exchange (监管互换): its head (code, paging) and its data.
 */
public class GxRespData {
    private Map<String, Object> head;
    private Map<String, Object> data;

    public Map<String, Object> getHead() {
        return head;
    }

    public void setHead(Map<String, Object> head) {
        this.head = head;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
