package cn.syvatec.estateplat.analysis.dao;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcLpbDaoImpl.
 */
public interface BdcLpbDao {
    ResponseEntity bdcLpbByPage(int page, int pageSize, Map<String, Object> ps);
    List<Map<String, Object>> queryLjzByid(Map<String, Object> ps);
    /**
     * 获取房屋结构
     *
     * @param ps
     * @return
     */
    List<Map<String, Object>> getFwJgList(Map<String, Object> ps);
    List<Map<String, Object>> getFwHsList(Map<String, Object> ps);
    /**
     * 房屋管理 房屋列表
     *
     * @param map
     * @return
     */

    Map<String, Object> getLpbListByPage(Map<String, Object> map);
    List<Map<String, Object>> getYcFwHsList(Map<String, Object> ps);
    /**
     * 根据 楼栋表ID查询
     * @param map
     * @return
     */
    int zdIsSd(Map<String,Object> map);
}
