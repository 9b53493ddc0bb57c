/*
 * Wraps the register module's ResponseMainHeadEntity head with a ResponseInitSqxxDataEntity data,
 * the same shape as ResponeDyTsMainEntity with its DyTsData.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseInitSqxxEntity implements Serializable {

    private cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity head;
    private ResponseInitSqxxDataEntity data;

}
