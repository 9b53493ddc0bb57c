/*
 * Pairs an AcceptanceHeadEntity with a list of RequestInitSqxxDataEntity, whereas
 * RequestInitSqxxAndFjEntity holds a single RequestInitSqxxData object instead. The accessors keep
 * references, and equality stays by identity.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.util.List;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.AcceptanceHeadEntity;
import java.io.Serializable;

public class RequestInitSqxxEntity implements Serializable {
    private AcceptanceHeadEntity head;
    private List<RequestInitSqxxDataEntity> data;

    public AcceptanceHeadEntity getHead() {
        return head;
    }

    public void setHead(AcceptanceHeadEntity head) {
        this.head = head;
    }

    public List<RequestInitSqxxDataEntity> getData() {
        return data;
    }

    public void setData(List<RequestInitSqxxDataEntity> data) {
        this.data = data;
    }
}
