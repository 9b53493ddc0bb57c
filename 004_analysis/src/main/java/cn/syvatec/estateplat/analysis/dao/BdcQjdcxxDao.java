package cn.syvatec.estateplat.analysis.dao;

import java.util.Map;

/**
 * Implemented by BdcQjdcxxDaoImpl.
 */
public interface BdcQjdcxxDao {
    /**
     * 不动产调查信息
     *
     * @param ps
     * @return
     */
    Map<String, Object> queryQjdcxxByPage(Map<String, Object> ps);
}
