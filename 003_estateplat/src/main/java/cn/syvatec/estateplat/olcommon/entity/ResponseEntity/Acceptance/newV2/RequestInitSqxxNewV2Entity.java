/*
 * Hand-written envelope pairing an AcceptanceHeadEntity head with a RequestInitSqxxDataNewV2Entity
 * data body, so the nesting runs envelope, then data, then its bdcdyxx items; both parts are null
 * until set.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.newV2;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.AcceptanceHeadEntity;
import java.io.Serializable;

public class RequestInitSqxxNewV2Entity implements Serializable {
    private AcceptanceHeadEntity head;
    private RequestInitSqxxDataNewV2Entity data;

    public AcceptanceHeadEntity getHead() {
        return head;
    }

    public void setHead(AcceptanceHeadEntity head) {
        this.head = head;
    }

    public RequestInitSqxxDataNewV2Entity getData() {
        return data;
    }

    public void setData(RequestInitSqxxDataNewV2Entity data) {
        this.data = data;
    }
}
