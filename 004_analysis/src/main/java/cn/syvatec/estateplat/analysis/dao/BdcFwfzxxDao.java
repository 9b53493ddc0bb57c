package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcFwfzxxDaoImpl.
 */
public interface BdcFwfzxxDao {
    /**
     * @param ps
     * @description 根据qlid查询bdc_fwfzxx信息
     */
    List<Map<String, Object>> getBdcFwfzxx(Map<String, Object> ps);
}
