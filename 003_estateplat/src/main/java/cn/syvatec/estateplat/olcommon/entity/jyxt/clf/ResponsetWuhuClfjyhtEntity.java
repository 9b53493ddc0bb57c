/*
 * Pairs a ResponseDataEntity with a head whose nested type from the register module is named in
 * full.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt.clf;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponsetWuhuClfjyhtEntity implements Serializable {

    private ResponseDataEntity data;
    private cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaHeadEntity head;

}
