package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcMessageDaoImpl.
 */
public interface BdcMessageDao {
    /**
     * 分页查询短信发送记录列表
     *
     * @param map
     * @return
     */
    Map<String, Object> getBdcDxfsjl(Map<String, Object> map);
    /**
     * 获取发送信息业务类型
     *
     * @return
     */
    List<Map<String, Object>> getSendMessageSqlx();
}
