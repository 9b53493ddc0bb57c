/*
 * Pairs the shared ResponseYkqHeadEntity head with a ResponseYkqHqdjkqdData payload under data.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseYkqHqdjkqdEntity implements Serializable {

    private ResponseYkqHeadEntity head;
    private ResponseYkqHqdjkqdData data;
}
