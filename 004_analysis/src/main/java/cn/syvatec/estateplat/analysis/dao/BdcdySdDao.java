package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcdySdDaoImpl.
 */
public interface BdcdySdDao {
    /**
     * @description 不动产单元锁定信息
     */
    Map<String, Object> getBdcdySdxx(Map<String, Object> ps);
    /**
     * @description 不动产单元锁定信息
     */
    List<Map<String, Object>> getBdcDySdList(Map<String, Object> ps);
    /**
     * @description 不动产单元锁定信息
     */
    List<Map<String, Object>> getBdcdySdListByBdcdyh(Map<String, Object> ps);
    /**
     * @description 统计不动产单元锁定数量
     */
    int getBdcdySdCount(Map<String, Object> ps);
    /**
     * @description 依次统计单元、证书及过渡数据的锁定数量
     */
    int getAllBdcSdCount(Map<String, Object> ps);
    /**
     * @description 插入不动产单元锁定信息
     */
    int insertBdcdySd(Map<String, Object> ps);
    /**
     * @description 修改不动产单元锁定信息
     */
    int updateBdcdySd(Map<String, Object> ps);
}
