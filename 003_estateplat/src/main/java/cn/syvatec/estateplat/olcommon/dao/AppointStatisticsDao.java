package cn.syvatec.estateplat.olcommon.dao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * Appointment statistics. Each query takes a loose Map of filters whose key names must match the
 * mapper SQL. Grouped results come back as one untyped Map per group.
 */
@Repository
public interface AppointStatisticsDao {
    /**
     * @param map
     * @return int
     */
    int statisticsAppointSum(Map map);

    /**
     * @param map
     * @return java.util.List<java.util.Map>
     */
    List<Map> statisticsDifferentAppointSumGroupByLc(Map map);

    /**
     * @param map
     * @return java.util.List<java.util.Map>
     */
    List<Map> statisticsDifferentAppointSumGroupBySqlx(Map map);

    /**
     * @param map
     * @return java.util.List<java.util.Map>
     */
    List<Map> statisticsDifferentAppointSumGroupByDjlx(Map map);

    /**
     * @param map
     * @return java.util.List<java.util.Map>
     */
    List<Map> statisticsAppointSumGroupByLcAppointOrNotLcAppoint(Map map);

    /**
     * @param map
     * @return java.util.List<java.util.Map>
     */
    List<Map> statisticsAppointSumGroupByDjlx(Map map);
}
