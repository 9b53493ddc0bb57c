package cn.syvatec.estateplat.olcommon.service.statistics;

import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;

import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Pageable;

/**
 * Applications, electronic certificates and fees. Dashboard methods read their filters from
 * RequestMainEntity data; certificate and fee methods take a params map plus the caller (User for
 * personal, UserAndOrganize for bank and network). The two lookup methods also take a Pageable.
 * Results are untyped maps, so key names tie implementations to callers.
 */
public interface ApplyStatisticsService {

    /**
     * 经办量
     * @param requestMain
     * @return
     */
    Map statisticsApplySum(RequestMainEntity requestMain);

    /**
     * 状态分布
     * @param requestMain
     * @return
     */
    List<Map> statisticsDifferentApplySumGroupBySlzt(RequestMainEntity requestMain);

    /**
     * 办件量分析
     * @param requestMain
     * @return
     */
    List<Map> statisticsDifferentApplySumGroupBySqlx(RequestMainEntity requestMain);

    /**
     * 角色办理量分析
     * @param requestMain
     * @return
     */
    List<Map> statisticsDifferentApplySumGroupByRole(RequestMainEntity requestMain);

    /**
     * 职能部门办理量分析
     * @param requestMain
     * @return
     */
    List<Map> statisticsDifferentApplySumGroupByRoleNt(RequestMainEntity requestMain);

    /**
     * 不动产登记量排名
     * @param requestMain
     * @return
     */
    List<Map> statisticsDifferentApplySumGroupByDjlx(RequestMainEntity requestMain);

    /**
     * 申请类型登记量排名
     * @param requestMain
     * @return
     */
    List<Map> statisticsDifferentApplySumGroupBySqlxByDjlx(RequestMainEntity requestMain);

    /**
     * 角色申请量排名
     * @param requestMain
     * @return
     */
    List<Map> statisticsDifferentApplySumGroupBySqlxByRole(RequestMainEntity requestMain);

    /**
     * 按照权属状态及申请类型分组办件量
     * @param requestMain
     * @return
     */
    List<Map> statisticsDifferentApplySumGroupBySlztAndSqlx(RequestMainEntity requestMain);

    /**
     * 个人电子证照
     * @param params
     * @param user
     * @return
     */
    Map statisticsGrdyqdj(Map params, User user);
    /**
     * 银行电子证照
     * @param params
     * @param user
     * @return
     */
    Map statisticsYhdyqdj(Map params, UserAndOrganize user);
    /**
     * 内外网系统电子证照
     * @param params
     * @param user
     * @return
     */
    Map statisticsNwxtDydjf(Map params, UserAndOrganize user);
    /**
     * 银行调用电子证照
     * @param params
     * @param user
     * @return
     */
    Map statisticsYhDydjf(Map params, UserAndOrganize user);
    /**
     * 银行调用电子证照
     * @param params
     * @param user
     * @return
     */
    Map statisticsNwxtYhdyqdj(Map params, UserAndOrganize user);

    /**
     * 电子证照信息查询
     * @param pageable
     * @param params
     * @return
     */
    Map dydjxxcx(Pageable pageable, Map params);
    /**
     * 电子证照信息查询
     * @param pageable
     * @param params
     * @return
     */
    Map dydjfcx(Pageable pageable, Map params);
    /**
     * 缴费信息
     * @param params
     * @param user
     * @return
     */
    Map statisticsPostloan(Map params, User user);

    /**
     * 区域分布
     * @param requestMain
     * @return
     */
    Map statisticsDifferentApplySumGroupByQydm(RequestMainEntity requestMain);

    /**
     * 业务数量
     * @param requestMain
     * @return
     */
    Map statisticsApplySumBySqlx(RequestMainEntity requestMain);

    /**
     * 民生证办图形统计
     * @param requestMain
     * @return
     */
    List<Map> statisticsCxSumByczlx(RequestMainEntity requestMain);

    /**
     * 办理缓急图形统计
     * @param requestMain
     * @return
     */
    Map blhjtj(RequestMainEntity requestMain);
}
