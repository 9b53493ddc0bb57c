/*
 * Lombok envelope pairing a ResponseMainHeadEntity head with a ResponeDzzzCxFyDataEntity page,
 * whose cxnr list holds DzzxxCxFyEntity items.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity;
import java.io.Serializable;
import lombok.Data;

@Data
public class ResponeDzzzCxFyEntity implements Serializable {

    private ResponeDzzzCxFyDataEntity data;
    private ResponseMainHeadEntity head;
}
