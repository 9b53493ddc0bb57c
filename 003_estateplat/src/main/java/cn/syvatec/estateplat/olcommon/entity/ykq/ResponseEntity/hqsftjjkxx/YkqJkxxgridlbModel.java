/*
 * Adds one nesting level and does nothing else: it only wraps the jkxx list of YkqJkxxModel.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqsftjjkxx;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class YkqJkxxgridlbModel implements Serializable {

    private List<YkqJkxxModel> jkxx;

}
