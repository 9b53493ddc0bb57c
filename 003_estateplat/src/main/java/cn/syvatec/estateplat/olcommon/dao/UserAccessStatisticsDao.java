package cn.syvatec.estateplat.olcommon.dao;

import java.util.*;

public interface UserAccessStatisticsDao {

    int statisticsUserSum(Map arg0);

    String statisticsDifferentUserSumGroupByRole(Map arg0);

    int statisticsAccessSum(Map arg0);

    String statisticsDifferentAccessSumGroupByCzlx(Map arg0);

    String statisticsDifferentAccessSumGroupByCzsj(Map arg0);

    String statisticsUserGroupByRole(Map arg0);

}
