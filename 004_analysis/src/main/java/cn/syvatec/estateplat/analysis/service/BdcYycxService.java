package cn.syvatec.estateplat.analysis.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The page lookup takes a single acceptNumber string, not a map.
 */
public interface BdcYycxService {
    /**
     * 获取业主查询和市民查询申请列表
     * @param params
     * @return List
     */
    public List<Map<String,Object>> getBdcYyZxOrSxList(Map<String, Object> params);

    /**
     * 业务模块  修改预约状态和附件
     * @param params
     * @return
     */
    public int updateYyZtAndFj(Map<String, Object> params);

    /**
     * 业务模块 getByPage  预约查询查询
     * @param acceptNumber proid
     * @return
     */
    public HashMap<String, Object> getYyxxByPage(String acceptNumber);
}
