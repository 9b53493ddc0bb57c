/*
 * Wraps one response as a DzzzHeadEntity head and a ResponseDzzzxxDataEntityGx data object. Both
 * are stored and returned by reference, and either stays null until set.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

public class ResponseDzzzxxEntityGx {
    private DzzzHeadEntity head;
    private ResponseDzzzxxDataEntityGx data;

    public DzzzHeadEntity getHead() {
        return head;
    }

    public void setHead(DzzzHeadEntity head) {
        this.head = head;
    }

    public ResponseDzzzxxDataEntityGx getData() {
        return data;
    }

    public void setData(ResponseDzzzxxDataEntityGx data) {
        this.data = data;
    }
}
