package cn.syvatec.estateplat.olcommon.service.statistics;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;

import java.util.List;
import java.util.Map;

/**
 * Access and login statistics. Each method takes its filters from the request data and returns
 * untyped maps whose keys callers read directly.
 */
public interface UserAccessStatisticsService {

    /**
     * 访问量
     * @param requestMainEntity
     * @return
     */
    Map statisticsUserSum(RequestMainEntity requestMainEntity);

    /**
     * 访问量分析
     * @param requestMainEntity
     * @return
     */
    List<Map> statisticsDifferentUserSumGroupByRole(RequestMainEntity requestMainEntity);

    /***
     * 登陆量
     * @param requestMainEntity
     * @return
     */
    Map statisticsAccessSum(RequestMainEntity requestMainEntity);

    /**
     * 功能访问分布
     * @param requestMainEntity
     * @return
     */
    List<Map> statisticsDifferentAccessSumGroupByCzlx(RequestMainEntity requestMainEntity);

    /**
     * 各时段登陆量分析
     * @param requestMainEntity
     * @return
     */
    Map statisticsDifferentAccessSumGroupByCzsj(RequestMainEntity requestMainEntity);

    /**
     * 在线用户统计
     * @return
     */
    Map statisticsOnlineUser(RequestMainEntity requestMapEntity);
}
