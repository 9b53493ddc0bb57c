package com.alnerex.webgis.webservice;

/**
 * Deprecated. The ByProID form differs only in reading results back through a temporary table
 * keyed by an identifier, so both take the same three strings.
 */
@Deprecated
public interface IntersectOraSqlAnalysis {

    /**
     * 相交分析操作
     * @param simpleGeomStr
     * @param polygonStr
     * @param fieldsName 需要返回的字段名，不填返回所有
     * @return
     */
    String doIntersectAnalysis(String simpleGeomStr, String polygonStr, String fieldsName);

    /**
     * <br/>生成临时表后，通过标识号获取数据<br/>
     * @param simpleGeomStr
     * @param polygonStr
     * @param fieldsName
     * @return
     */
    String doIntersectAnalysisByProID(String simpleGeomStr, String polygonStr, String fieldsName);
}
