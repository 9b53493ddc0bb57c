package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcqzmDaoImpl.
 */
public interface BdcqzmDao {
    /**
     * 分页获取不动产权证明数据
     */
    Map<String, Object> getBdcqzmByPage(Map<String, Object> map);
    /**
     * 根据证书id获取权利人证件号、义务人及申请类型等信息
     */
    List<Map<String, Object>> getZsInfoByZsid(Map<String, Object> map);
    /**
     * 获取不动产证明数据列表
     */
    List<Map<String, Object>> getBdcqzmList(Map<String, Object> map);
}
