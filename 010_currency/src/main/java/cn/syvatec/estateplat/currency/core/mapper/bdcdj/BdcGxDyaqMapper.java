package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.currency.core.entity.GxYcslDyaq;

import java.util.List;
import java.util.Map;

/**
 * Shared mortgages come in live and archive (Gd) variants, each with query, count and qlid
 * methods.
 */
public interface BdcGxDyaqMapper {

    /**
     * 查询共享的抵押信息
     * @param params
     * @return
     */
    List<GxYcslDyaq> queryGxYcslDyaq(Map params);

    /**
     * 查询共享的抵押档案信息
     * @param params
     * @return
     */
    List<GxYcslDyaq> queryGxYcslGdDyaq(Map params);

    /**
     * 查询需要共享的抵押数量
     * @return
     */
    Integer queryDyaqCount();

    /**
     * 查询需要共享的抵押档案数量
     * @return
     */
    Integer queryGdDyaqCount();

    /**
     * 查询需要共享的抵押权利id
     * @param params
     * @return
     */
    List<String> queryDyQlid(Map params);

    /**
     * 查询需要共享的抵押档案权利id
     * @param params
     * @return
     */
    List<String> queryGdDyQlid(Map params);

    /**
     * 未匹配的共享档案抵押信息
     * @param params
     * @return
     */
    List<GxYcslDyaq> queryGxYcslGdDyaqNotPp(Map params);
}
