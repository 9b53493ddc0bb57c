/*
 * Declares the 预测受理 查封 service: paged reads and counts for a plain set and a Gd set of GxYcslCf
 * rows, a bulk insert, a delete that takes no arguments, a lookup by bdcdyh or bdczh, and
 * conversion of a row to a Map.
 */
package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.entity.GxYcslCf;

import java.util.List;
import java.util.Map;

/**
 * <p>预测受理-查封</p>
 */
public interface GxYcslCfService {

    List<GxYcslCf> queryGxYcslCf(int start, int row);

    Integer queryCfCount();

    /**
     * Gd counterpart of queryGxYcslCf, taking the same start and row arguments.
     */
    List<GxYcslCf> queryGxYcslGdCf(int start, int row);

    Integer queryGdCfCount();

    /**
     * 查封数据新增
     *
     * @param gxYcslCfList（查封数据）
     *
     */
    int insertGxYcslCf(List<GxYcslCf> gxYcslCfList);

    /**
     * 删除查封数据
     */
    void deleteGxYcslCf();

    /**
     * 根据不动产单元号、不动产证号查询查封数据
     *
     * @param bdcdyh
     * @param bdczh
     * @return
     */
    List<GxYcslCf> queryGxYcslCfByBdcdyidOrBdcid(String bdcdyh, String bdczh);

    /**
     * 查封实体对象转为map
     *
     * @param gxYcslCf
     * @return
     */
    Map tableToMap(GxYcslCf gxYcslCf);
}
