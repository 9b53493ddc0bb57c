package cn.syvatec.estateplat.olcommon.service.statistics;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;

import java.util.List;
import java.util.Map;

/**
 * 预约量统计服务类
 *
 */
public interface AppointStatisticsService {

    /**
     * 预约量
     * @param requestMainEntity
     * @return
     */
    Map statisticsAppointSum(RequestMainEntity requestMainEntity);

    /**
     * 流程预约量分析
     * @param requestMainEntity
     * @return
     */
    List<Map> statisticsDifferentAppointSumGroupByLc(RequestMainEntity requestMainEntity);

    /**
     * 业务预约量分析
     * @param requestMainEntity
     * @return
     */
    List<Map> statisticsDifferentAppointSumGroupBySqlx(RequestMainEntity requestMainEntity);

    /**
     * 不动产登记预约量分布
     * @param requestMainEntity
     * @return
     */
    List<Map> statisticsDifferentAppointSumGroupByDjlx(RequestMainEntity requestMainEntity);

    /**
     * 流程预约量、非流程预约量
     * @param requestMainEntity
     * @return
     */
    List<Map> statisticsAppointSumGroupByLcAppointOrNotLcAppoint(RequestMainEntity requestMainEntity);

    /**
     * 行业预约量统计
     * @param requestMainEntity
     * @return
     */
    List<Map> statisticsAppointSumGroupByDjlx(RequestMainEntity requestMainEntity);
}
