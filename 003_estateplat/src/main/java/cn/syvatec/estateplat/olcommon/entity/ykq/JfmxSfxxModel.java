/*
 * Pairs one ResponseBdcSlSfxxDO with a list of JfmxSfxm, each of which holds only ssje;
 * YkqJfmxModel keeps these in bdcSfxxDTOS.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq;

import java.io.Serializable;
import java.util.List;
import lombok.Data;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSfxxDO;

@Data
public class JfmxSfxxModel implements Serializable {

    private ResponseBdcSlSfxxDO bdcSlSfxxDO;
    private List<JfmxSfxm> bdcSlSfxmDOS;
}
