package cn.syvatec.estateplat.analysis.service;

import java.util.List;
import java.util.Map;

/**
 * Per its Javadoc, the first method takes a proid and the second takes a params map plus a qllx.
 */
public interface BdcYgQueryService {
    /**
     * 根据权利id、权利类型 ，查询权利信息列表(权属、限制) 业务模块
     * @param proid 业务申请编号
     * @return 地籍节点信息
     */
    public Map<String, Object> getBdcAndGdYgxx(String proid);

    /**
     * 根据权利id、权利类型 ，查询权利信息列表(权属、限制) 业务模块
     * @param params 权利ID
     * @param qllx 权利类型
     * @return 地籍节点信息
     */
    public List<Map<String, Object>> getBdcygList(Map<String, Object> params, String qllx);
}
