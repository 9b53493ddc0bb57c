/*
 * Pairs one RequestQlrxxDataEntity body with an AcceptanceHeadEntity head, and @Data compares the
 * body by its field values.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.AcceptanceHeadEntity;
import java.io.Serializable;
import lombok.Data;

@Data
public class RequestQlrxxEntity implements Serializable {

    private RequestQlrxxDataEntity data;
    private AcceptanceHeadEntity head;
}
