package com.alnerex.webgis.webservice;

/**
 * 描述：相交分析服务接口，按照SDE中图层的几何对象进行相交分析。
 */
@Deprecated
public interface IIntersectAnalysis {

    /**
     * 相交分析操作
     * @param simpleGeomStr
     * @param polygonStr
     * @return
     */
    String doIntersectAnalysis(String simpleGeomStr, String polygonStr);

    /**
     * 相交分析操作。
     * @param layerName 表名
     * @param wktGeometry Well-Known Text格式的几何对象
     * @param subFields 返回属性的字段
     * @param whereClause 属性查询语句
     * @param accessID 如果存在，则以图层集的方式进行查询
     * @return
     */
    String doIntersectAnalysis(String layerName, String wktGeometry, String subFields, String whereClause, String accessID);
}
