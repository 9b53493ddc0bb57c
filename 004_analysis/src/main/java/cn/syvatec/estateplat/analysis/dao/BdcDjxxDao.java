package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcDjxxDaoImpl.
 */
public interface BdcDjxxDao {
    /**
     * 根据不动产单元号获取自然幢号
     *
     * @param ps
     * @return
     */
    List<Map<String, Object>> getZrzhByBdcdyh(Map<String, Object> ps);
}
