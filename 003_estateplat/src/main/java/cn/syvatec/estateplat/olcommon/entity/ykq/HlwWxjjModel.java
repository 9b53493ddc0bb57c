/*
 * Has the same sfzt and sfztmc pair as HlwSfxxModel, but its list holds ResponseBdcSlSfxmDO items
 * taken directly from the Sfssxx response package.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq;

import java.io.Serializable;
import lombok.Data;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSfxmDO;
import java.util.List;

@Data
public class HlwWxjjModel implements Serializable {

    private String sfzt;
    private String sfztmc;
    private List<ResponseBdcSlSfxmDO> wxjjMxList;
}
