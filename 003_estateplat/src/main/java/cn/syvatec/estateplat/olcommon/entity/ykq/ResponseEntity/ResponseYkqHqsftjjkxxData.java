/*
 * Wraps one YkqJkxxgridModel under jkxxgrid, which in turn nests YkqJkxxgridlbModel and its jkxx
 * list.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity;

import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqsftjjkxx.YkqJkxxgridModel;
import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseYkqHqsftjjkxxData implements Serializable {

    private YkqJkxxgridModel jkxxgrid;
}
