/*
 * Pairs a StjgHead with a GnjgData, which in turn holds the list of Cxjg entries. Both parts are
 * null until set.
 */
package cn.syvatec.estateplat.currency.core.model.st.gajg;

import cn.syvatec.estateplat.currency.core.model.st.StjgHead;

public class Gnjg {
    private StjgHead head ;
    private GnjgData data ;

    public StjgHead getHead() {
        return head;
    }

    public void setHead(StjgHead head) {
        this.head = head;
    }

    public GnjgData getData() {
        return data;
    }

    public void setData(GnjgData data) {
        this.data = data;
    }
}
