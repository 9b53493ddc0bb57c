/*
 * Computes user and access totals over a raw Map of filters: two single int counts and four
 * grouped breakdowns, returned as rows of raw Maps.
 */
package cn.syvatec.estateplat.olcommon.dao;

import java.util.*;

public interface UserAccessStatisticsDao {

    int statisticsUserSum(Map arg0);

    List<Map> statisticsDifferentUserSumGroupByRole(Map arg0);

    int statisticsAccessSum(Map arg0);

    List<Map> statisticsDifferentAccessSumGroupByCzlx(Map arg0);

    List<Map> statisticsDifferentAccessSumGroupByCzsj(Map arg0);

    List<Map> statisticsUserGroupByRole(Map arg0);

}
