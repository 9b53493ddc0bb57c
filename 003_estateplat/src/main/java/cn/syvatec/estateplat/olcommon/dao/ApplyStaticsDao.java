package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.model.ApplySisDetailModel;

import java.util.List;
import java.util.Map;

/**
 * @Title ApplyStaticsDao.java
 */
public interface ApplyStaticsDao {

    /**
     * @param map
     * @return java.util.List<java.util.Map>
     * @description queryApplyCountByMap()
     */
    List<Map> queryApplyCountByMap(Map map);

    /**
     * 申请用户类型查询数量
     *
     * @param map
     * @return java.util.List<java.util.Map>
     */
    List<Map> queryAccessCountByMap(Map map);

    /**
     * 申请用户类型查询数量
     *
     * @param map
     * @return java.util.List<java.util.Map>
     */
    List<Map> queryRejectCountByMap(Map map);

    /**
     * 获取所有登记中心
     *
     * @return java.util.List<java.util.Map>
     */
    List<Map> getDjzxByMap();

    /**
     * 流入流出登记中心
     *
     * @param map
     * @return
     */
    List<Map> djzxSqlxSlslTj(Map map);


    /**
     * 获取详细数据
     * @param model
     * @return
     */
    List<ApplySisDetailModel> djzxSqlxSlslTjDetailModelByPage(Map model);



}
