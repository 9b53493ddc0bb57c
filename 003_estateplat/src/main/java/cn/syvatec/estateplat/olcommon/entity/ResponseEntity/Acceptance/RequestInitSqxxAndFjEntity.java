/*
 * Wraps an AcceptanceHeadEntity and a RequestInitSqxxData body, which in turn holds the sqxx,
 * fjxx, wlxx and sfxx lists and the wxbl map. The accessors store and return references unchanged.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.AcceptanceHeadEntity;
import java.io.Serializable;

public class RequestInitSqxxAndFjEntity implements Serializable {
    private AcceptanceHeadEntity head;
    private RequestInitSqxxData data;

    public AcceptanceHeadEntity getHead() {
        return head;
    }

    public void setHead(AcceptanceHeadEntity head) {
        this.head = head;
    }

    public RequestInitSqxxData getData() {
        return data;
    }

    public void setData(RequestInitSqxxData data) {
        this.data = data;
    }
}
