package cn.syvatec.estateplat.olcommon.dao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * statisticsDifferentApplySumBySlzt and statisticsDifferentApplySumByMap return Integer, so
 * callers must check for null before unboxing. The other counts are primitive int.
 * statisticsApplySumBySqlx and statisticsApplySumBySqlxLs take the same map shape, documented as
 * the current and history stores for one acceptance-time range. All filters are loose Maps whose
 * keys must match the mapper SQL.
 */
@Repository
public interface ApplyStatisticsDao {
    /**
     * @param statisticsRequestModel
     * @return
     */
    int statisticsApplySum(Map statisticsRequestModel);

    /**
     * @param statisticsRequestModel
     * @return
     */
    List<Map> statisticsDifferentApplySumGroupBySlzt(Map statisticsRequestModel);

    /**
     * @param model
     * @return
     */
    List<Map> statisticsDifferentApplySumGroupBySqlx(Map model);

    /**
     * @param map
     * @return
     */
    List<Map> statisticsDifferentApplySumGroupByRole(Map map);

    /**
     * @param objectObjectHashMap
     * @return
     */
    List<Map> statisticsDifferentApplySumGroupByRoleNt(Map objectObjectHashMap);

    /**
     * @param objectObjectHashMap
     * @return
     */
    Integer statisticsDifferentApplySumBySlzt(Map objectObjectHashMap);

    /**
     * @param statisticsRequestModelQc
     * @return
     */
    List<Map> statisticsDifferentApplySumGroupByDjlx(Map statisticsRequestModelQc);

    /**
     * @param statisticsRequestModelQc
     * @return
     */
    List<Map> statisticsDifferentApplySumGroupBySqlxByDjlx(Map statisticsRequestModelQc);

    /**
     * @param objectObjectHashMap
     * @return
     */
    List<Map> statisticsDifferentApplySumGroupBySqlxByRole(Map objectObjectHashMap);

    /**
     * @param statisticsRequestModelQc
     * @return
     */
    Integer statisticsDifferentApplySumByMap(Map statisticsRequestModelQc);

    /**
     * @param statisticsRequestModelQc
     * @return
     */
    List<Map> statisticsDifferentApplySumByQydmMap(Map statisticsRequestModelQc);

    /**
     * @Title statisticsApplySumBySqlx()
     * @Description 根据受理时间区间获取申请数量
     */
    int statisticsApplySumBySqlx(Map slclKzxxTj);

    /**
     * @param slclKzxxTj
     * @return java.lang.Integer
     * @Title statisticsApplySumBySqlxLs()
     * @Description 根据受理时间区间历史库获取申请数量
     */
    int statisticsApplySumBySqlxLs(Map slclKzxxTj);

    /**
     * @Title statisticsRzCxSumByCzlx()
     */
    int statisticsRzCxSumByCzlx(Map map);

    /**
     * @param map
     * @return java.util.List<java.util.Map>
     * @description statisticsCxSumByczlx()
     */
    List<Map> statisticsCxSumByczlx(Map map);

    /**
     * @param map
     * @return java.util.List<java.util.Map>
     * @description staticsBlhjTj()
     */
    List<Map> staticsBlhjTj(Map map);
}
