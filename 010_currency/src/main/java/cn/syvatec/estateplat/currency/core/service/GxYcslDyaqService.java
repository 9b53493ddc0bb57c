/*
 * Declares the 预测受理 抵押 service, shaped like the 查封 one: a bulk insert of GxYcslDyaq rows, a delete
 * that takes no arguments, paged reads and counts for a plain set and a Gd set, a lookup by bdcdyh
 * or bdczh, and conversion of a row to a Map.
 */
package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.entity.GxYcslDyaq;

import java.util.List;
import java.util.Map;

/**
 * <p>预测受理-抵押</p>
 */
public interface GxYcslDyaqService {

    int insertGxYcslDyaq(List<GxYcslDyaq> gxYcslDyaqList);

    void deleteGxYcslDyaq();


    List<GxYcslDyaq> queryGxYcslDyaq(int start, int row);

    List<GxYcslDyaq> queryGxYcslGdDyaq(int start, int row);

    Integer queryDyaqCount();

    Integer queryGdDyaqCount();

    /**
     * 根据不动产单元号、不动产证号查询抵押权数据
     *
     * @param bdcdyh
     * @param bdczh
     * @return
     */
    List<GxYcslDyaq> queryGxYcslDyaqByBdcdyidOrBdcid(String bdcdyh, String bdczh);

    /**
     * 查询实体对象转为map
     *
     * @param gxYcslDyaq
     * @return
     */
    Map tableToMap(GxYcslDyaq gxYcslDyaq);
}
