/*
 * Hand-written envelope of an AcceptanceHeadEntity head and, in data, a list of
 * RequestYgxxHeadEntity. Those items are the data rows, not the head, despite their name. With no
 * Lombok, equality is object identity.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query;

import java.util.List;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.AcceptanceHeadEntity;
import java.io.Serializable;

public class RequestYgxxEntity implements Serializable {
    private AcceptanceHeadEntity head;
    private List<RequestYgxxHeadEntity> data;

    public AcceptanceHeadEntity getHead() {
        return head;
    }

    public void setHead(AcceptanceHeadEntity head) {
        this.head = head;
    }

    public List<RequestYgxxHeadEntity> getData() {
        return data;
    }

    public void setData(List<RequestYgxxHeadEntity> data) {
        this.data = data;
    }
}
