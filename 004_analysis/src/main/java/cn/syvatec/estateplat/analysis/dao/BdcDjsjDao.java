package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcDjsjDaoImpl.
 */
public interface BdcDjsjDao {
    /**
     * 根据不动产单元号获取不动产单元所对应的房屋类型
     *
     * @param bdcdyh
     * @return
     */
    List<Map<String, Object>> getBdcdyfwlxByBdcdyh(String bdcdyh);
}
