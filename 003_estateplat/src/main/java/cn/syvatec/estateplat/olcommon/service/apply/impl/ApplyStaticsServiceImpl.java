/*
 * Builds application statistics reports from DAO count queries. queryApplyStaticsByMap runs three
 * count queries for each configured group, merges them into one row per DJZXMC with columns
 * suffixed by the group id, then adds per-row _hj totals and a final 合计 row.
 * queryApplyStaticsAllSqlxByMap adds status lists to the parameter map, groups DAO rows by the
 * display name of their SQLX and pads missing types and centres with zero rows. It then nests the
 * counts as type → category → centre and appends a 小计 entry. Every public query writes keys into
 * the caller's map before handing it to the DAO.
 */
package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.dao.ApplyStaticsDao;
import cn.syvatec.estateplat.olcommon.model.ApplySisDetailModel;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyStaticsService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.singleton.Singleton;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.Sqlx;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyStaticsServiceImpl implements ApplyStaticsService {

    Singleton singleton = Singleton.getInstance();

    @Autowired
    private ApplyStaticsDao applyStaticsDao;

    @Autowired
    private ZdService zdService;

    @Autowired
    HlwPzPzxService hlwPzPzxService;

    @Autowired
    SqlxService sqlxService;

    /**
     * The caller's map is changed: "sqlxs" is overwritten for each group, so each query sees only
     * that group's types, and the last group's list remains afterwards. With no config the result
     * is an empty list. With config whose sqlxs are all blank, the result holds only a 合计 row of
     * zeros.
     */
    @Override
    public List<Map> queryApplyStaticsByMap(Map map) {
        //获取申请统计配置
        List<LinkedHashMap<String, Object>> configList = Singleton.getApplicationStatisticsConfig();
        // Fetched once. getCombine uses it only while resultList is still empty, so this list
        // fixes which centres get rows.
        List<Map> djzxList = applyStaticsDao.getDjzxByMap();
        List<Map> resultList = new ArrayList<Map>();
        if(CollectionUtils.isNotEmpty(configList)){
            for(LinkedHashMap<String,Object> config:configList){
                String sqlxs = MapUtils.getString(config,"sqlxs","");
                // A blank group adds no columns, but getHj and getAllHj still loop over its id,
                // read its missing keys as 0, and getAllHj writes zero columns for it.
                if(StringUtils.isBlank(sqlxs)){
                    continue;
                }
                String[] sqlxArr = sqlxs.split(",");
                // For example, "A,B" becomes ["A","B"]. The list is fixed-size and is passed to
                // all three count queries below.
                map.put("sqlxs", Arrays.asList(sqlxArr));
                String id = MapUtils.getString(config,"id","");
                List<Map> applyCountlist = queryApplyCountByMap(map);
                List<Map> accessCountList = queryAccessCountByMap(map);
                List<Map> rejectCountList = queryRejectCountByMap(map);
                getCombine(id,applyCountlist,accessCountList,rejectCountList,djzxList,resultList);
            }
        }
        // getHj must run before getAllHj, because getAllHj sums the _hj values. The 合计 row is
        // appended afterwards, so it is not counted in its own totals.
        getHj(resultList,configList);
        getAllHj(resultList,configList);
        return resultList;
    }

    public List<Map> queryApplyCountByMap(Map map) {
        return applyStaticsDao.queryApplyCountByMap(map);
    }

    public List<Map> queryAccessCountByMap(Map map) {
        return applyStaticsDao.queryAccessCountByMap(map);
    }

    public List<Map> queryRejectCountByMap(Map map) {
        return applyStaticsDao.queryRejectCountByMap(map);
    }

    /**
     * Each count list is indexed by DJZXMC, and a duplicate name keeps its last row. The first
     * group that finds resultList empty creates one row per non-blank name in djzxList. Later
     * groups only fill those existing rows, so a centre that appears in the counts but not in
     * djzxList is dropped. A centre missing from a count list gets "0", and counts are stored as
     * strings.
     */
    private void getCombine(String id, List<Map> applyCountlist, List<Map> accessCountList, List<Map> rejectCountList, List<Map> djzxList, List<Map> resultList) {
        HashMap<String,Map> applyCountResult = new HashMap<String,Map>();
        HashMap<String,Map> accessCountResult = new HashMap<String,Map>();
        HashMap<String,Map> rejectCountResult = new HashMap<String,Map>();
        for(Map map:applyCountlist){
            applyCountResult.put((String)map.get("DJZXMC"),map);
        }
        for(Map map:accessCountList){
            accessCountResult.put((String)map.get("DJZXMC"),map);
        }
        for(Map map:rejectCountList){
            rejectCountResult.put((String)map.get("DJZXMC"),map);
        }
        // A non-empty list means an earlier group already created the rows; this group adds only
        // its three columns.
        if(CollectionUtils.isNotEmpty(resultList)){
            for(Map result:resultList){
                String djzx = MapUtils.getString(result,"DJZXMC","");
                Map applyCountMap = applyCountResult.get(djzx);
                Map accessCountMap = accessCountResult.get(djzx);
                Map rejectCountMap = rejectCountResult.get(djzx);
                String applyCount = MapUtils.getString(applyCountMap,"applyCount","0");
                String accessCount = MapUtils.getString(accessCountMap,"accessCount","0");
                String rejectCount = MapUtils.getString(rejectCountMap,"rejectCount","0");
                result.put("applyCount_"+id,applyCount);
                result.put("accessCount_"+id,accessCount);
                result.put("rejectCount_"+id,rejectCount);
            }
        }else{
            for(Map map:djzxList){
                String DJZXMC = MapUtils.getString(map,"DJZXMC","");
                Map applyCountMap = applyCountResult.get(DJZXMC);
                Map accessCountMap = accessCountResult.get(DJZXMC);
                Map rejectCountMap = rejectCountResult.get(DJZXMC);
                String applyCount = MapUtils.getString(applyCountMap,"applyCount","0");
                String accessCount = MapUtils.getString(accessCountMap,"accessCount","0");
                String rejectCount = MapUtils.getString(rejectCountMap,"rejectCount","0");
                // Blank centre names are skipped, so they never get a row even when counts exist
                // for them.
                if(StringUtils.isNotBlank(DJZXMC)){
                    Map result = new HashMap();
                    result.put("DJZXMC",DJZXMC);
                    result.put("applyCount_"+id,applyCount);
                    result.put("accessCount_"+id,accessCount);
                    result.put("rejectCount_"+id,rejectCount);
                    resultList.add(result);

                }
            }
        }
    }

    /**
     * Sums each row's per-group columns with getIntValue, which yields 0 for a missing or
     * unparseable value. For example, applyCount_1 "3" and applyCount_2 "5" give applyCount_hj 8.
     * The totals are stored as Integers, while the per-group counts stay strings.
     */
    private void getHj(List<Map> resultList, List<LinkedHashMap<String, Object>> configList) {
        if(CollectionUtils.isNotEmpty(resultList) && CollectionUtils.isNotEmpty(configList)){
            for(Map result:resultList){
                int applyCountHj=0,accessCountHj=0,rejectCountHj=0;
                for(LinkedHashMap<String,Object> config:configList){
                    applyCountHj+=MapUtils.getIntValue(result,"applyCount_"+config.get("id"),0);
                    accessCountHj+=MapUtils.getIntValue(result,"accessCount_"+config.get("id"),0);
                    rejectCountHj+=MapUtils.getIntValue(result,"rejectCount_"+config.get("id"),0);
                }
                result.put("applyCount_hj",applyCountHj);
                result.put("accessCount_hj",accessCountHj);
                result.put("rejectCount_hj",rejectCountHj);
            }
        }
    }

    /**
     * Builds a single 合计 row. For each group id it sums that column over all rows; for example,
     * rows with applyCount_1 "3" and "4" give 7. The grand _hj totals are the sum of the rows' _hj
     * values. The row is added even when resultList is empty, as long as config exists.
     */
    private void getAllHj(List<Map> resultList, List<LinkedHashMap<String, Object>> configList) {
        if(CollectionUtils.isNotEmpty(configList)){
            Map hjMap = new HashMap();
            hjMap.put("DJZXMC","合计");
            for(LinkedHashMap<String,Object> config:configList){
                int applyCountHj=0,accessCountHj=0,rejectCountHj=0;
                for(Map result:resultList){
                    applyCountHj+=MapUtils.getIntValue(result,"applyCount_"+config.get("id"),0);
                    accessCountHj+=MapUtils.getIntValue(result,"accessCount_"+config.get("id"),0);
                    rejectCountHj+=MapUtils.getIntValue(result,"rejectCount_"+config.get("id"),0);
                }
                hjMap.put("applyCount_"+config.get("id"),applyCountHj);
                hjMap.put("accessCount_"+config.get("id"),accessCountHj);
                hjMap.put("rejectCount_"+config.get("id"),rejectCountHj);
            }
            int applyCountAllHj=0,accessCountAllHj=0,rejectCountAllHj=0;
            for(Map result:resultList){
                applyCountAllHj+=MapUtils.getIntValue(result,"applyCount_hj",0);
                accessCountAllHj+=MapUtils.getIntValue(result,"accessCount_hj",0);
                rejectCountAllHj+=MapUtils.getIntValue(result,"rejectCount_hj",0);
            }
            hjMap.put("applyCount_hj",applyCountAllHj);
            hjMap.put("accessCount_hj",accessCountAllHj);
            hjMap.put("rejectCount_hj",rejectCountAllHj);
            resultList.add(hjMap);
        }
    }

    /**
     * putSlzt must run first, because the DAO query reads the status lists from the map. When the
     * caller gives a non-blank sqlx, types with no data are not padded in.
     */
    @Override
    public Map queryApplyStaticsAllSqlxByMap(Map map){
        putSlzt(map);
        boolean hasSqlx = false;
        if(StringUtils.isNotBlank(MapUtils.getString(map, "sqlx"))){
            hasSqlx = true;
        }
        List<Map> djzxSqlxTjList = applyStaticsDao.djzxSqlxSlslTj(map);
        Map<String, List<Map>> resultMap = divideListBySqlx(djzxSqlxTjList, hasSqlx);
        Map tjxxMap = divideSQlxAndDjzxWithHjxx(resultMap);
        return tjxxMap;
    }

    /**
     * 将统计的数据按照申请业务名称进行分开存储
     * @param djzxSqlxTjList
     * @param hasSqlx
     * @return
     */
    private Map<String, List<Map>> divideListBySqlx(List<Map> djzxSqlxTjList, boolean hasSqlx) {
        // Returns an empty map with no padding when the DAO returned nothing. Rows with a blank
        // SQLX are dropped.
        Map<String, List<Map>> resultMap = Maps.newHashMap();
        if(CollectionUtils.isNotEmpty(djzxSqlxTjList)){
            for(Map map:djzxSqlxTjList){
                String sqlx = MapUtils.getString(map,"SQLX");
                if(StringUtils.isBlank(sqlx)){
                    continue;
                }
                String sqlxMc;
                // The group key is the type's display name, falling back to the code when the
                // lookup finds nothing. Two codes sharing one name therefore merge into one group.
                Sqlx sqlxZd = sqlxService.getSqlxByDm(sqlx);
                if(null != sqlxZd){
                    sqlxMc = sqlxZd.getMc();
                }else{
                    sqlxMc = sqlx;
                }
                List<Map> resultList = (List<Map>) MapUtils.getObject(resultMap, sqlxMc);
                if(null == resultList){
                    resultList = Lists.newArrayList();
                }
                resultList.add(map);
                resultMap.put(sqlxMc, resultList);
            }
            //如果SQLX不为空的话就不展示未受理的
            if(!hasSqlx){
                putWslSqlx(resultMap);
            }
            //填充没有的登记中心
            putDjzx(resultMap);
        }
        return resultMap;
    }

    /**
     * 设置未受理的业务
     * @param tjxxBySqlxMap
     */
    private void putWslSqlx(Map<String, List<Map>> tjxxBySqlxMap) {
        //获取所有的业务名称字典表信息
        List<Dict> dictList = zdService.getRedisUtilsDictByZdType("SQLX");
        //获取所有的登记中心信息
        List<Map> djzxList = applyStaticsDao.getDjzxByMap();
        // Adds nothing when the grouped map is empty, for example when every row had a blank SQLX.
        // Each dictionary type whose non-blank name is not yet a key gets one zero row per centre.
        // In those rows SQLX holds the dictionary code, while the map key is the name.
        if(MapUtils.isNotEmpty(tjxxBySqlxMap) && CollectionUtils.isNotEmpty(dictList) && CollectionUtils.isNotEmpty(djzxList)){
            for(Dict dict: dictList){
                //判断现有的业务信息是否还有字典表业务
                if(!tjxxBySqlxMap.containsKey(dict.getMc()) && StringUtils.isNoneBlank(dict.getMc())){
                    List<Map> wsqxxList = Lists.newArrayList();
                    for(Map djzxMap:djzxList){
                        Map tjxxMap = Maps.newHashMap();
                        tjxxMap.put("DJZXMC",djzxMap.get("DJZXMC"));
                        tjxxMap.put("SQLX",dict.getDm());
                        tjxxMap.put("SLZL","0");
                        tjxxMap.put("YSTG","0");
                        tjxxMap.put("YSBTG","0");
                        wsqxxList.add(tjxxMap);
                    }
                    tjxxBySqlxMap.put(dict.getMc(), wsqxxList);
                }
            }
        }
    }

    /**
     * 往所有的登记中心信息中添加没有的登记中心
     * @param tjxxBySqlxMap
     */
    private void putDjzx(Map<String, List<Map>> tjxxBySqlxMap){
        //获得登记中心信息
        List<Map> djzxList = applyStaticsDao.getDjzxByMap();
        // Only non-blank centre names are collected. A group is padded only when it has fewer rows
        // than there are names.
        if(MapUtils.isNotEmpty(tjxxBySqlxMap) && CollectionUtils.isNotEmpty(djzxList)){
            //登记中心名称列表
            List<String> djzxMclist = Lists.newArrayList();
            for (Map map:djzxList){
                if(StringUtils.isBlank(MapUtils.getString(map,"DJZXMC"))){
                    continue;
                }
                djzxMclist.add(MapUtils.getString(map,"DJZXMC"));
            }

            for(Map.Entry<String, List<Map>> entry: tjxxBySqlxMap.entrySet()){
                //添加未受理的登记中心
                if(CollectionUtils.isNotEmpty(entry.getValue()) && entry.getValue().size() < djzxMclist.size()){
                    List<Map> wsqxxList = entry.getValue();
                    List<String> djzxMcHasSqlx = Lists.newArrayList();
                    ListIterator<Map> iterator = wsqxxList.listIterator();
                    while (iterator.hasNext()){
                        Map djzxMap = iterator.next();
                        djzxMcHasSqlx.add(MapUtils.getString(djzxMap,"DJZXMC"));
                    }
                    List<String> tempDjzxMclist = Lists.newArrayList();
                    tempDjzxMclist.addAll(djzxMclist);
                    // removeAll drops every occurrence, so a centre that appears several times in
                    // the group is still subtracted once from the full list.
                    tempDjzxMclist.removeAll(djzxMcHasSqlx);
                    for(String djzxMc: tempDjzxMclist){
                        Map tjxxMap = Maps.newHashMap();
                        tjxxMap.put("DJZXMC",djzxMc);
                        tjxxMap.put("SQLX",entry.getKey());
                        tjxxMap.put("SLZL","0");
                        tjxxMap.put("YSTG","0");
                        tjxxMap.put("YSBTG","0");
                        wsqxxList.add(tjxxMap);
                    }
                }
            }
        }
    }

    /**
     * 设置小计、合计
     * @param tjxxBySqlxMap
     * @return
     */
    private Map divideSQlxAndDjzxWithHjxx(Map<String, List<Map>> tjxxBySqlxMap) {
        // The result is type name → category (YSTG, YSBTG or SLZL) → centre → count string, each
        // with a 合计 entry. Type order follows the input HashMap's iteration, and inner order
        // follows insertion.
        LinkedHashMap<String,LinkedHashMap<String,LinkedHashMap<String,String>>> restult = Maps.newLinkedHashMap();
        if(MapUtils.isNotEmpty(tjxxBySqlxMap)) {
            //按统计类别和登记中心累加的小计
            LinkedHashMap<String,Integer> YSTGXJ = Maps.newLinkedHashMap();
            //先进行分登记中心的记录
            for(Map.Entry<String, List<Map>> tjxxMapEntry: tjxxBySqlxMap.entrySet()){
                List<Map> tjxxMap = tjxxMapEntry.getValue();
                LinkedHashMap<String,LinkedHashMap<String,String>> tjxxMap1 = Maps.newLinkedHashMap();
                LinkedHashMap<String,String> tjxxMap2 = Maps.newLinkedHashMap();//存储已受理通过的信息
                LinkedHashMap<String,String> tjxxMap3 = Maps.newLinkedHashMap();//存储已受理不通过的信息
                LinkedHashMap<String,String> tjxxMap4 = Maps.newLinkedHashMap();//存储受理总量的信息
                Integer ystgNum = 0;
                Integer ysbtgNum = 0;
                Integer slzlNum = 0;
                for(Map tjxx: tjxxMap){
                    // A duplicate centre in one group has its values summed in the map, and
                    // both values go into 合计.
                    String djzxMc = MapUtils.getString(tjxx, "DJZXMC");
                    // MapUtils.getString returns null for an absent key, and Integer.parseInt then
                    // throws NumberFormatException. Every row therefore needs numeric YSTG, YSBTG
                    // and SLZL values; padded rows carry "0".
                    tjxxMap2.put(djzxMc, String.valueOf(Integer.parseInt(MapUtils.getString(tjxxMap2, djzxMc, "0")) + Integer.parseInt(MapUtils.getString(tjxx,"YSTG"))));
                    ystgNum += Integer.parseInt(MapUtils.getString(tjxx,"YSTG"));
                    tjxxMap3.put(djzxMc, String.valueOf(Integer.parseInt(MapUtils.getString(tjxxMap3, djzxMc, "0")) + Integer.parseInt(MapUtils.getString(tjxx,"YSBTG"))));
                    ysbtgNum += Integer.parseInt(MapUtils.getString(tjxx,"YSBTG"));
                    tjxxMap4.put(djzxMc, String.valueOf(Integer.parseInt(MapUtils.getString(tjxxMap4, djzxMc, "0")) + Integer.parseInt(MapUtils.getString(tjxx,"SLZL"))));
                    slzlNum += Integer.parseInt(MapUtils.getString(tjxx, "SLZL"));
                }
                tjxxMap2.put("合计", ystgNum.toString());
                tjxxMap1.put("YSTG", tjxxMap2);
                tjxxMap3.put("合计", ysbtgNum.toString());
                tjxxMap1.put("YSBTG", tjxxMap3);
                tjxxMap4.put("合计", slzlNum.toString());
                tjxxMap1.put("SLZL", tjxxMap4);
                restult.put(tjxxMapEntry.getKey(), tjxxMap1);
            }
            //将小计加入
            LinkedHashMap<String,LinkedHashMap<String,String>> tjxxMap5 = Maps.newLinkedHashMap();
            // YSTGXJ keeps running sums for all three categories, keyed by category + "#-#" +
            // centre. Each type's 合计 entry is summed too, so the 小计 合计 is the grand total.
            // Example: YSTG {X:2, 合计:2} plus YSTG {X:3, 合计:3} gives 小计 YSTG {X:5, 合计:5}.
            for(Map.Entry<String, LinkedHashMap<String, LinkedHashMap<String, String>>> entry: restult.entrySet()){
                LinkedHashMap<String,LinkedHashMap<String, String>> tjxxTemp = entry.getValue();
                for(Map.Entry<String ,LinkedHashMap<String, String>> entry2: tjxxTemp.entrySet()){
                    String tjxxLb = entry2.getKey();
                    // A category's map is shared across types, so later types update existing
                    // entries in place, and centre order comes from the first type that lists
                    // them.
                    LinkedHashMap<String,String> tjxxZx = tjxxMap5.get(tjxxLb);
                    if(tjxxZx == null){
                        tjxxZx = Maps.newLinkedHashMap();
                    }
                    for(Map.Entry<String, String> entry3: entry2.getValue().entrySet()){
                        String djzx = entry3.getKey();
                        String num = entry3.getValue();

                        String key = tjxxLb + "#-#" + djzx;
                        String value = MapUtils.getString(YSTGXJ, key, "0");
                        Integer sum = new Integer(Integer.parseInt(value) + Integer.parseInt(num));
                        YSTGXJ.put(key, sum);
                        tjxxZx.put(djzx, sum.toString());
                    }
                    tjxxMap5.put(tjxxLb, tjxxZx);
                }
            }
            //添加小计一列
            restult.put("小计", tjxxMap5);
        }
        return restult;
    }

    /**
     * 设置受理状态值
     * @param param
     */
    private void putSlzt(Map param) {
        // Both lists come from configuration or the built-in defaults. StringUtils.split drops
        // empty tokens, so "3,,5" gives ["3","5"]. The lists hold strings and overwrite any
        // earlier values under these keys in the caller's map.
        String ystgSlztValue = getYstgSlzt();
        String ysbtgSlztValue = getYsbtgSlzt();

        List ystgSlztList = Arrays.asList(StringUtils.split(ystgSlztValue, ","));
        List ysbtgSlztList = Arrays.asList(StringUtils.split(ysbtgSlztValue, ","));
        param.put("ystgSlztList",ystgSlztList);
        param.put("ysbtgSlztList",ysbtgSlztList);
    }

    /**
     * 获取已受理通过状态
     * @return
     */
    private String getYstgSlzt() {
        String ystgSlztKey = "static.ystg.slzt";
        String ystgSlztValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(ystgSlztKey);
        // A missing or blank configured value falls back to the built-in default list.
        if(StringUtils.isBlank(ystgSlztValue)){
            ystgSlztValue = "1,2,4,7,9,12,14";
        }
        return ystgSlztValue;
    }

    /**
     * 获取已受理不通过状态
     * @return
     */
    private String getYsbtgSlzt() {
        String ysbtgSlztKey = "static.ysbtg.slzt";
        String ysbtgSlztValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(ysbtgSlztKey);
        // A missing or blank configured value falls back to the built-in default list.
        if(StringUtils.isBlank(ysbtgSlztValue)){
            ysbtgSlztValue = "3,5";
        }
        return ysbtgSlztValue;
    }

    /**
     * 根据受理数量获取其详细信息
     * @param map
     * @return
     */
    @Override
    public List<ApplySisDetailModel> queryApplyStaticsAllSqlxSqxxDetyailByMap(Map map){
        // The detail query gets the same status lists as the count query, so detail rows match the
        // categories counted in queryApplyStaticsAllSqlxByMap.
        putSlzt(map);
        List<ApplySisDetailModel> applySisDetailList = applyStaticsDao.djzxSqlxSlslTjDetailModelByPage(map);
        return applySisDetailList;
    }
}
