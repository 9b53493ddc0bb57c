package cn.syvatec.estateplat.olcommon.entity.ykq;

import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlHsxxMxDO;
import java.io.Serializable;

/**
 * A tax assessment's detail of the pushed fees (JfmxSwxxModel.bdcSlHsxxMxDOList): the same shape as the detail of
 * ResponseBdcSwxxDtos, whose twin JfmxSwxxModel is (its tax assessment bdcSlHsxxDO is the same class).
 */
public class JfmxHsxxMx extends ResponseBdcSlHsxxMxDO implements Serializable {

}
