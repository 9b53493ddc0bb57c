package cn.syvatec.estateplat.analysis.dao;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import java.util.Map;

/**
 * Implemented by BdcBacxDaoImpl.
 */
public interface BdcBacxDao {
    /**
     * 档案查询条件
     *
     * @param page
     * @param pageSize
     * @param ps
     * @return
     */
    ResponseEntity queryBdcBaxxByPage(int page, int pageSize, Map<String, Object> ps);
}
