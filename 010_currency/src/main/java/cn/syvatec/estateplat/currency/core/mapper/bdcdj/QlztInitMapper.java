package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import java.util.List;
import java.util.Map;

/**
 * The look-ups that widen a restriction query (限制状态) from the units, archive numbers, parcel numbers and old
 * houses and lands given to all the ids that concern them (QlztInitServiceImpl); each takes the list its caller names.
 */
public interface QlztInitMapper {

    List<String> getProid(Map map);

    List<String> getQjFcdah(Map map);

    List<String> selectYbdcdyhByBdcdyh(Map map);

    List<String> selectBdcdyhByYbdcdyh(Map map);

    List<String> getBdcdyhByDah(Map map);

    List<String> getDJsjBdcdyDah(Map map);

    List<Map<String, String>> getGdidByBdcdyh(Map map);

    List<String> getFwidByDah(Map map);

    List<String> getFwidByTdid(Map map);

    List<String> getBdcQlRel(Map map);

    List<String> selectTdidByDjh(Map map);

    List<String> getProidByYqlid(Map map);

    List<String> getBdcdyhByGdid(Map map);

    List<String> getTdidByTdid(Map map);

    /** the units matched to old rights (gd_dyh_rel), in order, the rows star to end (from 1) */
    List<String> getGddyhRel(Map map);
}
