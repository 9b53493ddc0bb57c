package cn.syvatec.estateplat.analysis.dao;

import java.util.Map;

/**
 * Implemented by BdcJftzDaoImpl.
 */
public interface BdcJftzDao {
    /**
     * 查询非税信息
     *
     * @param ps
     * @return
     */
    Map<String, Object> queryBdcJfxxList(Map<String, Object> ps);
}
