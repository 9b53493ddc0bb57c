/*
 * Wraps a response as a StjgHead part and an HcyxxData part. Each reference stays null until its
 * setter runs, so readers must check both.
 */
package cn.syvatec.estateplat.currency.core.model.st.gajg;

import cn.syvatec.estateplat.currency.core.model.st.StjgHead;

/**
 * @Description 核查单位返回数据结构
 */
public class GnHcyxx {
    private StjgHead head;
    private HcyxxData data;

    public StjgHead getHead() {
        return head;
    }

    public void setHead(StjgHead head) {
        this.head = head;
    }

    public HcyxxData getData() {
        return data;
    }

    public void setData(HcyxxData data) {
        this.data = data;
    }
}
