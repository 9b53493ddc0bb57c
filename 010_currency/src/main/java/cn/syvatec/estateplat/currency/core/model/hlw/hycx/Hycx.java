package cn.syvatec.estateplat.currency.core.model.hlw.hycx;

import cn.syvatec.estateplat.currency.core.model.hlw.response.ResponseHeadEntity;

import java.util.List;

/**
 * The answer of the marriage query (婚姻查询, /rest/v1.0/wwsq/hyxxcx): its head and the marriage records found.
 */
public class Hycx {
    private ResponseHeadEntity head;
    private List<HhycxData> data;

    public ResponseHeadEntity getHead() {
        return head;
    }

    public void setHead(ResponseHeadEntity head) {
        this.head = head;
    }

    public List<HhycxData> getData() {
        return data;
    }

    public void setData(List<HhycxData> data) {
        this.data = data;
    }
}
