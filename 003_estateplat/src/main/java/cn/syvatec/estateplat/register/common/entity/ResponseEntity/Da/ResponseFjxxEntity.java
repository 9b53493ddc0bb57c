/*
 * Wraps a single ResponseFjListEntity under data; Lombok @Data supplies accessors, equals,
 * hashCode and toString.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseFjxxEntity implements Serializable {

    private cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseFjListEntity data;

}
