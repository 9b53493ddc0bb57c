package cn.syvatec.estateplat.olcommon.dao;

import java.util.List;
import java.util.Map;

/**
 * Count, list and update share a loose Map of parameters, so its keys must match the mapper SQL.
 */
public interface CryptDao {

    /**
     * 查询需要字段加密的个数
     *
     * @param map
     * @return
     */

    int queryCryptCount(Map map);

    /**
     * 查询列表数据
     */
    List<Map> queryCryptDataList(Map map);

    /**
     * 更新字段数据
     *
     * @param map
     */
    void updateCryptData(Map map);
}
