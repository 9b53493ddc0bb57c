package cn.syvatec.estateplat.currency.core.model.hlw.bozhou;

import java.io.Serializable;

/**
 * The answer of the internet side's queries of Bozhou (亳州, /rest/version1.0/wwsq/*, /V1.0/wwsq/*): its head and data.
 */
public class YdyhResponseEntity implements Serializable {
    private YdyhResponseHeadEntity head;
    private Object data;

    public YdyhResponseHeadEntity getHead() {
        return head;
    }

    public void setHead(YdyhResponseHeadEntity head) {
        this.head = head;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
