package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxYiyixxDO;
import lombok.Data;

/**
 * Same shape as GxYySqxxYiyixxDO. With no own fields, inherited values take no part in the
 * generated equals.
 */
@Data
public class ResponseSqxxDiyixxDTO extends GxYySqxxYiyixxDO {
}
