/*
 * Declares the 预测受理 异议 service: a bulk insert of GxYcslYy rows, a delete that takes no arguments,
 * paged reads and counts for a plain set and a Gd set, a lookup by bdcdyh or bdczh, and conversion
 * of a row to a Map.
 */
package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.entity.GxYcslYy;

import java.util.List;
import java.util.Map;

/**
 * <p>预测受理-异议</p>
 */
public interface GxYcslYyService {
    /**
     * 异议数据入库
     *
     * @param gxYcslYyList
     */
    int insertGxYcslYy(List<GxYcslYy> gxYcslYyList);

    /**
     * 删除预测受理数据
     */
    void deleteGxYcslYy();

    List<GxYcslYy> queryGxYcslYy(int start, int row);

    List<GxYcslYy> queryGxYcslGdYy(int start, int row);

    /**
     * These are the counts for the plain and Gd sets that queryGxYcslYy and queryGxYcslGdYy read.
     */
    Integer queryYyCount();
    Integer queryGdYyCount();

    /**
     * 根据不动产单元号、不动产证号查询异议数据
     *
     * @param bdcdyh
     * @param bdczh
     * @return
     */
    List<GxYcslYy> queryGxYcslCfByBdcdyidOrBdcid(String bdcdyh, String bdczh);

    /**
     * 查询实体对象转为map
     */
    Map tableToMap(GxYcslYy gxYcslYy);
}
