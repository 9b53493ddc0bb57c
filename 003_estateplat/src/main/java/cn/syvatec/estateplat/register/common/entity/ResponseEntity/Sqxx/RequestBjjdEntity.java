/*
 * Request envelope pairing a RequestDaHeadEntity head with a RequestBjjdDataEntity body; both are
 * stored and returned by reference, so a change made through one holder is seen by every holder of
 * that object.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Sqxx;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.RequestDaHeadEntity;
import java.io.Serializable;

public class RequestBjjdEntity implements Serializable {
    private RequestDaHeadEntity head;
    private RequestBjjdDataEntity data;

    public RequestDaHeadEntity getHead() {
        return head;
    }

    public void setHead(RequestDaHeadEntity head) {
        this.head = head;
    }

    public RequestBjjdDataEntity getData() {
        return data;
    }

    public void setData(RequestBjjdDataEntity data) {
        this.data = data;
    }
}
