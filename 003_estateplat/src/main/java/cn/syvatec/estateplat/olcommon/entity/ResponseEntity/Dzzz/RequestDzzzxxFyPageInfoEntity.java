/*
 * Lombok bean carrying pageNumber and pageSize as Strings, so callers must parse them before doing
 * arithmetic.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestDzzzxxFyPageInfoEntity implements Serializable {

    private String pageNumber;
    private String pageSize;

}
