/*
 * Holds one String, bdcdyh, with Lombok-generated accessors and equality.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import lombok.Data;
import java.io.Serializable;

@Data
public class ResponseZsxxDataEntity implements Serializable {
    private String bdcdyh;
}
