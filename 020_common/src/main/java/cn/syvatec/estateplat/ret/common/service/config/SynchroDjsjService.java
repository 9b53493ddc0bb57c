package cn.syvatec.estateplat.ret.common.service.config;

import java.util.Map;

/**
 * 同步到大厅库
 */
public interface SynchroDjsjService {

    /**
     * 同步栋数据
     * @param ljzid
     * @return
     */
    String synchroLjz(String ljzid);

    /**
     * 同步逻辑栋户数据
     * @param hid
     * @return
     */
    String synchroH(String hid);

    /**
     * 同步逻辑栋营销数据
     * @param hid
     * @param fwlx
     * @return
     */
    String synchroYxsH(String hid, Integer fwlx);

    /**
     * 住宅数据集合
     * @param param
     * @return
     */
    String synchroFwHsByArgs(Map param);

    /**
     * 预测数据集合
     * @param param
     * @return
     */
    String synchroFwYchsByArgs(Map param);

    /**
     * 根据栋id将已同步的房屋清空其楼盘服务系统编号
     * @param ljzid
     */
    void clearFcjyXjspfLjzQybhByLjzid(String ljzid);

    /**
     * 根据同步map 生成物理的sql并记录入库
     * @param sqlMap
     * @return
     */
    String synchroFwHsSbjgByMap(Map sqlMap);

    /**
     * 兼容 同步的时候 对IS_SYNCHRO 进行更新
     * @param sqlMap
     * @return
     */
    String synchroFwHsSbjgByMapForJz(Map sqlMap);

    /**
     * 根据同步map 生成物理的预测sql并记录入库
     * @param sqlMap
     * @return
     */
    String synchroFwYchsSbjgByMap(Map sqlMap);


    /**
     * 生成同步语句 并记录sbjg表
     * @param hsmap
     */
    void insertFwHsByMap(Map hsmap);


    /**
     * 生成预测同步语句 并记录sbjg表
     * @param hsmap
     */
    void insertFwYchsByMap(Map hsmap);
}
