/*
 * Wraps the list fcjyyjsklist of YkqFcjyyjskModel items; it is null until set, and Lombok's
 * equality compares the lists element by element.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity;

import java.io.Serializable;
import cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity.hqdjkqd.YkqFcjyyjskModel;
import java.util.List;
import lombok.Data;

@Data
public class RequestYkqHqdjkqdData implements Serializable {

    private List<YkqFcjyyjskModel> fcjyyjsklist;
}
