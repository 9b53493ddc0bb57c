/*
 * Lombok wrapper whose only field holds one RequestDzzzxxDataEntity.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestDzzzxxEntity implements Serializable {

    private RequestDzzzxxDataEntity data;

}
