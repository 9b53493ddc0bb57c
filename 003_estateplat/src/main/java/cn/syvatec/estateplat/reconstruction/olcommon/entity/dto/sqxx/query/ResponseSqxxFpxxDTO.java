/*
 * Extends GxYySqxxFpxxDO with display names for the land parcel category and bill type.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxFpxxDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equals and hashCode use only dkflmc and pjlxmc, not inherited values.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class ResponseSqxxFpxxDTO extends GxYySqxxFpxxDO {
    /**
     * 地块分类名称
     */
    private String dkflmc;
    /**
     * 票据类型名称
     */
    private String pjlxmc;
}
