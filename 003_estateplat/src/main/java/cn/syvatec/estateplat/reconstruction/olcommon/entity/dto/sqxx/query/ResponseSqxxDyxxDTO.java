/*
 * Exposes GxYySqxxHtxxDO unchanged as a query response type.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxHtxxDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper is false and no fields are declared, so equals compares no values.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class ResponseSqxxDyxxDTO extends GxYySqxxHtxxDO {
}
