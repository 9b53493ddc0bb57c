/*
 * Wraps the list fcjydjkxxhqlist of YkqFcjydjkxxhqModel items, which RequestYkqHqsftjjkxxEntity
 * carries as its data.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity;

import cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity.hqsftjjkxx.YkqFcjydjkxxhqModel;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestYkqHqsftjjkxxData implements Serializable {

    private List<YkqFcjydjkxxhqModel> fcjydjkxxhqlist;

}
