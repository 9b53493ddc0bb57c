/*
 * Pairs fcjyyjkjg, a YkqFcjyyjkjgModel with fhm and fhxx, with fcjyyjsksj, whose type declares no
 * fields and so carries nothing.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity;

import java.io.Serializable;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqdjkqd.YkqFcjyyjkjgModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqdjkqd.YkqFcjyyjsksjModel;
import lombok.Data;

@Data
public class ResponseYkqHqdjkqdData implements Serializable {

    private YkqFcjyyjkjgModel fcjyyjkjg;
    private YkqFcjyyjsksjModel fcjyyjsksj;
}
