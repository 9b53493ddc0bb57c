package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcXxcxjg;

import java.util.List;
import java.util.Map;

/**
 * @ClassName BdcXxcxjgService
 */
public interface BdcXxcxjgService {

    /**
     * 保存不动产与查询结果关联关系
     * @param bdcXxcxjg
     * @return
     */
    int saveBdcXxjg(BdcXxcxjg bdcXxcxjg);

    /**
     * 根据查询结果id更新不动产与查询结果关联关系
     * @param bdcXxcxjg
     * @return
     */
    int updateBdcXxjg(BdcXxcxjg bdcXxcxjg);

    /**
     * 根据不动产信息查询记录id更新不动产与查询结果关联关系
     * @param bdcXxcxjg
     * @return
     */
    int updateBdcXxjgByJlid(BdcXxcxjg bdcXxcxjg);
    /**
     * 保存附件
     * @param filter
     */
    String saveFjToBdcXxjg(Map<String, Object> filter);

    /**
     * Returns a string like saveFjToBdcXxjg; the filter map carries the content to save.
     */
    String saveXxnrToBdcXxjg(Map<String, Object> filter);

    /**
     * Each result row is a loose map keyed by column name.
     */
    List<Map<String,Object>> getBdcXxjg(Map<String, Object> filter);

    /**
     * 根据不动产信息查询编号更新查询结果
     * @param filter
     * @return
     */
    int updateBdcXxjgByCxbh(Map<String, Object> filter);

    /**
     * 根据结果id删除查询结果
     * @param filter
     * @return
     */
    int deleteBdcXxjgByJgid(Map<String, Object> filter);
}
