package com.alnerex.webgis.webservice;

/**
 * Deprecated; new code should not add calls here. featureType takes 1, 2 or 3 for point, line or
 * polygon, and attribute strings use ";" between fields and "|" between records, so values
 * containing those characters cannot be passed as they stand.
 */
@Deprecated
public interface IEditOperation {

    /**
     * 矢量要素插入操作
     * @param accessID
     * @param layerName 图层名称
     * @param featureType 要素类型，1：点要素，2：线要素，3：多边形要素
     * @param wktGeometry Well-Known Text格式的几何对象
     * @param wktAttribute 要素的各个属性字段，每个字段间用";"分割，格式为「字段名」+"="+"字段值"。如果有多条记录，记录间用"|"分割
     * @return
     */
    boolean insertFeature(String accessID, String layerName, int featureType, String wktGeometry, String wktAttribute);

    /**
     * 矢量要素更新操作
     * @param accessID
     * @param layerName 图层名称
     * @param WhereClause 属性查询语句
     * @param wktGeometry Well-Known Text格式的几何对象
     * @param featureType 要素类型，1：点要素，2：线要素，3：多边形要素
     * @param wktAttribute 要素的各个属性字段，每个字段间用";"分割，格式为「字段名」+"="+"字段值"。如果有多条记录，记录间用"|"分割
     * @return
     */
    boolean updateFeature(String accessID, String layerName, String WhereClause, String wktGeometry, int featureType, String wktAttribute);

    /**
     * 矢量要素删除操作
     * @param accessID
     * @param layerName 图层名称
     * @param whereClause 属性查询语句
     * @return
     */
    boolean deleteFeature(String accessID, String layerName, String whereClause);

    /**
     * 属性要素集合查询操作
     * @param accessID
     * @param layerName 图层名称
     * @param subfields 返回属性的字段
     * @param whereClause 属性查询语句(省略where关键字)
     * @param orderByClause 要素集合的排列顺序(省略order by关键字)
     * @return
     */
    String queryFeatureByFields(String accessID, String layerName, String subfields, String whereClause, String orderByClause);

    /**
     * 按范围查询要素集合
     * @param accessID
     * @param layerName 图层名称
     * @param wktGeometry Well-Known Text格式的几何对象
     * @param subfields 返回属性的字段
     * @return
     */
    String queryFeatureByExtent(String accessID, String layerName, String wktGeometry, String subfields);

    /**
     * 空间要素集合查询操作
     * @param accessID
     * @param layerName 图层名称
     * @param method 空间查询方式
     * @param wktGeometry Well-Known Text格式的几何对象
     * @param attributeQuery 属性查询语句
     * @param subfields 返回属性的字段
     * @return
     */
    String queryFeatureByGeometry(String accessID, String layerName, int method, String wktGeometry, String attributeQuery, String subfields);

}
