/*
 * Bundles a Head, a list of Data and a Pageinfo; it differs from RequestJsonParm only in holding
 * List<Data>, so code written for a single Data must loop over getData(), which is null until set.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.request;

import java.util.List;

/**
 * An internet-side request of several data (a batch query).
 */
public class RequestJsonListParm {
    private Head head;
    private List<Data> data;
    private Pageinfo pageinfo;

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

    public Pageinfo getPageinfo() {
        return pageinfo;
    }

    public void setPageinfo(Pageinfo pageinfo) {
        this.pageinfo = pageinfo;
    }
}
