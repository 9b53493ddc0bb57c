/*
 * GeoJSON feature with a geometry and properties; type defaults to Feature.
 */
package cn.syvatec.estateplat.supervise.core.base.gis;

import lombok.Data;

/**
 * @comment GeoJSON要素：几何与属性。
 */
@Data
public class Features {
    private Object geometry;
    private Properties properties;
    private String type = "Feature";
}
