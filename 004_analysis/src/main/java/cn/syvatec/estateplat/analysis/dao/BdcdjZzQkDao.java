package cn.syvatec.estateplat.analysis.dao;

import java.util.Map;

/**
 * Implemented by BdcdjZzQkDaoImpl.
 */
public interface BdcdjZzQkDao {
    /**
     * @description 根据编号查询项目是否已制证
     */
    Map<String, Object> getBdcdjZzQk(Map<String, Object> params);
}
