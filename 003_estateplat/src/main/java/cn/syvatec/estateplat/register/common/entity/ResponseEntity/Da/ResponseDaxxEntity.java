/*
 * Wraps a list of ResponseDaDataEntity records under data, with no head field.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseDaxxEntity implements Serializable {

    private List<ResponseDaDataEntity> data;

}
