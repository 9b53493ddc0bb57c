package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxCfxxDO;
import lombok.Data;

/**
 * Adds no fields to GxYySqxxCfxxDO, so the generated equals compares no inherited values.
 */
@Data
public class ResponseSqxxCfxxDTO extends GxYySqxxCfxxDO {
}
