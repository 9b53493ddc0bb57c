/*
 * Computes application statistics for the registration platform. Most public methods turn the
 * request data into a Map, count rows through ApplyStatisticsDao or the named-statement
 * repository, and for several counts add figures fetched by HTTP POST from an address that
 * JkglModelService resolves from a region code and a key. dydjxxcx and dydjfcx post a paged
 * head/data/pageInfo body to configured mortgage endpoints, or parse a built-in sample when
 * whole.test.data is "true", and return total, bjsl and a dydjfxx row list that the bank-facing
 * queries reuse. The export-oriented queries store their filter map in Redis under an id from
 * PublicUtil.hex32 and return that id. The three role chart helpers remove the rows they use from
 * a shared list, so roles are handled one after another against what is left.
 */
package cn.syvatec.estateplat.olcommon.service.statistics.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.ApplyStatisticsDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyRole;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.statistics.ApplyStatisticsService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.TimeUtils;
import cn.syvatec.estateplat.olcommon.util.statistics.StatisticsUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyRoleService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import com.icbc.api.internal.util.internal.util.fastjson.JSONArray;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class ApplyStatisticsServiceImpl implements ApplyStatisticsService {

    /**
     * Shared by every method; the remote-query and blhjtj paths log request and response data at
     * info level.
     */
    public static final Logger logger=LoggerFactory.getLogger(ApplyStatisticsServiceImpl.class);
    @Autowired
    ApplyStatisticsDao applyStatisticsDao;
    @Autowired
    GxYyRoleService gxYyRoleService;
    /**
     * Runs named statements by id: selectPaging gives the page rows plus a record count, and
     * selectList gives the full list that the bjsl counts measure.
     */
    @Autowired
    Repo repository;
    @Autowired
    PublicModelService publicModelService;
    /**
     * Gives the remote address (getJkdz) and token (getJktoken) for a region code and key such as
     * blhjtj.url or djlxtj.url. The token is appended straight after the trimmed address.
     */
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    OrganizeService organizeService;
    /**
     * Supplies the access token appended to the dydjxxcx and dydjfcx URLs, only when a token-key
     * property is configured.
     */
    @Autowired
    TokenModelService tokenModelService;
    /**
     * Stores export filter maps under EXCEL_* keys, with Constants.session_expire*60 passed as the
     * expiry.
     */
    @Autowired
    RedisUtils redisUtils;
    /**
     * Reads configuration values by key for blhjtj: the accepted state codes and the name and code
     * of the registration centre.
     */
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    /**
     * 申请总数统计
     * @param requestMainEntity
     * @return
     */
    @Override
    public Map statisticsApplySum(RequestMainEntity requestMainEntity){
        Map result= Maps.newHashMap();
        // The request data is passed to the DAO unchanged as its filter map.
        Map params=PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        int sqxxSum=applyStatisticsDao.statisticsApplySum(params);
        // Gives a single-entry map; statisticsApplySumBySqlx uses the same sqxxSum key, so callers
        // read both results the same way.
        result.put("sqxxSum",sqxxSum);
        return result;
    }

    /**
     * 根据申请类型统计申请总数
     * @param requestMainEntity
     * @return
     */
    @Override
    public Map statisticsApplySumBySqlx(RequestMainEntity requestMainEntity) {
        Map param=PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        // type stays empty when absent; it reaches only the history count, not the main count.
        String type="";
        String queryParam="";
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(param.get("type")))){
            type=CommonUtil.formatEmptyValue(param.get("type"));
        }
        // queryType picks the property that holds the code list: bdcdydj and ygdj read
        // application-type lists, and any other non-blank value reads an operation-type list. A
        // blank queryType leaves queryParam empty.
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(param.get("queryType")))){
            if(StringUtils.equals("bdcdydj", CommonUtil.formatEmptyValue(param.get("queryType")))){
                queryParam="bdcdydj.sqlx";
            } else if(StringUtils.equals("ygdj", CommonUtil.formatEmptyValue(param.get("queryType")))){
                queryParam="spfyshdyygdj.sqlx";
            }else{
                queryParam="bdcdjzlcx.czlx";
            }
        }
        Map result=Maps.newHashMap();
        Map params= Maps.newHashMap();
        Map paramLs= Maps.newHashMap();
        // When the property is blank, including when queryParam is empty, no count runs and the
        // returned map has no sqxxSum key.
        String sqlx= AppConfig.getProperty(queryParam);
        if(StringUtils.isNotBlank(sqlx)){
            // A property value "1,2,3" becomes sqlxList [1, 2, 3]; the same list is reused below
            // as queryList for the history count.
            List sqlxList = Arrays.asList(sqlx.split(","));
            params.put("sqlxList",sqlxList);
            params.put("qydm",param.get("qydm"));
            int sum=0;
            //不动产登记走受理表  不动产登记证明走记账日志表
            if(StringUtils.equals("bdcdydj.sqlx",queryParam) || StringUtils.equals("spfyshdyygdj.sqlx",queryParam)){
                sum=applyStatisticsDao.statisticsApplySumBySqlx(params);
            }else{
                if(StringUtils.equals("old",AppConfig.getProperty("log.record.type"))){
                    sum=applyStatisticsDao.statisticsRzCxSumByCzlx(params);
                }
            }
            paramLs.put("queryList",sqlxList);
            paramLs.put("type",type);
            paramLs.put("qydm",param.get("qydm"));
            // The history count is always added inside this branch. A main count of 5 and a
            // history count of 3 give sqxxSum 8.
            int sqxxSumLs=applyStatisticsDao.statisticsApplySumBySqlxLs(paramLs);
            result.put("sqxxSum",sum+sqxxSumLs);
        }
        return result;
    }


    /**
     * 按办件状态分组统计不动产登记申请
     * @param requestMainEntity
     * @return
     */
    @Override
    public List<Map> statisticsDifferentApplySumGroupBySlzt(RequestMainEntity requestMainEntity) {
        Map params=PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        List<Map> result = Lists.newArrayList();
        // Each split array stays null when its property is blank, and the remote-data loop then
        // skips that bucket.
        String[] wwsqSlzts=null;
        String[] djSlzts=null;
        String[] bjSlzts=null;
        //存放外网申请环节数量
        Integer wwsqSum=0;
        //存放登记环节中数量
        Integer djSum=0;
        //存放已办结案件数量
        Integer bjSum=0;
        // One param map is reused: slzt is overwritten before each of the three DAO calls, so each
        // call sees only its own state list.
        Map param=new HashMap<>();
        param.put("qydm",params.get("qydm"));
        //查询申请环节的受理状态
        String wwsqSlzt= AppConfig.getProperty("statistics.gzl.jdbjs.wwsqSlzt");
        if(StringUtils.isNotBlank(wwsqSlzt)){
            wwsqSlzts=wwsqSlzt.split(",");
            // The DAO gets the raw comma string, while the split array is kept for matching remote
            // state codes.
            param.put("slzt",wwsqSlzt);
            wwsqSum=applyStatisticsDao.statisticsDifferentApplySumBySlzt(param);
        }
        //查询登记环节的受理状态
        String djSlzt=AppConfig.getProperty("statistics.gzl.jdbjs.djSlzt");
        if(StringUtils.isNotBlank(djSlzt)){
            djSlzts=djSlzt.split(",");
            param.put("slzt",djSlzt);
            djSum=applyStatisticsDao.statisticsDifferentApplySumBySlzt(param);
        }

        //查询已经办结的办件申请数量
        String bjSlzt = AppConfig.getProperty("statistics.gzl.jdbjs.bjSlzt");
        if(StringUtils.isNotBlank(bjSlzt)){
            bjSlzts=bjSlzt.split(",");
            param.put("slzt",bjSlzt);
            bjSum=applyStatisticsDao.statisticsDifferentApplySumBySlzt(param);
        }

        //查询登记系统的办件状态
        String resultDj = "";
        String qydm = "";
        String jkgjz = "blhjtj.url";
        // The region code falls back to Constants.register_dwdm for the interface lookup only; the
        // request body below still sends the raw qydm value, which may be null.
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("qydm")))){
            qydm = CommonUtil.formatEmptyValue(params.get("qydm"));
        }else{
            qydm = Constants.register_dwdm;
        }
        JkglModel jkglModel = jkglModelService.getJkglModel(qydm, jkgjz);
        String queryUrl="";
        queryUrl = jkglModel.getJkdz();
        if (StringUtils.isNotBlank(queryUrl)) {
            // Header fields are sent as empty strings, the same shape as getHead builds.
            Map headMap = new HashMap(2);
            headMap.put("regionCode", "");
            headMap.put("orgid", "");
            Map dataMap = new HashMap();
            dataMap.put("slksrq",params.get("kssj"));
            dataMap.put("sljsrq",params.get("jssj"));
            dataMap.put("xzqdm",params.get("qydm"));
            // slly is fixed at "3" in every remote body this class builds.
            dataMap.put("slly", "3");
            Map param2 = Maps.newHashMap();
            param2.put("head", headMap);
            param2.put("data", dataMap);
            // The interface URL is the trimmed jkdz followed directly by the token.
            resultDj = publicModelService.httpClientPost(JSON.toJSONString(param2), null, queryUrl.trim() + jkglModel.getJktoken(),null, null);
            if(PublicUtil.isJson(resultDj)){
                Map m= JSON.parseObject(resultDj,Map.class);
                if(PublicUtil.isJsonArray(m.get("data").toString())){
                    JSONArray jsonArray = JSONArray.parseArray(m.get("data").toString());
                    List<Map> lists=jsonArray.toJavaList(Map.class);
                    // Each remote row has a state code bjztdm and a count sl. A row is added to
                    // every bucket whose configured list holds its code. For example, bjztdm "3"
                    // with sl 15 in the online-application list raises wwsqSum by 15.
                    for (Map list : lists) {
                        String bjztdm=list.get("bjztdm").toString();
                        //查询申请环节的受理状态
                        if(wwsqSlzts!=null && Arrays.asList(wwsqSlzts).contains(bjztdm)){
                            wwsqSum=wwsqSum+Integer.parseInt(list.get("sl").toString());
                        }

                        //查询登记环节的受理状态
                        if(djSlzts!=null && Arrays.asList(djSlzts).contains(bjztdm)){
                            djSum=djSum+Integer.parseInt(list.get("sl").toString());
                        }

                        //查询已经办结的办件申请数量
                        if(bjSlzts!=null && Arrays.asList(bjSlzts).contains(bjztdm)){
                            bjSum=bjSum+Integer.parseInt(list.get("sl").toString());
                        }
                    }
                }
            }
        }

        // These null guards cover a DAO that returns null for an Integer count.
        if(djSum == null){
            djSum = 0;
        }
        // A bucket is added only when its count is positive, in the order registration review,
        // online application, finished, so the list holds between zero and three entries.
        if(djSum>0){
            HashMap djMap = Maps.newHashMap();
            djMap.put("slztMc","登记审核");
            djMap.put("num",djSum);
            result.add(djMap);
        }

        if(wwsqSum == null){
            wwsqSum = 0;
        }
        if(wwsqSum>0){
            HashMap wwsqMap = Maps.newHashMap();
            wwsqMap.put("slztMc","外网申请");
            wwsqMap.put("num",wwsqSum);
            result.add(wwsqMap);
        }

        if(bjSum == null){
            bjSum = 0;
        }
        if(bjSum>0){
            HashMap bjMap = Maps.newHashMap();
            bjMap.put("slztMc","办结");
            bjMap.put("num",bjSum);
            result.add(bjMap);
        }
        return result;
    }

    /**
     * 按申请类型分组统计不动产登记申请
     * @param requestMainEntity
     * @return
     */
    @Override
    public List<Map> statisticsDifferentApplySumGroupBySqlx(RequestMainEntity requestMainEntity) {
        Map params=PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        // initCurrentDateParam fills the date range before the grouped query, and the DAO rows are
        // returned as they are.
        return applyStatisticsDao.statisticsDifferentApplySumGroupBySqlx(StatisticsUtil.initCurrentDateParam(params));
    }

    /**
     * 按角色分组统计不动产登记申请
     * @param requestMainEntity
     * @return
     */
    @Override
    public List<Map> statisticsDifferentApplySumGroupByRole(RequestMainEntity requestMainEntity) {
        Map params=PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        // showType picks the chart shape: "year" gives 12 monthly slots, "month" gives one slot
        // per day of the current month, and "date" gives 24 hourly slots.
        String showType=CommonUtil.formatEmptyValue(params.get("showType"));
        List<Map> result = new ArrayList<>();
        String roleList= AppConfig.getProperty("statistics.gzl.jsbjs.roleList");
        // Both showType and the roleList property must be non-blank. Otherwise result stays empty
        // and the method returns an empty list, although it still queries the roles.
        if(StringUtils.isNoneBlank(showType,roleList)){
            params= StatisticsUtil.initCurrentDateParam(params);
            params.put("roleList",roleList);
            result = applyStatisticsDao.statisticsDifferentApplySumGroupByRole(params);
        }
        // Roles are looked up with params, which carries roleList and the date range only when the
        // previous branch ran.
        List<GxYyRole> gxYyRoleList=gxYyRoleService.selectRoleByRoleId(params);
        ArrayList<Map> resultList= Lists.newArrayList();
        if(CollectionUtils.isNotEmpty(result) && CollectionUtils.isNotEmpty(gxYyRoleList)){
            // Each helper takes this role's rows out of result, so result shrinks role by role and
            // no row is counted for two roles.
            for(GxYyRole gxYyRole:gxYyRoleList){
                Map roleResult=Maps.newHashMap();
                roleResult.put("roleId",gxYyRole.getRoleId());
                roleResult.put("roleName",gxYyRole.getRoleName());
                // An unrecognised showType leaves data null, and the role is then left out.
                String[] data=null;
                if(StringUtils.equals("year",showType)){
                    data=getRoleDataResultGroupByYear(gxYyRole.getRoleId(),result,roleResult);
                }else if(StringUtils.equals("month",showType)){
                    data=getRoleDataResultGroupByMonth(gxYyRole.getRoleId(),result,roleResult);
                }else if(StringUtils.equals("date",showType)){
                    data=getRoleDataResultGroupByDate(gxYyRole.getRoleId(),result,roleResult);
                }
                roleResult.put("data",data);
                // A role is kept only when at least one slot differs from "0", so roles with only
                // zero slots are dropped.
                if(data!=null&&data.length>0){
                    for(String s:data){
                        if(!StringUtils.equals("0",s)){
                            resultList.add(roleResult);
                            break;
                        }
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * 按角色统计不动产登记申请，并追加银行查看数量
     * @param requestMainEntity
     * @return
     */
    @Override
    public List<Map> statisticsDifferentApplySumGroupByRoleNt(RequestMainEntity requestMainEntity) {
        Map params=PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        String showType=CommonUtil.formatEmptyValue(params.get("showType"));
        String roleList= AppConfig.getProperty("statistics.gzl.jsbjs.roleList");
        // Unlike statisticsDifferentApplySumGroupByRole, the date range is filled whenever
        // showType is set, and roleList is added on its own when configured. The DAO query runs in
        // every case.
        if(StringUtils.isNoneBlank(showType)){
            params= StatisticsUtil.initCurrentDateParam(params);
        }
        if(StringUtils.isNoneBlank(roleList)){
            params.put("roleList",roleList);
        }
        List<Map> result = applyStatisticsDao.statisticsDifferentApplySumGroupByRoleNt(params);


        Map headMap = new HashMap(2);
        headMap.put("regionCode", "");
        headMap.put("orgid", "");
        Map param = new HashMap();
        Map param2 = new HashMap();
        Map resultYhck = new HashMap();
        String resultDj = "";

        param.put("slksrq",params.get("kssj"));
        param.put("sljsrq",params.get("jssj"));
        param.put("xzqdm",params.get("qydm"));
        param.put("slly", "3");//slly受理来源
        param2.put("head", headMap);
        param2.put("data", param);
        // yhcknum adds sl from every remote row without filtering by state code. It stays 0 when
        // the address is blank or the reply is not JSON.
        Integer yhcknum=0;
        String jkgjz = "djlxtj.url";
        // Uses key djlxtj.url, with the same fallback from a blank qydm to
        // Constants.register_dwdm.
        JkglModel jkglModel = jkglModelService.getJkglModel(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("qydm"))) ? CommonUtil.formatEmptyValue(params.get("qydm")) : Constants.register_dwdm, jkgjz);
        String queryUrl = "";
        queryUrl = jkglModel.getJkdz();
        if (StringUtils.isNotBlank(queryUrl)) {
            resultDj = publicModelService.httpClientPost(JSON.toJSONString(param2), null, queryUrl.trim() + jkglModel.getJktoken(), null, null);
            if(PublicUtil.isJson(resultDj)){
                Map m= JSON.parseObject(resultDj,Map.class);
                if(PublicUtil.isJsonArray(m.get("data").toString())){
                    com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSONArray.parseArray(m.get("data").toString());
                    List<Map> lists=jsonArray.toJavaList(Map.class);
                    for (Map list : lists) {
                        yhcknum = yhcknum+Integer.parseInt(list.get("sl").toString());
                    }
                }
            }
        }
        //固定增加一条银行查看角色
        resultYhck.put("roleName","银行查看");
        // The appended entry has roleName and num but no roleId, and it is added even when num is
        // 0.
        resultYhck.put("num",yhcknum);
        result.add(resultYhck);
        return result;
    }

    /**
     * Fills 24 hourly slots for one role from rows whose time has the form yyyy-MM-dd HH, removes
     * the matched rows and rows with null time from the shared list, and stores the total in
     * roleResult under sum.
     */
    private String[] getRoleDataResultGroupByDate(String roleId, List<Map> result, Map roleResult) {
        Calendar calendar  = Calendar.getInstance();
        int hour;
        // Slots are indexed by HOUR_OF_DAY, 0 to 23, so a row at hour 14 fills slot 14.
        String[] data=new String[24];
        Iterator<Map> it = result.iterator();
        while(it.hasNext()){
            Map next=it.next();
            // Rows with null time are removed from the shared list, so later roles never see them
            // either.
            if(next.get("time")==null){
                it.remove();
                continue;
            }
            if(StringUtils.equals(roleId,CommonUtil.formatEmptyValue(next.get("roleId")))){
                calendar.setTime(DateUtils.StringToDate(CommonUtil.formatEmptyValue(next.get("time")),"yyyy-MM-dd HH"));
                hour=calendar.get(Calendar.HOUR_OF_DAY);
                // A second row for the same hour replaces the earlier value instead of adding to
                // it.
                data[hour]=CommonUtil.formatEmptyValue(next.get("num"));
                it.remove();
            }
        }
        // Blank slots become "0" and the others are added into sum. Slots holding "3" and "5" give
        // sum 8.
        int roleSum=0;
        for(int i=0;i<data.length;i++){
            if(StringUtils.isBlank(data[i])){
                data[i]="0";
            }else{
                roleSum+=Integer.parseInt(data[i]);
            }
        }
        roleResult.put("sum",roleSum);
        return data;
    }

    /**
     * Like the hourly helper, but rows have the form yyyy-MM-dd and there is one slot per day.
     */
    private String[] getRoleDataResultGroupByMonth(String roleId, List<Map> result, Map roleResult) {
        Calendar calendar  = Calendar.getInstance();
        int date;
        // The slot count is the length of the current month, read before the calendar is reused
        // for parsing; a 30-day month gives 30 slots.
        int dayMax=calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] data=new String[dayMax];
        Iterator<Map> it = result.iterator();
        while(it.hasNext()){
            Map next=it.next();
            if(next.get("time")==null){
                it.remove();
                continue;
            }
            if(StringUtils.equals(roleId,CommonUtil.formatEmptyValue(next.get("roleId")))){
                calendar.setTime(DateUtils.StringToDate(CommonUtil.formatEmptyValue(next.get("time")),"yyyy-MM-dd"));
                // DAY_OF_MONTH minus one, so day 15 lands in slot 14.
                date=calendar.get(Calendar.DAY_OF_MONTH)-1;
                data[date]=CommonUtil.formatEmptyValue(next.get("num"));
                it.remove();
            }
        }
        int roleSum=0;
        for(int i=0;i<data.length;i++){
            if(StringUtils.isBlank(data[i])){
                data[i]="0";
            }else{
                roleSum+=Integer.parseInt(data[i]);
            }
        }
        roleResult.put("sum",roleSum);
        return data;
    }

    /**
     * 获取每月数据
     * @param roleId
     * @param result
     * @param roleResult
     * @return
     */
    private String[] getRoleDataResultGroupByYear(String roleId, List<Map> result, Map roleResult) {
        Calendar calendar  = Calendar.getInstance();
        int month;
        // Twelve slots indexed by Calendar.MONTH, which counts January as 0, so a yyyy-MM value
        // with month 03 fills slot 2.
        String[] data=new String[12];
        Iterator<Map> it = result.iterator();
        while(it.hasNext()){
            Map next=it.next();
            if(next.get("time")==null){
               it.remove();
               continue;
            }
            if(StringUtils.equals(roleId,CommonUtil.formatEmptyValue(next.get("roleId")))){
                calendar.setTime(DateUtils.StringToDate(CommonUtil.formatEmptyValue(next.get("time")),"yyyy-MM"));
                month=calendar.get(Calendar.MONTH);
                data[month]=CommonUtil.formatEmptyValue(next.get("num"));
                it.remove();
            }
        }
        int roleSum=0;
        for(int i=0;i<data.length;i++){
            if(StringUtils.isBlank(data[i])){
                data[i]="0";
            }else{
                roleSum+=Integer.parseInt(data[i]);
            }
        }
        roleResult.put("sum",roleSum);
        return data;
    }

    /**
     * 按登记类型分组统计不动产登记申请
     * @param requestMainEntity
     * @return
     */
    @Override
    public List<Map> statisticsDifferentApplySumGroupByDjlx(RequestMainEntity requestMainEntity) {
        Map params=PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        String showType=CommonUtil.formatEmptyValue(params.get("showType"));
        if(StringUtils.isNoneBlank(showType)){
            params= StatisticsUtil.initCurrentDateParam(params);
        }
        // DAO rows carry djlxdm and num. Remote rows carry sqlxdm and sl, and they are merged into
        // the DAO rows by equal code.
        List<Map> result=applyStatisticsDao.statisticsDifferentApplySumGroupByDjlx(params);

        Map headMap = new HashMap(2);
        headMap.put("regionCode", "");
        headMap.put("orgid", "");
        Map param = new HashMap();
        Map param2 = new HashMap();
        String resultDj = "";
        param.put("slksrq",params.get("kssj"));
        param.put("sljsrq",params.get("jssj"));
        param.put("xzqdm",params.get("qydm"));
        param.put("slly", "3");//slly受理来源
        param2.put("head", headMap);
        param2.put("data", param);
        String jkgjz = "djlxtj.url";
        String qydm=Constants.register_dwdm;
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("qydm")))){
            qydm = CommonUtil.formatEmptyValue(params.get("qydm"));
        }
        JkglModel jkglModel = jkglModelService.getJkglModel(qydm, jkgjz);
        String queryUrl="";
        queryUrl = jkglModel.getJkdz();
        if (StringUtils.isNotBlank(queryUrl)) {
            resultDj = publicModelService.httpClientPost(JSON.toJSONString(param2), null, queryUrl.trim() + jkglModel.getJktoken(), null, null);
            if(PublicUtil.isJson(resultDj)){
                Map m= JSON.parseObject(resultDj,Map.class);
                if(PublicUtil.isJsonArray(m.get("data").toString())){
                    com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSONArray.parseArray(m.get("data").toString());
                    List<Map> lists=jsonArray.toJavaList(Map.class);
                    // A DAO row with num 4 and a remote row with sl 6 for the same code end with
                    // num 10. Remote codes that have no DAO row are not added.
                    for (Map list : lists) {
                        for(Map r:result){
                            if(list.get("sqlxdm").equals(r.get("djlxdm"))){
                                r.put("num",(Integer.parseInt(r.get("num").toString())+Integer.parseInt(list.get("sl").toString())));
                            }
                        }
                    }
                }
            }
        }
        // Rows that are null, lack num, or have num "0" are removed after the merge, so a remote
        // count can still keep a row whose DAO num was zero.
        Iterator<Map> it=result.iterator();
        while(it.hasNext()){
            Map map=it.next();
            if(map == null || map.get("num") == null || StringUtils.equals("0",CommonUtil.formatEmptyValue(map.get("num")))){
                it.remove();
            }
        }
        return result;
    }

    /**
     * 按登记类型分组统计不动产登记申请
     * @param requestMainEntity
     * @return
     */
    @Override
    public List<Map> statisticsDifferentApplySumGroupBySqlxByDjlx(RequestMainEntity requestMainEntity) {
        Map params=PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        String showType=CommonUtil.formatEmptyValue(params.get("showType"));
        // djlxdm is read before params may be replaced, then put back on the map returned by
        // initCurrentDateParam.
        String djlxdm=CommonUtil.formatEmptyValue(params.get("djlxdm"));
        if(StringUtils.isNoneBlank(showType)){
            params= StatisticsUtil.initCurrentDateParam(params);
            params.put("djlxdm",djlxdm);
        }
        List<Map> result=applyStatisticsDao.statisticsDifferentApplySumGroupBySqlxByDjlx(params);
        // Uses the same removal rule as statisticsDifferentApplySumGroupByDjlx: null rows, missing
        // num and num "0" are dropped.
        if(CollectionUtils.isNotEmpty(result)){
            Iterator<Map> it=result.iterator();
            while(it.hasNext()){
                Map map=it.next();
                if(map == null || map.get("num") == null || StringUtils.equals("0",CommonUtil.formatEmptyValue(map.get("num")))){
                    it.remove();
                }
            }
        }

        return result;
    }

    /**
     * 按角色分组统计不动产登记申请
     * @param requestMainEntity
     * @return
     */
    @Override
    public List<Map> statisticsDifferentApplySumGroupBySqlxByRole(RequestMainEntity requestMainEntity) {
        Map params=PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        String showType=CommonUtil.formatEmptyValue(params.get("showType"));
        // roleId is captured first and put back after initCurrentDateParam replaces params, the
        // same pattern as the djlxdm variant.
        String roleId=CommonUtil.formatEmptyValue(params.get("roleId"));
        if(StringUtils.isNoneBlank(showType)){
            params= StatisticsUtil.initCurrentDateParam(params);
            params.put("roleId",roleId);
        }
        List<Map> result = applyStatisticsDao.statisticsDifferentApplySumGroupBySqlxByRole(params);
        return result;
    }


    /**
     * 根据申请类型和申请状态统计申请总数
     * @param requestMainEntity
     * @return
     */
    @Override
    public List<Map> statisticsDifferentApplySumGroupBySlztAndSqlx(RequestMainEntity requestMainEntity) {
        List<Map> result=Lists.newArrayList();
        Map data=PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        logger.info("statisticsDifferentApplySumGroupBySlztAndSqlx-->data={}", JSON.toJSONString(data));
        // Builds a new filter holding only sqlx, the day-bounded kssj/jssj and xzqydm; other
        // request keys are not passed to the DAO.
        Map params=Maps.newHashMap();
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(data.get("sqlx")))){
            params.put("sqlx",CommonUtil.formatEmptyValue(data.get("sqlx")));
        }
        // Both dates must be present. A day D becomes D 00:00:00 to D 23:59:59, so the whole end
        // day is included.
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(data.get("kssj"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(data.get("jssj")))){
            params.put("kssj",CommonUtil.formatEmptyValue(data.get("kssj"))+" 00:00:00");
            params.put("jssj",CommonUtil.formatEmptyValue(data.get("jssj"))+" 23:59:59");
        }
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(data.get("xzqydm")))){
            params.put("xzqydm",CommonUtil.formatEmptyValue(data.get("xzqydm")));
        }

        //登簿量
        String dpSlzt=AppConfig.getProperty("statistics.gzl.jdbjs.dpSlzt");
        logger.info("statisticsDifferentApplySumGroupBySlztAndSqlx-->dpSlzt={}",dpSlzt);
        // slztList gets the raw comma string and is overwritten for the certificate count, so the
        // two DAO calls must stay in this order.
        params.put("slztList",dpSlzt);
        logger.info("statisticsDifferentApplySumGroupBySlztAndSqlx-->params1={}", JSON.toJSONString(params));
        Integer dpSum=applyStatisticsDao.statisticsDifferentApplySumByMap(params);
        logger.info("statisticsDifferentApplySumGroupBySlztAndSqlx-->dpSum={}", dpSum);
        if(dpSum == null){
            dpSum = 0;
        }
        // Since null was turned into 0 just above, this entry is added even when the count is 0,
        // unlike the positive-only buckets of the slzt grouping.
        if(dpSum >= 0){
            HashMap dpMap = Maps.newHashMap();
            dpMap.put("slztMc","登簿量");
            dpMap.put("num",dpSum);
            result.add(dpMap);
        }

        //缮证量
        String szSlzt=AppConfig.getProperty("statistics.gzl.jdbjs.szSlzt");
        logger.info("statisticsDifferentApplySumGroupBySlztAndSqlx-->szSlzt={}",szSlzt);
        params.put("slztList",szSlzt);
        logger.info("statisticsDifferentApplySumGroupBySlztAndSqlx-->params2={}", JSON.toJSONString(params));
        Integer szSum=applyStatisticsDao.statisticsDifferentApplySumByMap(params);
        logger.info("statisticsDifferentApplySumGroupBySlztAndSqlx-->szSum={}", szSum);
        if(szSum == null){
            szSum = 0;
        }
        if(szSum >= 0){
            HashMap szMap = Maps.newHashMap();
            szMap.put("slztMc","缮证量");
            szMap.put("num",szSum);
            result.add(szMap);
        }

        return result;
    }

    @Override
    public Map statisticsGrdyqdj(Map paramMap, User user) {
        Map resultMap = new HashMap<>();
        // Falls back to page 0, size 10 when the request carries no paging.
        Pageable pageable = PublicUtil.getPageable(paramMap);
        if(pageable == null){
            pageable = PageRequest.of(0,10);
        }
        // gw "sh" filters by editUser; any other gw or none filters by createUser. Without a user
        // neither filter is set.
        if(null!= user ){
            String gw = MapUtils.getString(paramMap,"gw","");
            if(StringUtils.equals("sh",gw)){//审核岗
                paramMap.put("editUser",user.getUserName());
            }else {//经办岗
                paramMap.put("createUser",user.getUserName());
            }
        }

        //根据条件查询办件申请
        paramMap.put("slzt","7");

        String id = PublicUtil.hex32();
        String cxfs = MapUtils.getString(paramMap,"cxfs","");
        // For non-export calls the filter, without cxfs, is cached so it can be read back by the
        // returned id. Export calls still get a new id but cache nothing.
        if(!StringUtils.equals("export",cxfs)){
            paramMap.remove("cxfs");
            redisUtils.set("EXCEL_GRDYQDJ:"+id,paramMap,Constants.session_expire*60L);
        }

        resultMap.put("id",id);
        //分页查询列表
        Page<Map> list = repository.selectPaging("statisticsDyqdjByPage", paramMap, pageable);

        //查询办件List集合
        List<Map> slbhList = repository.selectList("statisticsDyqdjCount", paramMap);

        // totalNum is the paged query's record count, while bjsl is the size of the unpaged
        // statisticsDyqdjCount list. Both run on the same filter map.
        resultMap.put("sqxxList",list.getRows());
        resultMap.put("totalNum",list.getRecords());
        resultMap.put("bjsl",CollectionUtils.isNotEmpty(slbhList) ? slbhList.size() : 0);
        return resultMap;
    }

    @Override
    public Map statisticsYhdyqdj(Map paramMap, UserAndOrganize user) {
        Map resultMap = new HashMap<>();
        Pageable pageable = PublicUtil.getPageable(paramMap);
        if(pageable == null){
            pageable = PageRequest.of(0,10);
        }
        if(null!= user ){
            // The bank user's organisation name filters rows as qlrmc.
            paramMap.put("qlrmc",user.getOrganizeName());
        }
        // Limits rows to application type "16" whatever the caller sent.
        List<String> sqlxList = new ArrayList<>();
        sqlxList.add("16");
        paramMap.put("sqlxList",sqlxList);
        //分页查询列表
        Page<Map> list = repository.selectPaging("statisticsDyqdjByPage", paramMap, pageable);
        List<Map> sqxxList = list.getRows();
        if(CollectionUtils.isNotEmpty(sqxxList)){
            // Each row's remote lookup asks for page 0 with the caller's page size, and only the
            // first returned record is used.
            Pageable finalPageable = PageRequest.of(0, pageable.getPageSize());
            // One map is shared by every row. slbh is overwritten per row, which works because
            // forEach on the list runs in sequence.
            Map map = new HashMap<>();
            map.put("bjly","1");
            sqxxList.forEach(sqxx->{
                //查询抵押方式名称
                sqxx.put("dyfsmc",zdService.getRedisUtilsDictMcByDm("DYFS",(String)sqxx.get("dyfs")));
                //查询地籍抵押登记信息
                map.put("slbh",sqxx.get("slbh"));
                // dydjxxcx catches its own exceptions and returns a possibly empty map, so a
                // failed lookup leaves dbsj as "".
                Map dydjxxcxMap = dydjxxcx(finalPageable, map);
                List<Map> dydjfxxList = (List<Map>) dydjxxcxMap.get("dydjfxx");
                if(CollectionUtils.isNotEmpty(dydjfxxList)){
                    sqxx.put("dbsj",dydjfxxList.get(0).get("dbsj"));
                }
                else {
                    sqxx.put("dbsj","");
                }
            });
        }

        resultMap.put("sqxxList",sqxxList);
        resultMap.put("totalNum",list.getRecords());
        return resultMap;
    }

    @Override
    public Map statisticsNwxtDydjf(Map paramMap, UserAndOrganize user) {
        Map resultMap = new HashMap<>();
        //请求接口的参数
        Pageable pageable = PublicUtil.getPageable(paramMap);
        if(pageable == null){
            pageable = PageRequest.of(0,10);
        }
        Map map = new HashMap<>();
        List<Map> dyqrList = new ArrayList<>();
        Map dyqrMap = new HashMap<>();
        String dyqr = MapUtils.getString(paramMap,"dyqr","");
        // A blank dyqr with a known user filters by the organisation name as glbmmc and sends an
        // empty creditor list. Otherwise dyqr, blank when there is no user, becomes the single
        // creditor entry.
        if(null!= user && StringUtils.isBlank(dyqr)){
            map.put("glbmmc",user.getOrganizeName());
        }else {
            dyqrMap.put("dyqrmc",dyqr);
            dyqrList.add(dyqrMap);
        }

        map.put("dyqrList",dyqrList);
        //申请时间
        map.put("sqksrq",paramMap.get("startTime"));
        map.put("sqjsrq",paramMap.get("endTime"));
        map.put("slbh",paramMap.get("slbh"));
        map.put("sfzt",paramMap.get("sfzt"));
        // bjly "0" here, while the per-row lookups in the bank list methods send "1".
        map.put("bjly","0");

        String id = PublicUtil.hex32();
        // The same map is cached and then sent, so the export by id repeats exactly this request.
        redisUtils.set("EXCEL_BANKDJFXXCX:"+id,map,Constants.session_expire*60L);

        resultMap.put("id",id);

        Map dydjxxcxMap = dydjfcx(pageable, map);
        List<Map> dydjfxxList = (List<Map>) dydjxxcxMap.get("dydjfxx");
        resultMap.put("sqxxList",dydjfxxList);
        // totalNum is the remote records value as text, or 0 when the call failed or statusCode
        // was not "0000".
        resultMap.put("totalNum",dydjxxcxMap.get("total")!=null?dydjxxcxMap.get("total"):0);
        return resultMap;
    }

    @Override
    public Map statisticsYhDydjf(Map paramMap, UserAndOrganize user) {
        Map resultMap = new HashMap<>();
        Pageable pageable = PublicUtil.getPageable(paramMap);
        if(pageable == null){
            pageable = PageRequest.of(0,10);
        }
        if(null!= user ){
            paramMap.put("qlrmc",user.getOrganizeName());
        }
        List<String> sqlxList = new ArrayList<>();
        sqlxList.add("16");
        paramMap.put("sqlxList",sqlxList);
        //分页查询列表
        Page<Map> list = repository.selectPaging("statisticsDyqdjByPage", paramMap, pageable);
        List<Map> sqxxList = list.getRows();
        if(CollectionUtils.isNotEmpty(sqxxList)){
            // Each per-row lookup fetches page 0 and copies the first record's mortgage fields
            // onto the local row.
            Pageable finalPageable = PageRequest.of(0, pageable.getPageSize());
            Map map = new HashMap<>();
            sqxxList.forEach(sqxx->{
                //查询地籍抵押登记信息
                map.put("slbh",sqxx.get("slbh"));
                // bjly is set again on every row; only slbh really changes between rows.
                map.put("bjly","1");
                Map dydjxxcxMap = dydjxxcx(finalPageable, map);
                List<Map> dydjfxxList = (List<Map>) dydjxxcxMap.get("dydjfxx");
                if(CollectionUtils.isNotEmpty(dydjfxxList)){
                    Map dydjfxx = dydjfxxList.get(0);
                    //匹配银行对抵押的接口数据
                    sqxx.put("nwslbh",dydjfxx.get("nwslbh"));//内网受理编号
                    sqxx.put("dyrmc",dydjfxx.get("dyrmc"));//抵押人名称
                    sqxx.put("dyqrmc",dydjfxx.get("dyqrmc"));//抵押权人名称
                    sqxx.put("zwrmc",dydjfxx.get("zwrmc"));//债务人名称
                    sqxx.put("zwrzjh",dydjfxx.get("zwrzjh"));//债务人证件号
                    sqxx.put("djf",dydjfxx.get("djf"));//登记费
                    sqxx.put("djlxmc",dydjfxx.get("djlxmc"));
                    sqxx.put("dyfsmc",dydjfxx.get("dyfsmc"));//抵押方式名称
                    sqxx.put("dbsj",dydjfxx.get("dbsj"));
                    sqxx.put("dyzmhjc",dydjfxx.get("dyzmhjc"));//抵押证明号简称
                    sqxx.put("dywjz",dydjfxx.get("dywjz"));//抵押物价值
                    sqxx.put("zqse",dydjfxx.get("zqse"));//最高债权金额
                    sqxx.put("dykssj",dydjfxx.get("dykssj"));//抵押开始时间
                    sqxx.put("dyjssj",dydjfxx.get("dyjssj"));//抵押结束时间
                }
                else{
                    sqxx.put("nwslbh","");//内网受理编号
                    sqxx.put("dyrmc","");//抵押人名称
                    sqxx.put("dyqrmc","");//抵押权人名称
                    sqxx.put("zwrmc","");//债务人名称
                    sqxx.put("zwrzjh","");//债务人证件号
                    sqxx.put("djf","");//登记费
                    sqxx.put("djlxmc","");
                    sqxx.put("dyfsmc","");//抵押方式名称
                    sqxx.put("dbsj","");
                    sqxx.put("dyzmhjc","");//抵押证明号简称
                    sqxx.put("dywjz","");//抵押物价值
                    sqxx.put("zqse","");//最高债权金额
                    sqxx.put("dykssj","");//抵押开始时间
                    sqxx.put("dyjssj","");//抵押结束时间
                }
            });
        }
        resultMap.put("sqxxList",sqxxList);
        resultMap.put("totalNum",list.getRecords());
        return resultMap;
    }

    @Override
    public Map statisticsNwxtYhdyqdj(Map paramMap, UserAndOrganize user) {
        Map resultMap = new HashMap<>();
        //请求接口的参数
        Pageable pageable = PublicUtil.getPageable(paramMap);
        if(pageable == null){
            pageable = PageRequest.of(0,10);
        }
        Map map = new HashMap<>();
        List<Map> dyqrList = new ArrayList<>();
        Map dyqrMap = new HashMap<>();
        // A blank dyqrmc falls back to the user's organisation name, so user must be non-null in
        // that case.
        if(StringUtils.isNotBlank((String)paramMap.get("dyqrmc"))){
            dyqrMap.put("dyqrmc",paramMap.get("dyqrmc"));
        }else {
            dyqrMap.put("dyqrmc",user.getOrganizeName());
        }

        dyqrList.add(dyqrMap);

        map.put("dyqrList",dyqrList);
        //申请时间
        map.put("sqksrq",paramMap.get("startTime"));
        map.put("sqjsrq",paramMap.get("endTime"));
        //办件来源
        map.put("bjly",paramMap.get("bjly"));
        //申请类型代码
        map.put("sqlxdm",paramMap.get("sqlxdm"));

        String id = PublicUtil.hex32();
        redisUtils.set("EXCEL_DYDJXXCX:"+id,map,Constants.session_expire*60L);

        resultMap.put("id",id);

        Map dydjxxcxMap = dydjxxcx(pageable, map);
        List<Map> dydjfxxList = (List<Map>) dydjxxcxMap.get("dydjfxx");
        resultMap.put("sqxxList",dydjfxxList);
        resultMap.put("totalNum",dydjxxcxMap.get("total")!=null?dydjxxcxMap.get("total"):0);
        // bjsl and total are copied from the remote reply as text, with 0 when they are absent.
        resultMap.put("bjsl",dydjxxcxMap.get("bjsl")!=null?dydjxxcxMap.get("bjsl"):0);
        return resultMap;
    }


    /**
     * 接口名称：地籍登记数据共享接口
     * 接口标识：dydjxxcx
     */
    @Override
    public Map dydjxxcx(Pageable pageable, Map map) {
        Map resultMap = new HashMap<>();
        try{
            Map paramMap = new HashMap<>();
            paramMap.put("head", getHead());
            // pageInfo carries the zero-based Spring page number and the page size unchanged.
            paramMap.put("pageInfo",getPageInfo(pageable.getPageNumber(),pageable.getPageSize()));
            Map dataMap = new HashMap();
            // Missing keys become empty strings. The caller's slbh is sent under wwslbh.
            String bjly = MapUtils.getString(map,"bjly","");
            String slbh = MapUtils.getString(map,"slbh","");
            String sqksrq = MapUtils.getString(map,"sqksrq","");
            String sqjsrq = MapUtils.getString(map,"sqjsrq","");
            String sqlxdm = MapUtils.getString(map,"sqlxdm","");
            // dyqrList defaults to an empty list, so the body always contains the key.
            List<Map> dyqrList = (List<Map>) MapUtils.getObject(map,"dyqrList",new ArrayList<>());
            dataMap.put("bjly",bjly);
            dataMap.put("wwslbh",slbh);
            dataMap.put("sqksrq",sqksrq);
            dataMap.put("sqjsrq",sqjsrq);
            dataMap.put("sqlxdm",sqlxdm);
            dataMap.put("dyqrList", dyqrList);
            paramMap.put("data",dataMap);

            String result="";
            // When whole.test.data is "true", no request is made and a fixed sample reply is
            // parsed instead.
            if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                result="{\"data\":{\"total\":1,\"records\":3,\"bjsl\":1000,\"dydjfxx\":[{\"qxdm\":\"320400\",\"sqsj\":\"2020-05-21 17:21:35\",\"djf\":11,\"zwrmc\":\"***\",\"djlxmc\":\"在建建筑物抵押权首次登记\",\"dyfsmc\":\"最高额抵押\",\"slrmc\":\"王小明\",\"dyjssj\":\"2040-05-21 00:00:00\",\"dyrmc\":\"金**产\",\"dyzmhjc\":\"20201090002\",\"dywjz\":\"\",\"dyqrmc\":\"中**民银行合肥中心支行\",\"zqse\":567.0,\"zl\":\"示例区***示例路与样例路交口示例广场1、2、3、4、5幢**层5-*\",\"zwrzjh\":\"\",\"dykssj\":\"2020-05-21 00:00:00\",\"dyrzjh\":\"985WSXCD54********\",\"dbsj\":\"2020-05-22 09:39:35\",\"nwslbh\":\"20200002616\",\"fphm\":\"\",\"csrmc\":\"王小明\",\"qszt\":\"0\",\"jfzt\":\"0\",\"wwslbh\":\"20200002616\"},{\"sqsj\":\"2020-05-21 17:21:35\",\"djf\":\"\",\"zwrmc\":\"***\",\"djlxmc\":\"在建建筑物抵押权首次登记\",\"dyfsmc\":\"最高额抵押\",\"slrmc\":\"王小明\",\"dyjssj\":\"2040-05-21 00:00:00\",\"dyrmc\":\"金**产\",\"dyzmhjc\":\"20201090002\",\"dywjz\":\"\",\"dyqrmc\":\"中**民银行合肥中心支行\",\"zqse\":567.0,\"zl\":\"示例区***示例路示例广场1、2、3、4、5幢**层5-**04\",\"zwrzjh\":\"\",\"dykssj\":\"2020-05-21 00:00:00\",\"dyrzjh\":\"985WSXCD54********\",\"dbsj\":\"2020-05-22 09:39:35\",\"nwslbh\":\"20200002616\",\"fphm\":\"\",\"csrmc\":\"王小明\",\"qszt\":\"2\",\"jfzt\":\"0\",\"wwslbh\":\"20200002616\"},{\"sqsj\":\"2020-05-21 17:21:35\",\"djf\":\"\",\"zwrmc\":\"***\",\"djlxmc\":\"在建建筑物抵押权首次登记\",\"dyfsmc\":\"最高额抵押\",\"slrmc\":\"王小明\",\"dyjssj\":\"2040-05-21 00:00:00\",\"dyrmc\":\"金**产\",\"dyzmhjc\":\"20201090002\",\"dywjz\":\"\",\"dyqrmc\":\"中**民银行合肥中心支行\",\"zqse\":567.0,\"zl\":\"示例区***示例路示例广场1、2、3、4、5幢**层3-**05\",\"zwrzjh\":\"\",\"dykssj\":\"2020-05-21 00:00:00\",\"dyrzjh\":\"985WSXCD54********\",\"dbsj\":\"2020-05-22 09:39:35\",\"nwslbh\":\"20200002616\",\"fphm\":\"\",\"csrmc\":\"王小明\",\"qszt\":\"1\",\"jfzt\":\"1\",\"wwslbh\":\"20200002616\"}],\"pageSize\":3,\"page\":0,\"itemSize\":3},\"head\":{\"msg\":\"\",\"orgid\":\"\",\"regionCode\":\"\",\"returncode\":\"0000\",\"statusCode\":\"0000\"}}";
            }
            else {
                String accessToken="";
                String url = AppConfig.getProperty("cz.statistics.dydjxxcx.url");
                String tokenKey=AppConfig.getProperty("cz.statistics.dydjxxcx.token.key");
                // The token key and the URL may be placeholders resolved by getPlaceholderValue.
                // With no token key the access token is empty and the bare URL is used.
                if(StringUtils.isNotBlank(tokenKey)){
                    tokenKey=AppConfig.getPlaceholderValue(tokenKey);
                    accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
                }
                if (StringUtils.isNotBlank(url)) {
                    url = AppConfig.getPlaceholderValue(url);
                }
                result=publicModelService.httpClientPost(JSON.toJSONString(paramMap), null, url.trim() + accessToken, "cz.statistics.dydjxxcx.url", null);
            }
            // A reply that is not JSON returns an empty map, and callers then find no dydjfxx or
            // total.
            if(!PublicUtil.isJson(result)){
                return resultMap;
            }
            JSONObject resultObj=JSON.parseObject(result);
            // Only statusCode "0000" fills the result. total is taken from records, not from the
            // reply's own total field.
            if(StringUtils.equals("0000",resultObj.getJSONObject("head").getString("statusCode"))){
                JSONObject dataObj=resultObj.getJSONObject("data");
                resultMap.put("total",dataObj.getString("records"));
                resultMap.put("bjsl",dataObj.getString("bjsl"));
                List<Map> resultList= JSON.parseArray(JSON.toJSONString(dataObj.getJSONArray("dydjfxx")),Map.class);
                if(CollectionUtils.isNotEmpty(resultList)){
                    for(Map dydjfxx:resultList){
                        // Rows with a region code get qxmc from the XZQH dictionary; other rows
                        // are left as they are.
                        String qxdm=CommonUtil.formatEmptyValue(dydjfxx.get("qxdm"));
                        if(StringUtils.isNotBlank(qxdm)){
                            dydjfxx.put("qxmc",zdService.getRedisUtilsDictMcByDm("XZQH",qxdm));
                        }
                    }
                }
                resultMap.put("dydjfxx",resultList);
            }
        }catch(Exception e){
            logger.info("dydjxxcx异常：{}",e);
        }
        return  resultMap;
    }

    /**
     * 接口名称：地籍抵押登记散户数据共享接口
     * 接口标识：dydjfcx
     */
    @Override
    public Map dydjfcx(Pageable pageable, Map map) {
        Map resultMap = new HashMap<>();
        try{
            Map paramMap = new HashMap<>();
            paramMap.put("head", getHead());
            paramMap.put("pageInfo",getPageInfo(pageable.getPageNumber(),pageable.getPageSize()));
            Map dataMap = new HashMap();
            // Differs from dydjxxcx: slbh is sent under its own name, sfzt is added, sqlxdm and
            // bjsl are not handled, and the endpoint and token come from the dydjfcx properties.
            String bjly = MapUtils.getString(map,"bjly","");
            String sqksrq = MapUtils.getString(map,"sqksrq","");
            String sqjsrq = MapUtils.getString(map,"sqjsrq","");
            String slbh = MapUtils.getString(map,"slbh","");
            String sfzt = MapUtils.getString(map,"sfzt","");
            List<Map> dyqrList = (List<Map>) MapUtils.getObject(map,"dyqrList",new ArrayList<>());
            dataMap.put("bjly",bjly);
            dataMap.put("sqksrq",sqksrq);
            dataMap.put("sqjsrq",sqjsrq);
            dataMap.put("slbh",slbh);
            dataMap.put("sfzt",sfzt);
            dataMap.put("dyqrList", dyqrList);
            paramMap.put("data",dataMap);
            String result="";
            if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                result="{\"data\":{\"total\":994,\"records\":2980,\"bjsl\":1000,\"dydjfxx\":[{\"sfztmc\":\"已缴费\",\"qxdm\":\"320400\",\"sqsj\":\"2020-05-21 17:21:35\",\"djf\":11,\"zwrmc\":\"***\",\"djlxmc\":\"在建建筑物抵押权首次登记\",\"dyfsmc\":\"最高额抵押\",\"slrmc\":\"王小明\",\"dyjssj\":\"2040-05-21 00:00:00\",\"dyrmc\":\"金**产\",\"dyzmhjc\":\"20201090002\",\"dywjz\":\"\",\"dyqrmc\":\"中**民银行合肥中心支行\",\"zqse\":567.0,\"zl\":\"示例区***示例路与样例路交口示例广场1、2、3、4、5幢**层5-*\",\"zwrzjh\":\"\",\"dykssj\":\"2020-05-21 00:00:00\",\"dyrzjh\":\"985WSXCD54********\",\"dbsj\":\"2020-05-22 09:39:35\",\"nwslbh\":\"20200002616\",\"fphm\":\"\"},{\"sqsj\":\"2020-05-21 17:21:35\",\"djf\":\"\",\"zwrmc\":\"***\",\"djlxmc\":\"在建建筑物抵押权首次登记\",\"dyfsmc\":\"最高额抵押\",\"slrmc\":\"王小明\",\"dyjssj\":\"2040-05-21 00:00:00\",\"dyrmc\":\"金**产\",\"dyzmhjc\":\"20201090002\",\"dywjz\":\"\",\"dyqrmc\":\"中**民银行合肥中心支行\",\"zqse\":567.0,\"zl\":\"示例区***示例路示例广场1、2、3、4、5幢**层5-**04\",\"zwrzjh\":\"\",\"dykssj\":\"2020-05-21 00:00:00\",\"dyrzjh\":\"985WSXCD54********\",\"dbsj\":\"2020-05-22 09:39:35\",\"nwslbh\":\"20200002616\",\"fphm\":\"\"},{\"sqsj\":\"2020-05-21 17:21:35\",\"djf\":\"\",\"zwrmc\":\"***\",\"djlxmc\":\"在建建筑物抵押权首次登记\",\"dyfsmc\":\"最高额抵押\",\"slrmc\":\"王小明\",\"dyjssj\":\"2040-05-21 00:00:00\",\"dyrmc\":\"金**产\",\"dyzmhjc\":\"20201090002\",\"dywjz\":\"\",\"dyqrmc\":\"中**民银行合肥中心支行\",\"zqse\":567.0,\"zl\":\"示例区***示例路示例广场1、2、3、4、5幢**层3-**05\",\"zwrzjh\":\"\",\"dykssj\":\"2020-05-21 00:00:00\",\"dyrzjh\":\"985WSXCD54********\",\"dbsj\":\"2020-05-22 09:39:35\",\"nwslbh\":\"20200002616\",\"fphm\":\"\"}],\"pageSize\":3,\"page\":0,\"itemSize\":3},\"head\":{\"msg\":\"\",\"orgid\":\"\",\"regionCode\":\"\",\"returncode\":\"0000\",\"statusCode\":\"0000\"}}";
            }
            else {
                String url = AppConfig.getProperty("cz.statistics.dydjfcx.url");
                String accessToken = "";
                String  tokenKey = AppConfig.getProperty("cz.statistics.dydjfcx.token.key");
                if (StringUtils.isNotBlank(tokenKey)) {
                    tokenKey = AppConfig.getPlaceholderValue(tokenKey);
                    accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
                }
                if (StringUtils.isNotBlank(url)) {
                    url = AppConfig.getPlaceholderValue(url);
                }

                result = publicModelService.httpClientPost(JSON.toJSONString(paramMap), null, url.trim() + accessToken, "cz.statistics.dydjfcx.url", null);
            }

            if(!PublicUtil.isJson(result)){
                return resultMap;
            }
            JSONObject resultObj=JSON.parseObject(result);
            if(StringUtils.equals("0000",resultObj.getJSONObject("head").getString("statusCode"))){
                JSONObject dataObj=resultObj.getJSONObject("data");
                // The reply's records value becomes total; callers of this method read only total
                // and dydjfxx.
                resultMap.put("total",dataObj.getString("records"));
                List<Map> resultList= JSON.parseArray(JSON.toJSONString(dataObj.getJSONArray("dydjfxx")),Map.class);
                if(CollectionUtils.isNotEmpty(resultList)){
                    for(Map dydjfxx:resultList){
                        String qxdm=CommonUtil.formatEmptyValue(dydjfxx.get("qxdm"));
                        if(StringUtils.isNotBlank(qxdm)){
                            dydjfxx.put("qxmc",zdService.getRedisUtilsDictMcByDm("XZQH",qxdm));
                        }
                    }
                }
                resultMap.put("dydjfxx",resultList);
            }
        }catch(Exception e){
            logger.info("dydjxxcx异常：{}",e);
        }
        return resultMap;
    }

    @Override
    public Map statisticsPostloan(Map paramMap, User user) {
        Map resultMap = new HashMap<>();
        Pageable pageable = PublicUtil.getPageable(paramMap);
        if(pageable == null){
            pageable = PageRequest.of(0,10);
        }
        GxYyOrganize organize = null;
        String parenOrgid = "";
        if(null!= user ){
            // The user's organisation is read by user guid; with no user, organize and parenOrgid
            // stay empty.
            organize = organizeService.selectOrganizeByUserGuid(user.getUserGuid());
        }
        if(organize!=null){
            parenOrgid = organize.getParentOrgId();
        }
        GxYyOrganize firstOrg;
        // With a parent id the top organisation comes from getFirstParentOrg; otherwise the user's
        // own organisation is used, which may be null.
        if(StringUtils.isNotBlank(parenOrgid)){
            firstOrg = organizeService.getFirstParentOrg(parenOrgid);
        }else{
            firstOrg = organize;
        }
        List<String> orgNameList = new ArrayList<>();
        if(firstOrg != null){
            // The names of the organisations under firstOrg plus its own name form the qlrmcList
            // filter. The list stays empty when no organisation was found.
            orgNameList = organizeService.getOwnOrgList(firstOrg.getOrgId());
            orgNameList.add(firstOrg.getOrgName());
        }
        String sqlx = MapUtils.getString(paramMap,"sqlx","");
        //如果申请类型为空，默认配置固定的申请类型
        if(StringUtils.isBlank(sqlx)){
            List<String> sqlxList = new ArrayList<>();
            sqlxList.add("90004012");
            sqlxList.add("90004013");
            paramMap.put("sqlxList",sqlxList);
        }
        String cxfs = MapUtils.getString(paramMap,"cxfs","");
        // Only non-export calls get qlrmcList; export calls run with the map exactly as it
        // arrived.
        if(!StringUtils.equals("export",cxfs)){
            paramMap.put("qlrmcList",orgNameList);
        }
        String id = PublicUtil.hex32();
        // Non-export filters are cached without cxfs under EXCEL_POSTLOAN plus the id, as in
        // statisticsGrdyqdj.
        if(!StringUtils.equals("export",cxfs)){
            paramMap.remove("cxfs");
            redisUtils.set("EXCEL_POSTLOAN:"+id,paramMap,Constants.session_expire*60L);
        }

        resultMap.put("id",id);
        //分页查询列表
        Page<Map> list = repository.selectPaging("statisticsPostloanByPage", paramMap, pageable);

        //查询办件List集合
        List<Map> slbhList = repository.selectList("statisticsPostloanCount", paramMap);

        // totalNum comes from the paged statement; bjsl is the size of the unpaged
        // statisticsPostloanCount list.
        resultMap.put("sqxxList",list.getRows());
        resultMap.put("totalNum",list.getRecords());
        resultMap.put("bjsl",CollectionUtils.isNotEmpty(slbhList) ? slbhList.size() : 0);
        return resultMap;
    }

    /**
     * Header with empty regionCode and orgid, sent by both mortgage queries.
     */
    private Map getHead(){
        Map head=new HashMap();
        head.put("regionCode","");
        head.put("orgid","");
        return head;
    }

    /**
     * Maps Spring paging into the remote pageInfo shape with keys pageSize and pageNumber.
     */
    private Map getPageInfo(Integer page,Integer size){
        Map pageInfo=new HashMap();
        pageInfo.put("pageSize",size);
        pageInfo.put("pageNumber",page);
        return pageInfo;
    }

    /**
     * 根据区域代码查询两类证件办理量
     * 不动产登记量改成登簿量
     * 不动产证明量改成缮证量
     * @param requestMainEntity
     * @return
     */
    @Override
    public Map statisticsDifferentApplySumGroupByQydm(RequestMainEntity requestMainEntity) {
        Map resultMap = Maps.newHashMap();
        Map data = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        logger.info("statisticsDifferentApplySumGroupBySlztAndSqlx-->data={}", JSON.toJSONString(data));

        // Uses the same filter as statisticsDifferentApplySumGroupBySlztAndSqlx but returns the
        // per-region lists instead of totals.
        Map params=Maps.newHashMap();
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(data.get("sqlx")))){
            params.put("sqlx",CommonUtil.formatEmptyValue(data.get("sqlx")));
        }
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(data.get("kssj"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(data.get("jssj")))){
            params.put("kssj",CommonUtil.formatEmptyValue(data.get("kssj"))+" 00:00:00");
            params.put("jssj",CommonUtil.formatEmptyValue(data.get("jssj"))+" 23:59:59");
        }
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(data.get("xzqydm")))){
            params.put("xzqydm",CommonUtil.formatEmptyValue(data.get("xzqydm")));
        }

        //登簿量
        String dpSlzt=AppConfig.getProperty("statistics.gzl.jdbjs.dpSlzt");
        logger.info("statisticsDifferentApplySumGroupBySlztAndSqlx-->dpSlzt={}",dpSlzt);
        params.put("slztList",dpSlzt);
        logger.info("statisticsDifferentApplySumGroupBySlztAndSqlx-->params1={}", JSON.toJSONString(params));
        // This list is kept as dpList before slztList is overwritten for the certificate query.
        List<Map> dpList=applyStatisticsDao.statisticsDifferentApplySumByQydmMap(params);
        logger.info("statisticsDifferentApplySumGroupBySlztAndSqlx-->dpList={}", JSON.toJSONString(dpList));


        //缮证量
        String szSlzt=AppConfig.getProperty("statistics.gzl.jdbjs.szSlzt");
        logger.info("statisticsDifferentApplySumGroupBySlztAndSqlx-->szSlzt={}",szSlzt);
        params.put("slztList",szSlzt);
        logger.info("statisticsDifferentApplySumGroupBySlztAndSqlx-->params2={}", JSON.toJSONString(params));
        List<Map>  szList=applyStatisticsDao.statisticsDifferentApplySumByQydmMap(params);
        logger.info("statisticsDifferentApplySumGroupBySlztAndSqlx-->szList={}", JSON.toJSONString(szList));

        resultMap.put("dpList",dpList);
        resultMap.put("szList",szList);
        return resultMap;
    }

    @Override
    public List<Map> statisticsCxSumByczlx(RequestMainEntity requestMainEntity) {
        Map params=PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        logger.info("查询参数为："+JSON.toJSONString(params));
        String showType=CommonUtil.formatEmptyValue(params.get("showType"));
        // Fills the date range only when showType is set; otherwise the request map goes to the
        // DAO as it is.
        if(StringUtils.isNoneBlank(showType)){
            params= StatisticsUtil.initCurrentDateParam(params);
        }
        return applyStatisticsDao.statisticsCxSumByczlx(params);
    }

    /**
     * 统计已办件和待办件数量
     *
     * @param requestMainEntity
     * @return
     */
    @Override
    public Map blhjtj(RequestMainEntity requestMainEntity) {
        Map resultMap = Maps.newHashMap();
        Map params=PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        String jkgjz = "blhjtj.url";
        String qydm = "";
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("qydm")))){
            qydm = CommonUtil.formatEmptyValue(params.get("qydm"));
        }else{
            qydm = Constants.register_dwdm;
        }

        // Either date may be null; the checks below treat null like blank.
        String kssj = MapUtils.getString(params,"kssj");
        String jssj = MapUtils.getString(params,"jssj");

        LocalDate localDate = LocalDate.now();
        // Today as text in the TimeUtils format, compared as strings with kssj and jssj.
        String now = localDate.format(TimeUtils.dateTimeFormatter_YYYY_MM_DD);


        // The interface address is resolved up front even when only database data is used.
        JkglModel jkglModel = jkglModelService.getJkglModel(qydm, jkgjz);
        String queryUrl = jkglModel.getJkdz();

        List<Map> interfaceDataList = null;
        List<Map> dataBaseDataList = null;

        //获取办结状态代码
        String bjztdmPzxkey = "static.blhjtj.bjztdm";
        String bjztdms = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(bjztdmPzxkey);
        List<String> bjztdmList = null;
        // A blank configuration leaves bjztdmList null, and the final loop then keeps every state.
        if (StringUtils.isNotBlank(bjztdms)) {
            bjztdmList = Arrays.asList(bjztdms.split(","));
        }
        params.put("bjztdmList",bjztdmList);

        //从配置项里获取查询地籍中心名称与地籍中心代码
        String djzxdmPzxkey = "static.blhjtj.djzxdm";
        String djzxdm = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(djzxdmPzxkey);
        String djzxmcPzxkey = "static.blhjtj.djzxmc";
        String djzxmc = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(djzxmcPzxkey);

        //如果申请结束时间为空，或者申请结束时间为当天，从接口中获取当天的数据
        if (StringUtils.isBlank(jssj) || StringUtils.equals(jssj, now)) {
            Map headMap = new HashMap(2);
            headMap.put("regionCode", "");
            headMap.put("orgid", "");
            Map dataMap = new HashMap();
            dataMap.put("slksrq",now);//请求接口的时候开始时间为当前时间
            dataMap.put("sljsrq",now);//请求接口的时候结束时间为当前时间
            dataMap.put("xzqdm",params.get("qydm"));
            dataMap.put("slly", "3");//slly受理来源
            Map param2 = Maps.newHashMap();
            param2.put("head", headMap);
            param2.put("data", dataMap);
            String resultDj = null;
            // With Constants.WHOLE_TEST_DATA set to "true", a fixed sample reply is parsed instead
            // of calling the interface.
            if (StringUtils.equals(Constants.WHOLE_TEST_DATA,"true")) {
                resultDj = "{\"data\":[{\"bjztdm\":\"3\",\"bjztmc\":\"受理数\",\"sl\":15259},{\"bjztdm\":\"1\",\"bjztmc\":\"审核数\",\"sl\":14885},{\"bjztdm\":\"4\",\"bjztmc\":\"发证数\",\"sl\":7533}],\"head\":{\"regionCode\":\"\",\"orgid\":\"\",\"statusCode\":\"\",\"msg\":\"\"}}";
            } else if(StringUtils.isNotBlank(queryUrl)){
                resultDj = publicModelService.httpClientPost(JSON.toJSONString(param2), null, queryUrl.trim() + jkglModel.getJktoken(), null, null);
            }else {
                logger.error("blhjtj.url not setted");
            }
            if (PublicUtil.isJson(resultDj)) {
                Map m = JSON.parseObject(resultDj, Map.class);
                if (PublicUtil.isJsonArray(m.get("data").toString())) {
                    JSONArray jsonArray = JSONArray.parseArray(m.get("data").toString());
                    interfaceDataList = jsonArray.toJavaList(Map.class);
                    if (CollectionUtils.isNotEmpty(interfaceDataList)) {
                        for (Map map : interfaceDataList) {
                            // Interface rows get the configured centre name and code so they can
                            // be matched against and grouped with database rows.
                            map.put("djzxmc", djzxmc);
                            map.put("djzxdm", djzxdm);
                        }
                    }
                    logger.info("blhjtj interfaceDataList:{}", JSON.toJSONString(interfaceDataList));
                }
            }
        }

        // Database counts are read only when kssj is set and is not today. A range from an earlier
        // day through today therefore uses both sources.
        if (StringUtils.isNotBlank(kssj) && !StringUtils.equals(kssj, now)) {
            dataBaseDataList = applyStatisticsDao.staticsBlhjTj(params);
        }

        //如果接口与数据库数据都有，则将接口与数据库的数据进行加和计算，并将接口数据添加到数据库数据中
        if (CollectionUtils.isNotEmpty(dataBaseDataList) && CollectionUtils.isNotEmpty(interfaceDataList)) {
            // Database rows are ordered by their BJZT value as text, with missing values sorting
            // as "".
            dataBaseDataList = dataBaseDataList.stream().sorted(Comparator.comparing(map -> map.get(
                    "BJZT") != null ? map.get("BJZT").toString() : "")).collect(Collectors.toList());
            // Each database row takes in at most one interface row with the same djzxdm and
            // bjztdm, which is then removed. A database sl of 10 plus an interface sl of 3 gives
            // 13.
            for (Map map : dataBaseDataList) {
                String djzxdm1 = MapUtils.getString(map, "djzxdm");
                String bjztdm1 = MapUtils.getString(map, "bjztdm");
                Integer sl1 = MapUtils.getInteger(map, "sl", 0);
                for (Iterator<Map> iterator = interfaceDataList.iterator(); iterator.hasNext(); ) {
                    Map interfaceDataMap = iterator.next();
                    String djzxdm2 = MapUtils.getString(interfaceDataMap, "djzxdm");
                    String bjztdm2 = MapUtils.getString(interfaceDataMap, "bjztdm");
                    Integer sl2 = MapUtils.getInteger(interfaceDataMap, "sl", 0);
                    if (StringUtils.equals(djzxdm1, djzxdm2) && StringUtils.equals(bjztdm1, bjztdm2)) {
                        sl1 += sl2;
                        iterator.remove();
                        break;
                    }
                }
                map.put("sl", sl1);
            }
            //如果接口数据中还有元素，则将其添加到数据库数据中
            if (CollectionUtils.isNotEmpty(interfaceDataList)) {
                dataBaseDataList.addAll(interfaceDataList);
            }
        } else if (CollectionUtils.isNotEmpty(interfaceDataList)) {
            dataBaseDataList = interfaceDataList;
        }

        List<Map> tjxxList = Lists.newArrayList();
        logger.info("blhjtj dataBaseDataList:{}",JSON.toJSONString(dataBaseDataList));
        if (CollectionUtils.isNotEmpty(dataBaseDataList)) {
            // Rows are grouped by djzxmc in a HashMap, so the order of centres in the output is
            // not fixed.
            Map<String,List<Map>> tjxxDividedByDjzx = Maps.newHashMap();
            for (Map map : dataBaseDataList) {
                List<Map> djzxTjxx = (List<Map>) MapUtils.getObject(tjxxDividedByDjzx,MapUtils.getString(map,"djzxmc"));
                if (CollectionUtils.isEmpty(djzxTjxx)) {
                    djzxTjxx = Lists.newArrayList();
                }
                djzxTjxx.add(map);
                tjxxDividedByDjzx.put(MapUtils.getString(map, "djzxmc"), djzxTjxx);
            }
            logger.info("blhjtj tjxxDividedByDjzx:{}",JSON.toJSONString(tjxxDividedByDjzx));
            logger.info("blhjtj bjztdmList:{}",JSON.toJSONString(bjztdmList));
            for (Map.Entry<String, List<Map>> entry : tjxxDividedByDjzx.entrySet()) {
                List<Map> djzxTjxx = entry.getValue();
                // Each output entry is djzxmc followed by bjztmc-to-sl pairs in row order. A row
                // is kept only if bjztdmList is empty or holds its code, and a later row with the
                // same bjztmc replaces the earlier value.
                LinkedHashMap linkedHashMap = Maps.newLinkedHashMap();
                linkedHashMap.put("djzxmc", entry.getKey());
                for (Map tjxx : djzxTjxx) {
                    logger.info("blhjtj bjztdm :{}, bjztmc :{}, sl :{}", MapUtils.getString(tjxx, "bjztdm"), MapUtils.getString(tjxx, "bjztmc"), MapUtils.getString(tjxx, "sl"));
                    if (CollectionUtils.isEmpty(bjztdmList) || bjztdmList.contains(MapUtils.getString(tjxx, "bjztdm"))) {
                        linkedHashMap.put(tjxx.get("bjztmc"), tjxx.get("sl"));
                    }
                }
                tjxxList.add(linkedHashMap);
            }
        }

        // tjxxList is empty when neither source returned rows.
        resultMap.put("tjxxList", tjxxList);

        return resultMap;
    }
}
