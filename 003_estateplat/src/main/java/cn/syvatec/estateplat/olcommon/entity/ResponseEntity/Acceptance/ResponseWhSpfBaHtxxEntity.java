/*
 * Wraps the register module's ResponseMainHeadEntity head with a ResponseWhSpfBaHtxxDataEntity
 * data; Lombok generates the accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseWhSpfBaHtxxEntity implements Serializable {

    private cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity head;
    private ResponseWhSpfBaHtxxDataEntity data;

}
