package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by GdFwDaoImpl.
 */
public interface GdFwDao {
    /**
     * 根据不动产单元号获得过渡不动产权利
     * @param ps 参数
     * @return 不动产权利信息
     */
    List<Map<String, Object>> getGdqlByBdcdyh(Map<String, Object> ps);
    /**
     * @param qlidList 权利id集
     * @return 返回不动产单元id与权利Key的Map
     */
    List<Map<String, Object>> getGdFwidByGdFwQlid(List<String> qlidList);
}
