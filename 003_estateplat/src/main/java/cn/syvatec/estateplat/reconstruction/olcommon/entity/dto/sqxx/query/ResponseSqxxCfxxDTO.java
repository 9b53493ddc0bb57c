package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxCfxxDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Adds no fields to GxYySqxxCfxxDO; the generated equals compares the inherited values.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ResponseSqxxCfxxDTO extends GxYySqxxCfxxDO {
}
