/*
 * Holds two area values as primitive doubles, which default to zero.
 */
package cn.syvatec.estateplat.supervise.core.base.gis;

import lombok.Data;

/**
 * @comment Properties实体
 */
@Data
public class Properties {
    private double detailArea;
    private double SHAPE_AREA;
}
