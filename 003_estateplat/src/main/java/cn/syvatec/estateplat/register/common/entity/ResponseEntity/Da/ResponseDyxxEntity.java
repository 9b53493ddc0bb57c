/*
 * Wraps a list of ResponseDyDataEntity under data; the fully qualified type names the same class
 * in this package.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDyxxEntity implements Serializable {

    private java.util.List<cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDyDataEntity> data;

}
