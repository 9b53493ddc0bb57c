/*
 * A data/head envelope like RequestDaMainEntity; the fully qualified head type is the same
 * AcceptanceHeadEntity that the others import.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestFjxxEntity implements Serializable {

    private RequestFjxxDataEntity data;

    private cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.AcceptanceHeadEntity head;
}
