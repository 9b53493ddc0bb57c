/*
 * Bundles a Head, one Data and a Pageinfo through plain accessors; each part is null until set, so
 * getData().getXmid() throws NullPointerException when no data was given.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.request;

/**
 * An internet-side request: head, data and page.
 */
public class RequestJsonParm {
    private Head head;
    private Data data;
    private Pageinfo pageinfo;

    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Pageinfo getPageinfo() {
        return pageinfo;
    }

    public void setPageinfo(Pageinfo pageinfo) {
        this.pageinfo = pageinfo;
    }
}
