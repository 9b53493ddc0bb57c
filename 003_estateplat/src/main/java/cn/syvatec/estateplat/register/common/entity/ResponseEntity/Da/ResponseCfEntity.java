/*
 * Wraps a ResponseDaHeadEntity head and a list of ResponseCfDataEntity rows, where data may be
 * null or empty.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseCfEntity implements Serializable {

    private ResponseDaHeadEntity head;
    private List<ResponseCfDataEntity> data;

}
