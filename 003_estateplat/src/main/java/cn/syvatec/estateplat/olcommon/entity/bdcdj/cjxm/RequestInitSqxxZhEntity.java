/*
 * Pairs an AcceptanceHeadEntity header, imported from the register.common package, with a
 * RequestInitSqxxDataZhEntity body. Both start as null and are set independently through their
 * setters.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.AcceptanceHeadEntity;
import java.io.Serializable;

public class RequestInitSqxxZhEntity implements Serializable {
    private AcceptanceHeadEntity head;
    private RequestInitSqxxDataZhEntity data;

    public AcceptanceHeadEntity getHead() {
        return head;
    }

    public void setHead(AcceptanceHeadEntity head) {
        this.head = head;
    }

    public RequestInitSqxxDataZhEntity getData() {
        return data;
    }

    public void setData(RequestInitSqxxDataZhEntity data) {
        this.data = data;
    }
}
