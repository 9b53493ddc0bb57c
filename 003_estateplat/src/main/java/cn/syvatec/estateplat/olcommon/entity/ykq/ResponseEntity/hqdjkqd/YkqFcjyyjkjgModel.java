/*
 * Holds the Strings fhm and fhxx, the same pair that YkqJkxxgridModel carries.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqdjkqd;

import java.io.Serializable;
import lombok.Data;

@Data
public class YkqFcjyyjkjgModel implements Serializable {

    private String fhm;
    private String fhxx;
}
