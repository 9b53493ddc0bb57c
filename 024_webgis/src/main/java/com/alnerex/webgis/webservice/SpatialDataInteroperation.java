package com.alnerex.webgis.webservice;

/**
 * 描述：数据导入导出接口
 */
public interface SpatialDataInteroperation {
    /**
     * 导出图层至SHP文件
     * @param sdeTable 图层名称
     * @param fullPath SHP文件路径
     * @param wktGeometry Well-Known Text格式的几何对象
     * @return 是否导出成功
     */
    boolean exportToShp(String sdeTable, String fullPath, String wktGeometry);

    /**
     * 导入SHP文件至图层
     * @param sdeTable 图层名称
     * @param fullPath SHP文件路径
     * @return 是否导入成功
     */
    boolean importFromShp(String sdeTable, String fullPath);

    /**
     * 导入SHP文件至图层，导入时忽略指定的属性字段
     * @param sdeTable 图层名称
     * @param fullPath SHP文件路径
     * @param ignoreFields 忽略属性字段
     * @return 是否导入成功
     */
    boolean imporFromShpExtra(String sdeTable, String fullPath, String ignoreFields);
}
