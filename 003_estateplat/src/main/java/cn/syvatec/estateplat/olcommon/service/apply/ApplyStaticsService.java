package cn.syvatec.estateplat.olcommon.service.apply;

import cn.syvatec.estateplat.olcommon.model.ApplySisDetailModel;
import java.util.List;
import java.util.Map;

/**
 * The service interface that ApplyStaticsServiceImpl implements; its methods as the implementation and its callers use them.
 */
public interface ApplyStaticsService {
    List<Map> queryApplyStaticsByMap(Map map);
    Map queryApplyStaticsAllSqlxByMap(Map map);
    List<ApplySisDetailModel> queryApplyStaticsAllSqlxSqxxDetyailByMap(Map map);
}
