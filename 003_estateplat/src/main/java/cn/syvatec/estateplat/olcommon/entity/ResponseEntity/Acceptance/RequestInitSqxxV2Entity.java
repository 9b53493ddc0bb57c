/*
 * Pairs a single RequestInitSqxxDataV2Entity body, not a list, with an AcceptanceHeadEntity head,
 * and @Data supplies the accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestInitSqxxV2Entity implements Serializable {

    private RequestInitSqxxDataV2Entity data;

    private cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.AcceptanceHeadEntity head;
}
