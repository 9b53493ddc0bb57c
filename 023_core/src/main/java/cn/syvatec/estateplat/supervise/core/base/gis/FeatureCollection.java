/*
 * Lombok-generated accessors expose a GeoJSON-style feature collection with bounding box, CRS,
 * features and field names.
 */
package cn.syvatec.estateplat.supervise.core.base.gis;

import lombok.Data;

import java.util.List;

/**
 * @comment GeoJSON返回结果数据结构。
 */
@Data
public class FeatureCollection {
    private List<Double> bbox;
    private String crs;
    private List<Features> features;
    private List<String> fields;
    /**
     * Preset, so a new instance already reports its GeoJSON type.
     */
    private String type="FeatureCollection";
}
