/*
 * Pairs the shared ResponseYkqHeadEntity head with a ResponseYkqHqsftjjkxxData payload under data.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseYkqHqsftjjkxxEntity implements Serializable {

    private ResponseYkqHeadEntity head;
    private ResponseYkqHqsftjjkxxData data;

}
