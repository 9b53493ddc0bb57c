/*
 * Answers user and access statistics requests: request data becomes a parameter map, role or
 * function lists configured in AppConfig are added, and UserAccessStatisticsDao does the counting.
 * Grouped lists have rows with zero or null counts dropped. The time-of-access method turns DAO
 * rows into a fixed-length string series chosen by showType (12 months, the days of the current
 * month, or 24 hours) and returns it inside the parameter map. The online-user figure comes from
 * Redis keys for accessToken, whose suffixes are passed to the DAO as user ids.
 */
package cn.syvatec.estateplat.olcommon.service.statistics.impl;

import cn.syvatec.estateplat.olcommon.dao.UserAccessStatisticsDao;
import cn.syvatec.estateplat.olcommon.service.statistics.UserAccessStatisticsService;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.statistics.StatisticsUtil;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserAccessStatisticsServiceImpl implements UserAccessStatisticsService {
    @Autowired
    UserAccessStatisticsDao userAccessStatisticsDao;
    @Autowired
    RedisUtils redisUtils;

    @Override
    public Map statisticsUserSum(RequestMainEntity requestMainEntity) {
        Map result = Maps.newHashMap();
        Map params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);

        // The total is the single entry userSum; the request data is passed without date defaults.
        int userSum = userAccessStatisticsDao.statisticsUserSum(params);

        result.put("userSum", userSum);
        return result;
    }

    @Override
    public List<Map> statisticsDifferentUserSumGroupByRole(RequestMainEntity requestMainEntity) {
        Map params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),  Map.class);
        List<Map> result;
        // The configured role list is read on every call and handed to the query as one string
        // under roleList; rows with zero or null counts are then pruned as in the other grouped
        // methods.
        String roleList = AppConfig.getProperty("statistics.fwl.yhstj.roleList");
        params.put("roleList",roleList);
        result = userAccessStatisticsDao.statisticsDifferentUserSumGroupByRole(params);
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
    public Map statisticsAccessSum(RequestMainEntity requestMainEntity) {
        Map result = Maps.newHashMap();
        Map params =  PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);

        int accessSum =  userAccessStatisticsDao.statisticsAccessSum(params);
        result.put("accessSum", accessSum);
        return result;
    }

    @Override
    public List<Map> statisticsDifferentAccessSumGroupByCzlx(RequestMainEntity requestMainEntity) {
        Map params =  PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String showType = CommonUtil.formatEmptyValue(params.get("showType"));
        String czlxMc = CommonUtil.formatEmptyValue(params.get("czlxMc"));
        List<Map> result = Lists.newArrayList();
        String cxlxList = AppConfig.getProperty("statistics.fwl.yhstj.cxlxList");
        // Date defaults apply only when showType is non-blank. The configured function list always
        // goes in as cxlxList, and only when it is blank is czlxMc, read from the request before
        // the date step, written back into the parameters.
        if(StringUtils.isNoneBlank(showType)){
            params = StatisticsUtil.initCurrentDateParam(params);
        }
        params.put("cxlxList",cxlxList);
        if(StringUtils.isBlank(cxlxList)){
            params.put("czlxMc",czlxMc);
        }
        result = userAccessStatisticsDao.statisticsDifferentAccessSumGroupByCzlx(params);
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
    public Map statisticsDifferentAccessSumGroupByCzsj(RequestMainEntity requestMainEntity) {
        Map params =  PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String showType = CommonUtil.formatEmptyValue(params.get("showType"));
        String czlx = CommonUtil.formatEmptyValue(params.get("czlx"));
        String czlxMc = CommonUtil.formatEmptyValue(params.get("czlxMc"));
        List<Map> result = new ArrayList<>();
        // Without showType the DAO is not queried at all, the list stays empty, and the request
        // parameters come back with no data entry. czlx and czlxMc, captured before
        // initCurrentDateParam, are put back into whatever map it returns.
        if(StringUtils.isNoneBlank(showType)){
            params = StatisticsUtil.initCurrentDateParam(params);
            params.put("czlx",czlx);
            params.put("czlxMc",czlxMc);

            result = userAccessStatisticsDao.statisticsDifferentAccessSumGroupByCzsj(params);
        }
        if(CollectionUtils.isNotEmpty(result)){
            String[] data = null;
            // showType picks the series shape; any other value leaves data null, which is still
            // stored under data.
            if(StringUtils.equals("year",showType)){
                data = getAccessSumDataResultGroupByYear(result);
            }else if(StringUtils.equals("month",showType)){
                data = getAccessSumDataResultGroupByMonth(result);
            }else if(StringUtils.equals("date",showType)){
                data = getAccessSumDataResultGroupByDate(result);
            }
            params.put("data",data);
        }

        // The response is the parameter map itself, so the request fields and date defaults travel
        // back alongside data.
        return params;
    }

    /**
     * Builds a 24-slot hourly series: each row's time is parsed as yyyy-MM-dd HH and its num goes
     * into the HOUR_OF_DAY slot, so a 14 o'clock row with num 37 sets slot 14 to "37". Rows are
     * removed from the list as they are consumed, a later row for the same hour overwrites an
     * earlier one, and hours with no row become "0".
     */
    private String[] getAccessSumDataResultGroupByDate(List<Map> result) {
        Calendar calendar = Calendar.getInstance();
        String[] data = new String[24];
        Iterator<Map> it = result.iterator();
        while (it.hasNext()){
            Map next = it.next();
            // Rows without a time cannot be placed, so they are discarded.
            if(next.get("time") == null){
                it.remove();
                continue;
            }
            calendar.setTime(DateUtils.StringToDate(CommonUtil.formatEmptyValue(next.get("time")),"yyyy-MM-dd HH"));
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            data[hour] = CommonUtil.formatEmptyValue(next.get("num"));
            it.remove();
        }
        for(int i = 0;i < data.length;i++){
            if(StringUtils.isBlank(data[i])){
                data[i] = "0";
            }
        }
        return data;
    }

    /**
     * Daily series sized by the actual maximum day of the current month from
     * Calendar.getInstance(), for example 30 slots in a 30-day month, so rows are expected to fall
     * within that month. Day 1 maps to index 0; slots are filled as in the hourly series, and gaps
     * are set to "0".
     */
    private String[] getAccessSumDataResultGroupByMonth(List<Map> result) {
        Calendar calendar = Calendar.getInstance();
        int dayMax = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] data = new String[dayMax];
        Iterator<Map> it = result.iterator();
        while (it.hasNext()){
            Map next = it.next();
            if(next.get("time") == null){
                it.remove();
                continue;
            }
            calendar.setTime(DateUtils.StringToDate(CommonUtil.formatEmptyValue(next.get("time")),"yyyy-MM-dd"));
            int date = calendar.get(Calendar.DAY_OF_MONTH) - 1;
            data[date] = CommonUtil.formatEmptyValue(next.get("num"));
            it.remove();
        }
        for(int i = 0;i < data.length;i++){
            if(StringUtils.isBlank(data[i])){
                data[i] = "0";
            }
        }
        return data;
    }

    /**
     * Monthly series of 12 slots. Time is parsed as yyyy-MM, and Calendar.MONTH is zero-based, so
     * a January row lands in slot 0 and a December row in slot 11; months with no row become "0".
     */
    private String[] getAccessSumDataResultGroupByYear(List<Map> result) {
        Calendar calendar = Calendar.getInstance();
        String[] data = new String[12];
        Iterator<Map> it = result.iterator();
        while (it.hasNext()){
            Map next = it.next();
            if(next.get("time") == null){
                it.remove();
                continue;
            }
            calendar.setTime(DateUtils.StringToDate(CommonUtil.formatEmptyValue(next.get("time")),"yyyy-MM"));
            int month = calendar.get(Calendar.MONTH);
            data[month] = CommonUtil.formatEmptyValue(next.get("num"));
            it.remove();
        }
        for(int i = 0;i < data.length;i++){
            if(StringUtils.isBlank(data[i])){
                data[i] = "0";
            }
        }
        return data;
    }

    @Override
    public Map statisticsOnlineUser(RequestMainEntity requestMapEntity) {
        Map params =  PublicUtil.getBeanByJsonObj(requestMapEntity.getData(), Map.class);
        Map result = new HashMap();
        //动态加载角色
        String roleList = AppConfig.getProperty("statistics.fwl.yhstj.roleList");
        params.put("roleList",roleList);
        // Online users are counted as the Redis keys returned for accessToken; a null or empty set
        // gives 0.
        Set<String> keys =  redisUtils.getKeys("accessToken");
        int onlineUserNum = CollectionUtils.isNotEmpty(keys)?keys.size():0;
        List<Map> onlineListGroupByRole = new ArrayList<>();
        //根据角色分组
        if(CollectionUtils.isNotEmpty(keys)){
            List<String> userGuidList = new ArrayList<>();
            for(String key:keys){
                // Stripping the accessToken: prefix leaves the key's suffix, so accessToken:abc
                // yields abc, which the query receives as a user id in userGuidList.
                String userGuide = key.replace("accessToken:","");
                userGuidList.add(userGuide);
            }
            int limit = 200;
            params.put("userGuidList",userGuidList);
            onlineListGroupByRole = userAccessStatisticsDao.statisticsUserGroupByRole(params);
        }else{
            // With no keys, the grouping still runs, but only with the request data and roleList
            // and without userGuidList.
            onlineListGroupByRole = userAccessStatisticsDao.statisticsUserGroupByRole(params);
        }

        result.put("onlineListGroupByRole",onlineListGroupByRole);
        // num is the Redis key count, computed independently of the grouped rows the DAO returns.
        result.put("num",onlineUserNum);
        return result;
    }

}
