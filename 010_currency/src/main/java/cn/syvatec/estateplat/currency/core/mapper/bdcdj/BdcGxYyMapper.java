package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.currency.core.entity.GxYcslYy;

import java.util.List;
import java.util.Map;

/**
 * Shared objections come in live and archive (Gd) variants, each with query, count and qlid
 * methods.
 */
public interface BdcGxYyMapper {
    /**
     * 查询共享的异议信息
     * @param params
     * @return
     */
    List<GxYcslYy> queryGxYcslYy(Map params);

    /**
     * 查询共享的档案异议信息
     * @param params
     * @return
     */
    List<GxYcslYy> queryGxYcslGdYy(Map params);

    /**
     * 查询共享异议数量
     * @return
     */
    Integer queryYyCount();

    /**
     * 查询档案共享异议数量
     * @return
     */
    Integer queryGdYyCount();

    /**
     * 查询异议的权利id
     * @param params
     * @return
     */
    List<String> queryYyQlid(Map params);

    /**
     * 查询档案异议的权利id
     * @param params
     * @return
     */
    List<String> queryGdYyQlid(Map params);
}
