/*
 * Lombok bean of a single xmid String, the element type of ResponseSdqxmEntity.errList.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.sdqgh;

import java.io.Serializable;
import lombok.Data;

@Data
public class SdqxmErrEntity implements Serializable {

    private String xmid;

}
