/*
 * Pairs a ResponseBdcSlSfxxDO, the same type JfmxSfxxModel holds, with a list of
 * ResponseBdcSlSfxmDO items. Unlike in JfmxSfxxModel, the list items are the response type itself
 * rather than JfmxSfxm.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq;

import java.io.Serializable;
import lombok.Data;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSfxxDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSfxmDO;
import java.util.List;

@Data
public class JfmxWxjjModel implements Serializable {

    private ResponseBdcSlSfxxDO bdcSlWxjjxxDO;
    private List<ResponseBdcSlSfxmDO> bdcSlWxjjxmDOS;
}
