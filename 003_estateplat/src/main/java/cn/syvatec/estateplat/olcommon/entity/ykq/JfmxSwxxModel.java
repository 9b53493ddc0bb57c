/*
 * Pairs one ResponseBdcSlHsxxDO with its list of JfmxHsxxMx details; YkqJfmxModel keeps these in
 * bdcSwxxDTOS.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq;

import java.io.Serializable;
import java.util.List;
import lombok.Data;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlHsxxDO;

@Data
public class JfmxSwxxModel implements Serializable {

    private ResponseBdcSlHsxxDO bdcSlHsxxDO;
    private List<JfmxHsxxMx> bdcSlHsxxMxDOList;
}
