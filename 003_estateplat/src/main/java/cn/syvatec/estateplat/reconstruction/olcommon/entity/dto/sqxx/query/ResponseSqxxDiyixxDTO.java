package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxYiyixxDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Same shape as GxYySqxxYiyixxDO; the generated equals compares the inherited values.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ResponseSqxxDiyixxDTO extends GxYySqxxYiyixxDO {
}
