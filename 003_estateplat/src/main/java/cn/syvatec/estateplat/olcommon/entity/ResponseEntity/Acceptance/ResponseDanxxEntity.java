/*
 * Wraps an archive answer, pairing the register module's ResponseMainHeadEntity head with a
 * ResponseDanxxDataEntity data; Lombok generates the accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDanxxEntity implements Serializable {

    private cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity head;
    private ResponseDanxxDataEntity data;

}
