package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.currency.core.entity.GxYcslYg;

import java.util.List;
import java.util.Map;

/**
 * Shared advance notices come in live and archive (Gd) variants. The spelling "querYgy" is part of
 * the method names and must match the mapper XML.
 */
public interface BdcGxYgMapper {

    /**
     * 查询共享预告信息
     * @param params
     * @return
     */
    List<GxYcslYg> queryGxYcslYg(Map params);

    /**
     * 查询共享档案预告信息
     * @param params
     * @return
     */
    List<GxYcslYg> queryGxYcslGdYg(Map params);

    /**
     * 共享预告信息日志数量
     * @return
     */
    Integer querYgyCount();

    /**
     * 共享档案预告信息日志数量
     * @return
     */
    Integer queryGdYgCount();

    /**
     * 查询预告权利id
     * @param params
     * @return
     */
    List<String> querYgyQlid(Map params);

    /**
     * 查询档案预告权利id
     * @param params
     * @return
     */
    List<String> queryGdYgQlid(Map params);
}
