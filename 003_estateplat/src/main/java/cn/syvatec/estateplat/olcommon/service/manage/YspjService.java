package cn.syvatec.estateplat.olcommon.service.manage;

import cn.syvatec.estateplat.olcommon.entity.Combination.YspjModel;

import java.util.Map;

/**
 * The evaluations of a finished application (验收评价): the service its callers use (its methods as they call them).
 */
public interface YspjService {

    void insertYspjTsxx(String sqlx, String slbh);

    YspjModel getYspjUserByMap(Map map);

    /** 验收评价提示信息: the evaluation's prompt for a finished application of the type, for the user, in the region. */
    String getYspjTsxx(String sqlx, String userGuid, String qydm);
}
