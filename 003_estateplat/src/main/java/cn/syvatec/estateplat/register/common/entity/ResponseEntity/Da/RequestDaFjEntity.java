/*
 * Pairs the same RequestDaHeadEntity head as RequestDaEntity with a RequestDaFjDataEntity data.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestDaFjEntity implements Serializable {

    private RequestDaHeadEntity head;
    private RequestDaFjDataEntity data;

}
