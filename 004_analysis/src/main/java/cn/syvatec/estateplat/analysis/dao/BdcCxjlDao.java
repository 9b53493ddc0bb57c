package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcCxjlDaoImpl.
 */
public interface BdcCxjlDao {
    /**
     * 查询记录插入
     *
     * @param param
     * @return
     */
    int insertCxjl(Map<String, Object> param);
    /**
     * 档案查询信息档案id插入
     *
     * @param ps
     * @return
     */
    int insertCxjlDetailRel(Map<String, Object> ps);
    /**
     * 查询记录住房信息插入
     *
     * @param ps
     * @return
     */
    int insertDetailZfxx(List<Map<String, Object>> ps);
    /**
     * 修改查询记录为打印查看
     *
     * @param ps
     * @return
     */
    int updateIsPrint(Map<String, Object> ps);
}
