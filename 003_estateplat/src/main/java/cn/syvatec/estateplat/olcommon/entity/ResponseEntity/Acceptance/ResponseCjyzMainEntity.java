/*
 * Holds a bdcdyhList of ResponseCjyzInfoEntity, and @Data equality compares the list element by
 * element.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseCjyzMainEntity implements Serializable {

    private List<ResponseCjyzInfoEntity> bdcdyhList;

}
