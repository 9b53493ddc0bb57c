package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import java.util.List;
import java.util.Map;

/**
 * The ids of the restrictions in force (查封, 抵押, 预告, 异议, 锁定, cd) and of the projects in progress on the
 * projects (proidList), units (bdcdyhList) and old houses and lands (gdidList) of a restriction query.
 */
public interface QueryQlztMapper {

    List<String> getBdcCfId(Map map);

    List<String> getGdCfId(Map map);

    List<String> getBdcDyId(Map map);

    List<String> getGdDyId(Map map);

    List<String> getBdcYgId(Map map);

    List<String> getGdYgId(Map map);

    List<String> getBdcYyId(Map map);

    List<String> getGdYyId(Map map);

    List<String> getBdcSdId(Map map);

    List<String> getBdcZsSdId(Map map);

    List<String> getGdSdId(Map map);

    List<String> getBdcZsCdId(Map map);

    List<String> getZzblXm(Map map);
}
