/*
 * Pairs a RequestDaHeadEntity head with a RequestDaDataEntity data as one serializable Lombok
 * bean.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestDaEntity implements Serializable {

    private RequestDaHeadEntity head;
    private RequestDaDataEntity data;

}
