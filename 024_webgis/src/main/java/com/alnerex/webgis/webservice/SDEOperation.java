package com.alnerex.webgis.webservice;

/**
 * SDE编辑操作类，主要包含几何对象增删改操作。
 */
public interface SDEOperation {
    /**
     * 根据图层名和表名完成插入操作。
     * @param layerName
     * @param geomStr
     * @param tableName
     * @return
     */
    boolean insertFeature(String layerName, String geomStr, String tableName);

    /**
     * 根据图层名、字段名和字段值完成插入操作。
     * @param layerName
     * @param geomStr
     * @param fieldName
     * @param fieldValue
     * @return
     */
    boolean insertFeature(String layerName, String geomStr, String fieldName, String fieldValue);

    /**
     * 根据图层名和wkt字符串插入
     * @param layerName
     * @param wktStrParent
     * @param tableName
     * @param parentID
     * @param wktStrSelf
     * @return
     */
    boolean insertFeature(String layerName, String wktStrParent, String tableName, int parentID, String wktStrSelf);

    /**
     * 根据指定layerName以及图形进行删除操作
     * @param layerName
     * @param polygon
     * @return
     */
    boolean deleteFeature(String layerName, String polygon);

    /**
     * 根据图层名修改字段属性
     * @param layerName
     * @param geomStr
     * @param fieldName
     * @param fieldValue
     * @return
     */
    boolean updateFeature(String layerName, String geomStr, String fieldName, String fieldValue);

    /**
     * 根据图层名和几何线段相交分析
     * @param layerGroup
     * @param boundaryLine
     * @param subLayer
     * @return
     */
    String intersectAnalyzeByPolygon(String layerGroup, String boundaryLine, String subLayer);

    /**
     * 根据图层名、图形以及图层字段指定字段相交分析
     * @param layerGroup
     * @param boundaryLine
     * @param subLayer
     * @param fieldName
     * @return
     */
    String intersectAnalyzeByPolygon(String layerGroup, String boundaryLine, String subLayer, String fieldName);

    /**
     * 根据图层以及图形返回相交分析
     * @param layerGroup
     * @param boundaryPoint
     * @param subLayer
     * @return
     */
    String intersectAnalyzeByPoint(String layerGroup, String boundaryPoint, String subLayer);

    /**
     * 根据参数、图形和图层名空间查询
     * @param layerGroup
     * @param wktGeometry
     * @param subLayer
     * @param type
     * @return
     */
    String spatialAnalyzeByGeometry(String layerGroup, String wktGeometry, String subLayer, short type);

    /**
     * 根据表名和查询条件判断要素是否存在
     * @param tableName
     * @param whereClause
     * @return
     */
    boolean isFeatureExist(String tableName, String whereClause);

    /**
     * Without subLayer the check covers the whole layer group; the three-argument form narrows it
     * to one sublayer.
     */
    boolean isFeatureIntersected(String layerGroup, String geometry);

    /**
     * Same check as above, limited to the given sublayer of the group.
     */
    boolean isFeatureIntersected(String layerGroup, String geometry, String subLayer);

    /**
     * 查询包含的图形
     * @param groupName
     * @param wktGeometry
     * @param wktSubField
     * @return
     */
    String containAnalysisByGeometry(String groupName, String wktGeometry, String wktSubField);

    /**
     * 字段查询
     * @param groupName
     * @param wktSubField
     * @param wktCondition
     * @return
     */
    String queryFeatureByAttribute(String groupName, String wktSubField, String wktCondition);

    /**
     * 坐标投影
     * @param geomObjStr
     * @param sourceCoorSys
     * @param targetCoorSys
     * @return
     */
    String projectGeometry(String geomObjStr, String sourceCoorSys, String targetCoorSys);

    /**
     * 获取面积
     * @param wktGeometry
     * @return
     */
    Double getGeometryArea(String wktGeometry);
}
