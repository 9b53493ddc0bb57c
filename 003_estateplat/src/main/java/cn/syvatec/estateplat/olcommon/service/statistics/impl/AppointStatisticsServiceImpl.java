/*
 * Serves appointment counts for statistics views. Each method converts the request's JSON data
 * into a parameter map, passes it to AppointStatisticsDao, and returns either a single count or
 * grouped rows. Three grouped queries always run the map through
 * StatisticsUtil.initCurrentDateParam first. The Lc/non-Lc split does so only when showType is
 * set, and the total and trade breakdown never do. Two methods also drop rows whose num is null or
 * "0".
 */
package cn.syvatec.estateplat.olcommon.service.statistics.impl;

import cn.syvatec.estateplat.olcommon.dao.AppointStatisticsDao;
import cn.syvatec.estateplat.olcommon.service.statistics.AppointStatisticsService;
import cn.syvatec.estateplat.olcommon.util.statistics.StatisticsUtil;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppointStatisticsServiceImpl implements AppointStatisticsService {

    @Autowired
    AppointStatisticsDao appointStatisticsDao;
    @Override
    public Map statisticsAppointSum(RequestMainEntity requestMainEntity) {
        Map result = Maps.newHashMap();
        Map params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),  Map.class);

        // The DAO count is the only entry of the result map, under the key yyxxSum.
        int yyxxSum = appointStatisticsDao.statisticsAppointSum(params);

        result.put("yyxxSum", yyxxSum);
        return result;
    }

    @Override
    public List<Map> statisticsDifferentAppointSumGroupByLc(RequestMainEntity requestMainEntity) {
        Map params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        List<Map> result;
        // The date defaults from StatisticsUtil.initCurrentDateParam are applied unconditionally
        // here, and the DAO rows come back unfiltered, zero counts included.
        result = appointStatisticsDao.statisticsDifferentAppointSumGroupByLc(StatisticsUtil.initCurrentDateParam(params));

        return result;
    }

    @Override
    public List<Map> statisticsDifferentAppointSumGroupBySqlx(RequestMainEntity requestMainEntity) {
        Map params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        List<Map> result;
        result = appointStatisticsDao.statisticsDifferentAppointSumGroupBySqlx(StatisticsUtil.initCurrentDateParam(params));

        return result;
    }

    @Override
    public List<Map> statisticsDifferentAppointSumGroupByDjlx(RequestMainEntity requestMainEntity) {
        Map params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),  Map.class);
        List<Map> result;
        result = appointStatisticsDao.statisticsDifferentAppointSumGroupByDjlx(StatisticsUtil.initCurrentDateParam(params));

        return result;
    }

    @Override
    public List<Map> statisticsAppointSumGroupByLcAppointOrNotLcAppoint(RequestMainEntity requestMainEntity) {
        Map params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),  Map.class);
        String showType = CommonUtil.formatEmptyValue(params.get("showType"));
        List<Map> result = new ArrayList<>();
        // Only a non-blank showType triggers the date defaults; otherwise the parsed request data
        // reaches the query unchanged. The empty list created above is always replaced by the DAO
        // result.
        if(StringUtils.isNoneBlank(showType)){
            params = StatisticsUtil.initCurrentDateParam(params);
        }
        result = appointStatisticsDao.statisticsAppointSumGroupByLcAppointOrNotLcAppoint(params);

        // Prunes in place through the iterator so removal does not break iteration. Rows that are
        // null, lack num, or whose num formats to "0" are dropped; for example, rows with num 5, 0
        // and null leave only the 5 row.
        if(CollectionUtils.isNotEmpty(result)){
            Iterator<Map> it = result.iterator();
            while(it.hasNext()){
                Map map = it.next();
                if(map == null || map.get("num") == null || StringUtils.equals("0",CommonUtil.formatEmptyValue(map.get("num")))){
                    it.remove();
                }
            }
        }
        return result;
    }

    @Override
    public List<Map> statisticsAppointSumGroupByDjlx(RequestMainEntity requestMainEntity) {
        Map params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),  Map.class);
        // Unlike the other grouped queries, no date defaults are added here: the request data is
        // passed as parsed, and the same zero-count pruning follows.
        List<Map> result = appointStatisticsDao.statisticsAppointSumGroupByDjlx(params);
        if(CollectionUtils.isNotEmpty(result)){
            Iterator<Map> it = result.iterator();
            while(it.hasNext()){
                Map map = it.next();
                if(map == null || map.get("num") == null || StringUtils.equals("0",CommonUtil.formatEmptyValue(map.get("num")))){
                    it.remove();
                }
            }
        }
        return result;
    }
}
