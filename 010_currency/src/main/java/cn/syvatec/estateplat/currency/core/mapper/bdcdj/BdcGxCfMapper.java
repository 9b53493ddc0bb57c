package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.currency.core.entity.GxYcslCf;

import java.util.List;
import java.util.Map;

/**
 * Shared seizure data comes in two forms, live and archive (Gd), each with query, count and qlid
 * methods.
 */
public interface BdcGxCfMapper {

    /**
     * 查询共享的查封信息
     * @param params
     * @return
     */
    List<GxYcslCf> queryGxYcslCf(Map params);

    /**
     * 查询共享的查封档案信息
     * @param params
     * @return
     */
    List<GxYcslCf> queryGxYcslGdCf(Map params);

    /**
     * 查修共享查封数量
     * @return
     */
    Integer queryCfCount();

    /**
     * 查询共享查封文档数量
     * @return
     */
    Integer queryGdCfCount();

    /**
     * 查询需要共享的查封权利id
     * @param params
     * @return
     */
    List<String> queryCfQlid(Map params);

    /**
     * 查询需要共享档案的查封权利id
     * @param params
     * @return
     */
    List<String> queryGdCfQlid(Map params);

    /**
     * 查询未匹配的共享档案查封
     * @param params
     * @return
     */
    List<GxYcslCf> queryGxYcslGdCfNotPp(Map params);
}
