/*
 * Gathers records of six kinds for property units and for house and land ids: seizure, mortgage
 * right, mortgage, advance notice, objection and lock, as the inline comments name them. checkXzzt
 * and getXzztDetailInfo share one flow. initParam turns right or certificate ids into unit ids and
 * keeps the mapping rows. Each enabled category then runs its check or detail method, and
 * putXzzt2OriginalKey or putXzxx2OriginalKey rekeys the results to the caller's ids. Five of the
 * six check methods retry unmatched ids against other sources. getXzxx is a separate path that
 * runs summary queries and then, optionally, detail queries.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcBdcdyDao;
import cn.syvatec.estateplat.analysis.dao.BdcCfDao;
import cn.syvatec.estateplat.analysis.dao.BdcDyDao;
import cn.syvatec.estateplat.analysis.dao.BdcDyaqDao;
import cn.syvatec.estateplat.analysis.dao.BdcSdDao;
import cn.syvatec.estateplat.analysis.dao.BdcYgDao;
import cn.syvatec.estateplat.analysis.dao.BdcYyDao;
import cn.syvatec.estateplat.analysis.dao.GdFwDao;
import cn.syvatec.estateplat.analysis.dao.GdTdsyqDao;
import cn.syvatec.estateplat.analysis.service.BdcXzxxService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring registers this as a bean of the default singleton scope. Its only fields are the injected
 * DAOs and the logger, so each call builds its result only from the maps passed in and from what
 * the DAOs return.
 */
@Service
public class BdcXzxxServiceImpl implements BdcXzxxService {

    /**
     * Six DAOs, one per record category, feed the check and detail methods. bdcDyDao answers the
     * dyq (mortgage right) queries, while bdcDyaqDao answers the dyaq (mortgage) queries.
     */
    @Autowired
    private BdcCfDao bdcCfDao;
    @Autowired
    private BdcDyDao bdcDyDao;
    @Autowired
    private BdcDyaqDao bdcDyaqDao;
    @Autowired
    private BdcYgDao bdcYgDao;
    @Autowired
    private BdcYyDao bdcYyDao;
    @Autowired
    private BdcSdDao bdcSdDao;
    /**
     * bdcBdcdyDao, gdFwDao and gdTdsyqDao are read only in initParam, where they resolve right ids
     * or certificate ids into the ids that the check methods query by.
     */
    @Autowired
    private BdcBdcdyDao bdcBdcdyDao;
    @Autowired
    private GdFwDao gdFwDao;
    @Autowired
    private GdTdsyqDao gdTdsyqDao;

    /**
     * Used only to log the wall-clock start and end of checkXzzt and getXzztDetailInfo, which
     * brackets the time spent in their DAO round trips.
     */
    private Logger logger = Logger.getLogger(this.getClass());

    /**
     * @param param
     * @return Map<String, Object> 包含cfList、dyaqList、dyqList、ygList、yyList、sdList的集合
     * @description 根据不动产单元id或查询条件信息查询现状查封、抵押、抵押权、预告、异议和锁定信息（只返回主要信息），
     * 需要显示现状信息时返回详细信息
     */
    @Override
    public Map<String, Object> getXzxx(Map<String, Object> param, boolean sfxsxzxx) {
        // All six summary queries get the caller's map unchanged. Which entries each one uses as
        // conditions is decided in the DAO layer, so a new condition key has to be supported
        // there.
        List<Map<String, Object>> cfList = bdcCfDao.getCfInfoByBdcdyId(param);
        List<Map<String, Object>> dyaqList = bdcDyaqDao.getDyaqInfoByBdcdyId(param);
        List<Map<String, Object>> dyqList = bdcDyDao.getDyqInfoByBdcdyId(param);
        List<Map<String, Object>> ygList = bdcYgDao.getYgInfoByBdcdyId(param);
        List<Map<String, Object>> yyList = bdcYyDao.getYyInfoByBdcdyId(param);
        List<Map<String, Object>> sdList = bdcSdDao.getSdInfoByBdcdyIdQlidZsid(param);

        // The lists are wrapped under the fixed names cfList, dyaqList, dyqList, ygList, yyList
        // and sdList. getXzxxXx returns the same shape, so callers read both cases the same way.
        Map<String, Object> resultMap = putListIntoMap(cfList, dyaqList, dyqList, ygList, yyList, sdList);

        // The caller's entries are merged after the lists, so a caller key with one of the six
        // list names would overwrite that summary list. getXzxxXx then sees both the summary lists
        // and the original conditions. Its map replaces resultMap, so in this mode only the detail
        // lists are returned.
        if (sfxsxzxx) {//是否显示现状信息
            resultMap.putAll(param);
            resultMap = getXzxxXx(resultMap);
        }

        return resultMap;
    }

    /**
     * @param param
     * @return Map<String, Object> 包含cfList、dyaqList、dyqList、ygList、yyList、sdList的集合
     * @description 查询现状查封、抵押、抵押权、预告、异议和锁定的详细信息
     */
    public Map<String, Object> getXzxxXx(Map<String, Object> param) {
        // Each detail query receives the whole map. When called from getXzxx, that map holds the
        // six summary lists next to the caller's conditions, so the detail mappings can draw on
        // either.
        List<Map<String, Object>> cfList = bdcCfDao.getCfDetailInfoByCfid(param);
        List<Map<String, Object>> dyaqList = bdcDyaqDao.getDyaqDetailInfoByDyid(param);
        List<Map<String, Object>> dyqList = bdcDyDao.getDyqDetailInfoByDyid(param);
        List<Map<String, Object>> ygList = bdcYgDao.getYgDetailInfoByYgid(param);
        List<Map<String, Object>> yyList = bdcYyDao.getYyDetailInfoByYyid(param);
        List<Map<String, Object>> sdList = bdcSdDao.getSdDetailInfoBySdid(param);

        Map<String, Object> resultMap = putListIntoMap(cfList, dyaqList, dyqList, ygList, yyList, sdList);

        return resultMap;
    }

    /**
     * @param cfList
     * @param dyaqList
     * @param dyqList
     * @param ygList
     * @param yyList
     * @param sdList
     * @return java.util.Map<java.lang.String, java.lang.Object>
     * @description 将查询到的各类数据放到指定集合中返回
     */
    private Map<String, Object> putListIntoMap(List<Map<String, Object>> cfList, List<Map<String, Object>> dyaqList, List<Map<String, Object>> dyqList, List<Map<String, Object>> ygList, List<Map<String, Object>> yyList, List<Map<String, Object>> sdList) {
        // Every list is stored as given, null included, since HashMap accepts null values. The six
        // key names are what callers rely on to read the lists back.
        Map<String, Object> resultMap = new HashMap<>(5);

        resultMap.put("cfList", cfList);
        resultMap.put("dyaqList", dyaqList);
        resultMap.put("dyqList", dyqList);
        resultMap.put("ygList", ygList);
        resultMap.put("yyList", yyList);
        resultMap.put("sdList", sdList);

        return resultMap;
    }

    /**
     * @param param
     * @return Map<String, Object>
     * @description 现状状态判断，
     * 返回cfzt、dyzt、dyaqzt、ygzt、yyzt、sdzt
     */
    @Override
    public Map<String, Object> checkXzzt(Map<String, Object> param) {

        // Paired with the end log below, so the elapsed time of the whole status check can be read
        // from the log.
        logger.info("xzztBegin:" + new Date());

        Map<String, Object> returnMap = new HashMap<>();
        // xzztCxType:bdcdyid,qlid,zsid,分别代表以不动产单元id，权利id，证书id为条件进行查询
        String xzztCxType = CommonUtil.ternaryOperator(param.get("xzztCxType"),"bdcdyid");
        // When xzztCxType is absent, bdcdyid is passed as the fallback. In bdcdyid mode the
        // caller's map is used directly and results are keyed by the queried ids. For qlid or
        // zsid, initParam builds a converted copy, leaving the caller's map untouched, and adds
        // the mapping rows that are needed to rekey the results at the end.
        Map<String, Object> initedParam=null;
        if(StringUtils.equalsIgnoreCase(xzztCxType,"bdcdyid")){
            initedParam=param;
        } else {
            initedParam=initParam(xzztCxType,param);
        }

        // The check runs unless checkcf equals "false", ignoring case. This gate and the dy gate
        // use StringUtils.equalsIgnoreCase, which returns false for a null argument, so a missing
        // flag still runs the check. The other four gates go through
        // CommonUtil.equalsExcatFalseIgnoreCase instead.
        if (!StringUtils.equalsIgnoreCase(CommonUtil.ternaryOperator(param.get("checkcf")),String.valueOf(false))) {// 查封
            // Results come back keyed by the queried ids. With qlid or zsid they are mapped back
            // to the caller's ids, and a caller id whose units have no record is simply absent
            // from the map.
            Map<String, Object> xzztMap = checkCfzt(initedParam);
            if(!StringUtils.equalsIgnoreCase(xzztCxType,"bdcdyid")){
                xzztMap = putXzzt2OriginalKey(xzztMap,initedParam);
            }
            returnMap.put("cfzt", xzztMap);
        }

        // The checkdy flag selects the mortgage right check (checkDyqzt) and its result goes under
        // dyzt. The checkdya flag below drives checkDyaqzt, whose result goes under dyaqzt.
        if (!StringUtils.equalsIgnoreCase(CommonUtil.ternaryOperator(param.get("checkdy")),String.valueOf(false))) {// 抵押权
            Map<String, Object> xzztMap = checkDyqzt(initedParam);
            if(!StringUtils.equalsIgnoreCase(xzztCxType,"bdcdyid")){
                xzztMap = putXzzt2OriginalKey(xzztMap,initedParam);
            }
            returnMap.put("dyzt", xzztMap);
        }

        if (!CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(param.get("checkdya")))) {// 抵押
            Map<String, Object> xzztMap = checkDyaqzt(initedParam);
            if(!StringUtils.equalsIgnoreCase(xzztCxType,"bdcdyid")){
                xzztMap = putXzzt2OriginalKey(xzztMap,initedParam);
            }
            returnMap.put("dyaqzt", xzztMap);
        }

        if (!CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(param.get("checkyg")))) {// 预告
            Map<String, Object> xzztMap = checkYgzt(initedParam);
            if(!StringUtils.equalsIgnoreCase(xzztCxType,"bdcdyid")){
                xzztMap = putXzzt2OriginalKey(xzztMap,initedParam);
            }
            returnMap.put("ygzt", xzztMap);
        }

        if (!CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(param.get("checkyy")))) {// 异议
            Map<String, Object> xzztMap = checkYyzt(initedParam);
            if(!StringUtils.equalsIgnoreCase(xzztCxType,"bdcdyid")){
                xzztMap = putXzzt2OriginalKey(xzztMap,initedParam);
            }
            returnMap.put("yyzt", xzztMap);
        }

        // Every flag is read from param rather than initedParam. This gives the same answer,
        // because initParam copies every caller entry and only replaces the id lists.
        if (!CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(param.get("checksd")))) {// 锁定
            Map<String, Object> xzztMap = checkSdzt(initedParam);
            if(!StringUtils.equalsIgnoreCase(xzztCxType,"bdcdyid")){
                xzztMap = putXzzt2OriginalKey(xzztMap,initedParam);
            }
            returnMap.put("sdzt", xzztMap);
        }

        // Closing timestamp for the status check, matching the start log above.
        logger.info("xzztEnd:" + new Date());
        return returnMap;
    }

    /**
     *
     * @param xzztCxType 现状信息查询条件类型
     * @param param 初始参数
     * @return 处理后的查询条件，不动产单元id形式
     */
    private Map<String,Object> initParam(String xzztCxType, Map<String,Object> param){
        // Copies the caller's map, so replacing the three id lists below does not change the
        // caller's entries. All other keys, such as the check and show flags, carry over
        // unchanged.
        Map<String, Object> initedParam = new HashMap<>();
        initedParam.putAll(param);

        // 不动产单元id列表
        List<String> bdcBdcdyidList=(List<String>) CommonUtil.ternaryOperator(param.get("bdcBdcdyidList"),new ArrayList<String>());
        // 土地证或房地证的房屋id
        List<String> gdFwidList=(List<String>) CommonUtil.ternaryOperator(param.get("gdFwidList"),new ArrayList<String>());
        // 土地证或房地证的土地id
        List<String> gdTdidList=(List<String>) CommonUtil.ternaryOperator(param.get("gdTdidList"),new ArrayList<String>());

        //[bdcdyid,key],单元id与key键值对应对象列表
        List<Map<String,Object>> bdcKey2BdcdyidList = null;
        List<Map<String,Object>> gdFwKey2FwidList = null;
        List<Map<String,Object>> gdTdKey2TdidList = null;
        // On entry to this branch, the three lists still hold the caller's right or certificate
        // ids. Each DAO returns mapping rows that are read later for KEY (the caller's id) and
        // BDCDYID (the id it resolves to). The later code handles one KEY resolving to several ids
        // and several KEYs sharing one id.
        if(StringUtils.equalsIgnoreCase(xzztCxType,"qlid")){
            bdcKey2BdcdyidList = bdcBdcdyDao.getBdcdyidByBdcQlid(bdcBdcdyidList);
            gdFwKey2FwidList = gdFwDao.getGdFwidByGdFwQlid(gdFwidList);
            gdTdKey2TdidList = gdTdsyqDao.getGdTdidByGdTdQlid(gdTdidList);

            // The id lists become the distinct BDCDYID values in first-seen order. For example,
            // rows {KEY:q1,BDCDYID:u1}, {KEY:q2,BDCDYID:u1} and {KEY:q3,BDCDYID:u2} give [u1,u2].
            bdcBdcdyidList = getBdcdyidList(bdcKey2BdcdyidList);
            gdFwidList = getBdcdyidList(gdFwKey2FwidList);
            gdTdidList = getBdcdyidList(gdTdKey2TdidList);

        } else if (StringUtils.equalsIgnoreCase(xzztCxType,"zsid")){
            bdcKey2BdcdyidList = bdcBdcdyDao.getBdcdyidByBdcZsid(bdcBdcdyidList);
            gdFwKey2FwidList = gdFwDao.getGdFwidByGdFwQlid(gdFwidList);
            gdTdKey2TdidList = gdTdsyqDao.getGdTdidByGdTdQlid(gdTdidList);

            bdcBdcdyidList = getBdcdyidList(bdcKey2BdcdyidList);
            gdFwidList = getBdcdyidList(gdFwKey2FwidList);
            gdTdidList = getBdcdyidList(gdTdKey2TdidList);

        }

        // Overwrites the copied id lists with the resolved ones, which are what every check and
        // detail method reads.
        initedParam.put("bdcBdcdyidList",bdcBdcdyidList);
        initedParam.put("gdFwidList",gdFwidList);
        initedParam.put("gdTdidList",gdTdidList);
        // The mapping lists ride along in the same map, so putXzzt2OriginalKey and
        // putXzxx2OriginalKey can translate the results back after the queries.
        initedParam.put("bdcKey2BdcdyidList",bdcKey2BdcdyidList);
        initedParam.put("gdFwKey2FwidList",gdFwKey2FwidList);
        initedParam.put("gdTdKey2TdidList",gdTdKey2TdidList);

        return initedParam;
    }

    /**
     * @param list
     * @return java.util.List<java.lang.String>
     * @description 获取所有的不动产单元id
     */
    private List<String> getBdcdyidList(List<Map<String, Object>> list) {
        // Null or empty input yields a new empty list rather than null, so the result can go
        // straight to the DAOs. The contains check keeps one copy of each id, at a cost quadratic
        // in the row count.
        List<String> bdcdyidList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (Map<String, Object> map : list) {
                String bdcdyid = CommonUtil.ternaryOperator(map.get("BDCDYID"));
                if (!bdcdyidList.contains(bdcdyid)) {
                    bdcdyidList.add(bdcdyid);
                }
            }
        }
        return bdcdyidList;
    }

    /**
     * @param keyList
     * @param checkedList
     * @return java.util.List<java.lang.String>
     * @description 去除已检查的key，获得尚未检查的key列表
     */
    private List<String> removeCheckedKey(List<String> keyList, List<Map<String, Object>> checkedList) {
        // Returns the ids in keyList that no row's KEY names; for example, keys [a,b,c] with
        // checked rows keyed a and c give [b]. When no rows were checked, keyList itself is
        // returned rather than a copy. An empty or null keyList yields a new empty list.
        List<String> removedList = null;
        if (keyList != null && keyList.size() > 0 && checkedList != null && checkedList.size() > 0) {
            // Works on a copy, so the caller's id list is not shrunk; the fallback steps keep
            // comparing row counts against its full size.
            removedList = new ArrayList<>(keyList);
            for (Map<String, Object> map : checkedList) {
                String key = CommonUtil.ternaryOperator(map.get("KEY"));
                if (removedList.contains(key)) {
                    // List.remove(Object) drops only the first occurrence, so an id listed twice
                    // in keyList is still present once after a single matching row.
                    removedList.remove(key);
                }
            }
        } else {
            if(keyList!=null&&keyList.size()>0){
                removedList=keyList;
            } else{
                removedList = new ArrayList<>();
            }
        }
        return removedList;
    }

    /**
     * @param maps
     * @return java.util.Map<java.lang.String, java.lang.Object>
     * @description [bdcdyid, xzid], 对现状状态列表根据key键值进行分类
     */
    private Map<String, Object> classifiedXzztByKey(List<Map<String, Object>> maps) {
        // Keeps one XZID per KEY; when several rows share a KEY, the last one read wins. For
        // example, rows (u1,x1) and (u1,x2) give {u1:x2}. Null or empty input gives an empty map.
        Map<String, Object> map = new HashMap<>();
        if (maps != null && maps.size() > 0) {
            for (Map<String, Object> xzMap : maps) {
                String key = CommonUtil.ternaryOperator(xzMap.get("KEY"));
                map.put(key, CommonUtil.ternaryOperator(xzMap.get("XZID")));
            }
        }
        return map;
    }

    /**
     * @param maps
     * @return java.util.Map<java.lang.String, java.lang.Object>
     * @description [bdcdyid, [{BDCDYID=, QLID=,ZSID=}]], 对现状状态列表根据key键值进行分类,注意此处仍保留所有信息
     */
    private Map<String, Object> classifiedXzztListByKey(List<Map<String, Object>> maps) {
        Map<String, Object> map = new HashMap<>();
        if (maps != null && maps.size() > 0) {
            for (Map<String, Object> xzMap : maps) {
                String key = CommonUtil.ternaryOperator(xzMap.get("KEY"));
                // Each KEY gets a new one-row list holding the full row, so a later row with the
                // same KEY replaces the earlier list instead of joining it. The ArrayList type
                // matters, because combineListByKey and putXzxx2OriginalKey cast these values to
                // ArrayList.
                List<Map<String,Object>> list = new ArrayList<>();
                list.add(xzMap);
                map.put(key, list);
            }
        }
        return map;
    }

    /**
     * @param maps
     * @return java.util.Map<java.lang.String, java.lang.Object>
     * @description [bdcdyid, [{详细现状信息}]], 对现状信息列表根据不动产单元id进行分类
     */
    private Map<String, Object> classifiedXzDetailByKey(List<Map<String, Object>> maps) {
        Map<String, Object> map = new HashMap<>();
        if (maps != null && maps.size() > 0) {
            for (Map<String, Object> xzMap : maps) {
                // Rows without a KEY are grouped under the fallback name emptyNull.
                // putXzxx2OriginalKey later carries that group through by the same name.
                String key = CommonUtil.ternaryOperator(xzMap.get("KEY"),"emptyNull");
                // Appends to any list already built for the key, so every row is kept in query
                // order. For example, rows (u1,r1), (u2,r2) and (u1,r3) give {u1:[r1,r3],
                // u2:[r2]}.
                List<Map<String, Object>> detailMapped2Key = (List<Map<String, Object>>) CommonUtil.ternaryOperator(map.get(key), new ArrayList<Map<String, Object>>());
                detailMapped2Key.add(xzMap);
                map.put(key, detailMapped2Key);
            }
        }
        return map;
    }

    /**
     * @param xzztMap 现状状态对象
     * @param key2BdcdyidMap 单元id与key键值对应对象列表
     * @return java.util.Map<java.lang.String, java.lang.Object> 以当前type的key值为键的现状状态对象
     * @description 重新将id值放回关联key（例如证书，根据其关联的所有相同bdcdyid的数据）
     */
    private Map<String, Object> putXzzt2OriginalKey(Map<String, Object> xzztMap, Map<String, Object> key2BdcdyidMap) {
        // The mapping rows come from initParam. An empty list is passed as the fallback for any
        // missing mapping list, so the loops then add nothing.
        Map<String, Object> returnMap = new HashMap<>();

        List<Map<String, Object>> bdcBdcdyidList = (List<Map<String, Object>>) CommonUtil.ternaryOperator(key2BdcdyidMap.get("bdcKey2BdcdyidList"), new ArrayList<Map<String, Object>>());
        List<Map<String, Object>> gdFwidList = (List<Map<String, Object>>) CommonUtil.ternaryOperator(key2BdcdyidMap.get("gdFwKey2FwidList"), new ArrayList<Map<String, Object>>());
        List<Map<String, Object>> gdTdidList = (List<Map<String, Object>>) CommonUtil.ternaryOperator(key2BdcdyidMap.get("gdTdKey2TdidList"), new ArrayList<Map<String, Object>>());

        if (xzztMap != null && xzztMap.size() > 0) {

            // Each mapping row gives the caller's KEY the value found under its resolved id. For
            // example, mappings z1→u1 and z2→u1 with status {u1:x9} give {z1:x9, z2:x9}. If a KEY
            // resolves to several ids, the last one that has a value wins, and the house rows,
            // then the land rows, can overwrite a value set from the unit rows.
            for (Map<String, Object> keyMap : bdcBdcdyidList) {
                String key = CommonUtil.ternaryOperator(keyMap.get("KEY"));
                String bdcdyid = CommonUtil.ternaryOperator(keyMap.get("BDCDYID"));
                if (xzztMap.containsKey(bdcdyid)) {
                    returnMap.put(key, xzztMap.get(bdcdyid));
                }
            }
            for (Map<String, Object> keyMap : gdFwidList) {
                String key = CommonUtil.ternaryOperator(keyMap.get("KEY"));
                String bdcdyid = CommonUtil.ternaryOperator(keyMap.get("BDCDYID"));
                if (xzztMap.containsKey(bdcdyid)) {
                    returnMap.put(key, xzztMap.get(bdcdyid));
                }
            }
            for (Map<String, Object> keyMap : gdTdidList) {
                String key = CommonUtil.ternaryOperator(keyMap.get("KEY"));
                String bdcdyid = CommonUtil.ternaryOperator(keyMap.get("BDCDYID"));
                if (xzztMap.containsKey(bdcdyid)) {
                    returnMap.put(key, xzztMap.get(bdcdyid));
                }
            }

        }
        return returnMap;
    }

    /**
     * @param xzztMap 现状状态对象[{bdcid:listValue:[{},{}]}]
     * @param key2BdcdyidMap 单元id与key键值对应对象列表[{key:bdcid}]
     * @return java.util.Map<java.lang.String, java.lang.Object> 以当前type的key值为键的现状状态对象
     * @description 重新将id值放回关联key（例如证书，根据其关联的所有相同bdcdyid的数据）[{key:listValue:[]}]
     */
    private Map<String, Object> putXzxx2OriginalKey(Map<String, Object> xzztMap, Map<String, Object> key2BdcdyidMap) {
        // Does the same rekeying as putXzzt2OriginalKey, but for values that are lists of rows.
        // The lists of all ids a KEY resolves to are concatenated instead of overwritten.
        Map<String, Object> returnMap = new HashMap<>();

        List<Map<String, Object>> bdcBdcdyidList = (List<Map<String, Object>>) CommonUtil.ternaryOperator(key2BdcdyidMap.get("bdcKey2BdcdyidList"), new ArrayList<Map<String, Object>>());
        List<Map<String, Object>> gdFwidList = (List<Map<String, Object>>) CommonUtil.ternaryOperator(key2BdcdyidMap.get("gdFwKey2FwidList"), new ArrayList<Map<String, Object>>());
        List<Map<String, Object>> gdTdidList = (List<Map<String, Object>>) CommonUtil.ternaryOperator(key2BdcdyidMap.get("gdTdKey2TdidList"), new ArrayList<Map<String, Object>>());

        if (xzztMap != null && xzztMap.size() > 0) {

            // Each mapping source is combined separately and then merged with putAll. A KEY
            // present in more than one source therefore keeps only the list from the later source.
            returnMap.putAll(combineListByKey(xzztMap, bdcBdcdyidList));
            returnMap.putAll(combineListByKey(xzztMap, gdFwidList));
            returnMap.putAll(combineListByKey(xzztMap, gdTdidList));
            for (String keyValue : returnMap.keySet()) {
                List<Map<String,Object>> xzxxList = (ArrayList) CommonUtil.ternaryOperator(returnMap.get(keyValue),new ArrayList<Map<String,Object>>());
                if(xzxxList!=null&&xzxxList.size()>0){
                    for(int i=0;i<xzxxList.size();i++){
                        // Each row is copied before its BDCDYID and KEY are set to the caller's
                        // id. combineListByKey puts the same row object into the list of every KEY
                        // sharing an id, so writing into the shared row would leave it labelled
                        // with whichever KEY was processed last.
                        Map<String,Object> map = new HashMap<>(xzxxList.get(i));
                        map.put("BDCDYID",keyValue);
                        map.put("KEY",keyValue);
                        xzxxList.set(i,map);
                    }
                }
            }
            // Rows grouped without a KEY are kept under emptyNull as found, since no mapping row
            // can place them under a caller id.
            returnMap.put("emptyNull",CommonUtil.ternaryOperator(xzztMap.get("emptyNull"),new ArrayList<Map<String, Object>>()));

            // Deduplication runs after the relabelling. Rows that differed only in BDCDYID or KEY
            // now both carry the caller's id, so they compare equal and only the first is kept.
            returnMap = removeDuplicateMapFromList(returnMap);
        }
        return returnMap;
    }

    /**
     * @param xzztMap 
     * @param key2BdcdyidList 
     * @return java.util.Map<java.lang.String,java.lang.Object>
     * @description 按key键值合并其对应单元id下的现状信息列表
     */
    private Map<String, Object> combineListByKey(Map<String, Object> xzztMap, List<Map<String, Object>> key2BdcdyidList) {
        // Builds {KEY: rows} by appending the rows of every id the KEY resolves to. For example,
        // mappings z1→u1 and z1→u2 with {u1:[r1], u2:[r2]} give {z1:[r1,r2]}. Ids with no entry
        // add nothing, and the stored values must be ArrayList for the casts here to succeed.
        Map<String,Object> returnMap = new HashMap<>();
        for(Map<String, Object> keyMap:key2BdcdyidList){
            String key = CommonUtil.ternaryOperator(keyMap.get("KEY"));
            String bdcdyid = CommonUtil.ternaryOperator(keyMap.get("BDCDYID"));
            if (xzztMap.containsKey(bdcdyid)) {
                List<Map<String,Object>> xzxxList = (ArrayList) CommonUtil.ternaryOperator(returnMap.get(key),new ArrayList<Map<String,Object>>());
                xzxxList.addAll((ArrayList) xzztMap.get(bdcdyid));
                returnMap.put(key,xzxxList);
            }

        }
        return returnMap;
    }

    /**
     * @param xzMap [bdcdyidKey:xzxxList]
     * @return java.util.Map<java.lang.String,java.lang.Object> 剔除现状信息中{key:[{map1},{map2},{map1}]}的重复对象
     */
    private Map<String, Object> removeDuplicateMapFromList(Map<String, Object> xzMap) {
        // Keeps the first copy of each row within every key's list, comparing rows with Map.equals
        // and preserving their order. A null list becomes an empty list under the same key.
        Map<String, Object> returnMap = new HashMap<>();
        for(String key:xzMap.keySet()) {
            List<Map<String, Object>> xzxxList = (ArrayList) xzMap.get(key);
            List<Map<String, Object>> newXzxxList = new ArrayList<>();
            // Marks every later index j whose row equals an earlier row i. For example, [A,B,A,A]
            // marks {2,3} and keeps [A,B]. The pairwise scan takes quadratic time per list.
            Set<Integer> indexList=new TreeSet<>();
            if (xzxxList!=null){

                //双重遍历，第二层循环从下一位开始
                for (int i=0;i<xzxxList.size();i++){
                    Map m1 = xzxxList.get(i);
                    for (int j=i+1;j<xzxxList.size();j++){
                        Map m2 = xzxxList.get(j);
                        if (m1.equals(m2)){
                            indexList.add(j);
                        }
                    }
                }
                // Copies the unmarked rows, in their original order, into a new list and leaves
                // the input list untouched.
                for (int i=0;i<xzxxList.size();i++){
                    if (!indexList.contains(i)){
                        newXzxxList.add(xzxxList.get(i));
                    }
                }
            }
            returnMap.put(key, newXzxxList);
        }
        return returnMap;
    }

    /**
     * @param param 
     * @return java.util.Map<java.lang.String,java.lang.Object> 现状查封信息对象[{key:list}]
     */
    @Override
    public Map<String, Object> checkCfzt(Map<String, Object> param) {

        // 单元查询条件下，key代表单元id
        Map<String, Object> returnMap = new HashMap<>();

        // The three id lists come from the caller in bdcdyid mode, or from initParam otherwise. An
        // empty list is passed as the fallback for any list that is missing.
        List<String> bdcBdcdyidList = (List<String>) CommonUtil.ternaryOperator(param.get("bdcBdcdyidList"), new ArrayList<String>());
        List<String> gdFwidList = (List<String>) CommonUtil.ternaryOperator(param.get("gdFwidList"), new ArrayList<String>());
        List<String> gdTdidList = (List<String>) CommonUtil.ternaryOperator(param.get("gdTdidList"), new ArrayList<String>());

        // Each id type is first queried against its own source. The second argument is true in
        // every check method and false in every detail getter.
        List<Map<String, Object>> bdcdyidCflist = bdcCfDao.getBdcCfByBdcdyid(bdcBdcdyidList,true);
        List<Map<String, Object>> gdfwidCflist = bdcCfDao.getGdFwCfByGdFwid(gdFwidList,true);
        List<Map<String, Object>> gdtdidCflist = bdcCfDao.getGdTdCfByGdTdid(gdTdidList,true);

        // 仅需要查询属于当前list但没有查询到的对象（待检查对象列表-已检查对象列表）
        if (bdcdyidCflist == null || bdcdyidCflist.size() < bdcBdcdyidList.size()) {
            // The fallback runs only when fewer rows came back than ids were asked for. For
            // example, with ids [u1,u2,u3] and rows keyed u1 and u3, only [u2] is re-queried
            // against the house source. The land source is tried only if the rows still number
            // fewer than the ids, and removeCheckedKey again asks only for the ids still
            // unmatched.
            bdcdyidCflist.addAll(bdcCfDao.getGdFwCfByBdcdyid(removeCheckedKey(bdcBdcdyidList,bdcdyidCflist),true));
            if (bdcdyidCflist == null || bdcdyidCflist.size() < bdcBdcdyidList.size()) {
                bdcdyidCflist.addAll(bdcCfDao.getGdTdCfByBdcdyid(removeCheckedKey(bdcBdcdyidList,bdcdyidCflist),true));
            }
        }
        // House and land ids each get a single fallback, against the unit source, for the ids that
        // found no row in their own source.
        if (gdfwidCflist == null || gdfwidCflist.size() < gdFwidList.size()) {
            gdfwidCflist.addAll(bdcCfDao.getBdcCfByGdFwid(removeCheckedKey(gdFwidList,gdfwidCflist),true));
        }
        if (gdtdidCflist == null || gdtdidCflist.size() < gdTdidList.size()) {
            gdtdidCflist.addAll(bdcCfDao.getBdcCfByGdTdid(removeCheckedKey(gdTdidList,gdtdidCflist),true));
        }

        // 由于对于不同的查询条件，key代表的id是不一样的
        if (!CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(param.get("showCf")))) {
            // Unless showCf is "false", each KEY maps to one XZID. With showCf "false", each KEY
            // maps to a list holding its full row, which is the shape getXzztDetailInfo and
            // putXzxx2OriginalKey expect. The three sources are merged with putAll, so a KEY found
            // in more than one keeps the later source's value.
            returnMap.putAll(classifiedXzztByKey(bdcdyidCflist));
            returnMap.putAll(classifiedXzztByKey(gdfwidCflist));
            returnMap.putAll(classifiedXzztByKey(gdtdidCflist));
        } else {
            returnMap.putAll(classifiedXzztListByKey(bdcdyidCflist));
            returnMap.putAll(classifiedXzztListByKey(gdfwidCflist));
            returnMap.putAll(classifiedXzztListByKey(gdtdidCflist));
        }


        return returnMap;
    }


    /**
     * @param param
     * @return java.util.Map<java.lang.String,java.lang.Object> 现状抵押信息对象[{key:list}]
     */
    @Override
    public Map<String, Object> checkDyaqzt(Map<String, Object> param) {
        // 单元查询条件下，key代表单元id
        Map<String, Object> returnMap = new HashMap<>();

        List<String> bdcBdcdyidList = (List<String>) CommonUtil.ternaryOperator(param.get("bdcBdcdyidList"), new ArrayList<String>());
        List<String> gdFwidList = (List<String>) CommonUtil.ternaryOperator(param.get("gdFwidList"), new ArrayList<String>());
        List<String> gdTdidList = (List<String>) CommonUtil.ternaryOperator(param.get("gdTdidList"), new ArrayList<String>());

        // Mortgage records go through the same query-then-fallback sequence as in checkCfzt, using
        // bdcDyaqDao and the showDyaq flag.
        List<Map<String, Object>> bdcdyidDyaqlist = bdcDyaqDao.getBdcDyaqByBdcdyid(bdcBdcdyidList,true);
        List<Map<String, Object>> gdfwidDyaqlist = bdcDyaqDao.getGdFwDyaqByGdFwid(gdFwidList,true);
        List<Map<String, Object>> gdtdidDyaqlist = bdcDyaqDao.getGdTdDyaqByGdTdid(gdTdidList,true);

        if (bdcdyidDyaqlist == null || bdcdyidDyaqlist.size() < bdcBdcdyidList.size()) {
            bdcdyidDyaqlist.addAll(bdcDyaqDao.getGdFwDyaqByBdcdyid(removeCheckedKey(bdcBdcdyidList,bdcdyidDyaqlist),true));
            if (bdcdyidDyaqlist == null || bdcdyidDyaqlist.size() < bdcBdcdyidList.size()) {
                bdcdyidDyaqlist.addAll(bdcDyaqDao.getGdTdDyaqByBdcdyid(removeCheckedKey(bdcBdcdyidList,bdcdyidDyaqlist),true));
            }
        }
        if (gdfwidDyaqlist == null || gdfwidDyaqlist.size() < gdFwidList.size()) {
            gdfwidDyaqlist.addAll(bdcDyaqDao.getBdcDyaqByGdFwid(removeCheckedKey(gdFwidList,gdfwidDyaqlist),true));
        }
        if (gdtdidDyaqlist == null || gdtdidDyaqlist.size() < gdTdidList.size()) {
            gdtdidDyaqlist.addAll(bdcDyaqDao.getBdcDyaqByGdTdid(removeCheckedKey(gdTdidList,gdtdidDyaqlist),true));
        }


        if (!CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(param.get("showDyaq")))) {
            returnMap.putAll(classifiedXzztByKey(bdcdyidDyaqlist));
            returnMap.putAll(classifiedXzztByKey(gdfwidDyaqlist));
            returnMap.putAll(classifiedXzztByKey(gdtdidDyaqlist));
        } else {
            returnMap.putAll(classifiedXzztListByKey(bdcdyidDyaqlist));
            returnMap.putAll(classifiedXzztListByKey(gdfwidDyaqlist));
            returnMap.putAll(classifiedXzztListByKey(gdtdidDyaqlist));
        }

        return returnMap;
    }

    /**
     * @param param
     * @return java.util.Map<java.lang.String,java.lang.Object> 现状抵押权信息对象[{key:list}]
     */
    @Override
    public Map<String, Object> checkDyqzt(Map<String, Object> param) {
        // 单元查询条件下，key代表单元id
        Map<String, Object> returnMap = new HashMap<>();

        List<String> bdcBdcdyidList = (List<String>) CommonUtil.ternaryOperator(param.get("bdcBdcdyidList"), new ArrayList<String>());
        List<String> gdFwidList = (List<String>) CommonUtil.ternaryOperator(param.get("gdFwidList"), new ArrayList<String>());
        List<String> gdTdidList = (List<String>) CommonUtil.ternaryOperator(param.get("gdTdidList"), new ArrayList<String>());

        // Unlike the other check methods, this one has no fallback step. Each id list is queried
        // once through bdcDyDao, and ids without rows are simply absent from the result.
        List<Map<String, Object>> bdcdyidDyqlist = bdcDyDao.getBdcDyqByBdcdyid(bdcBdcdyidList,true);
        List<Map<String, Object>> gdfwidDyqlist = bdcDyDao.getBdcDyqByGdFwid(gdFwidList,true);
        List<Map<String, Object>> gdtdidDyqlist = bdcDyDao.getBdcDyqByGdTdid(gdTdidList,true);

        // showDyq chooses between the XZID map and the one-row lists, as in checkCfzt.
        if (!CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(param.get("showDyq")))) {
            returnMap.putAll(classifiedXzztByKey(bdcdyidDyqlist));
            returnMap.putAll(classifiedXzztByKey(gdfwidDyqlist));
            returnMap.putAll(classifiedXzztByKey(gdtdidDyqlist));
        } else {
            returnMap.putAll(classifiedXzztListByKey(bdcdyidDyqlist));
            returnMap.putAll(classifiedXzztListByKey(gdfwidDyqlist));
            returnMap.putAll(classifiedXzztListByKey(gdtdidDyqlist));
        }

        return returnMap;
    }

    /**
     * @param param
     * @return java.util.Map<java.lang.String,java.lang.Object> 现状预告信息对象[{key:list}]
     */
    @Override
    public Map<String, Object> checkYgzt(Map<String, Object> param) {
        // 单元查询条件下，key代表单元id
        Map<String, Object> returnMap = new HashMap<>();

        List<String> bdcBdcdyidList = (List<String>) CommonUtil.ternaryOperator(param.get("bdcBdcdyidList"), new ArrayList<String>());
        List<String> gdFwidList = (List<String>) CommonUtil.ternaryOperator(param.get("gdFwidList"), new ArrayList<String>());
        List<String> gdTdidList = (List<String>) CommonUtil.ternaryOperator(param.get("gdTdidList"), new ArrayList<String>());

        // Advance notice records follow the same steps as checkCfzt: a two-step unit fallback
        // (house source, then land source) and single-step fallbacks for house and land ids.
        List<Map<String, Object>> bdcdyidYglist = bdcYgDao.getBdcYgByBdcdyid(bdcBdcdyidList,true);
        List<Map<String, Object>> gdfwidYglist = bdcYgDao.getGdFwYgByGdFwid(gdFwidList,true);
        List<Map<String, Object>> gdtdidYglist = bdcYgDao.getGdTdYgByGdTdid(gdTdidList,true);

        if (bdcdyidYglist == null || bdcdyidYglist.size() < bdcBdcdyidList.size()) {
            bdcdyidYglist.addAll(bdcYgDao.getGdFwYgByBdcdyid(removeCheckedKey(bdcBdcdyidList,bdcdyidYglist),true));
            if (bdcdyidYglist == null || bdcdyidYglist.size() < bdcBdcdyidList.size()) {
                bdcdyidYglist.addAll(bdcYgDao.getGdTdYgByBdcdyid(removeCheckedKey(bdcBdcdyidList,bdcdyidYglist),true));
            }
        }
        if (gdfwidYglist == null || gdfwidYglist.size() < gdFwidList.size()) {
            gdfwidYglist.addAll(bdcYgDao.getBdcYgByGdFwid(removeCheckedKey(gdFwidList,gdfwidYglist),true));
        }
        if (gdtdidYglist == null || gdtdidYglist.size() < gdTdidList.size()) {
            gdtdidYglist.addAll(bdcYgDao.getBdcYgByGdTdid(removeCheckedKey(gdTdidList,gdtdidYglist),true));
        }

        if (!CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(param.get("showYg")))) {
            returnMap.putAll(classifiedXzztByKey(bdcdyidYglist));
            returnMap.putAll(classifiedXzztByKey(gdfwidYglist));
            returnMap.putAll(classifiedXzztByKey(gdtdidYglist));
        } else {
            returnMap.putAll(classifiedXzztListByKey(bdcdyidYglist));
            returnMap.putAll(classifiedXzztListByKey(gdfwidYglist));
            returnMap.putAll(classifiedXzztListByKey(gdtdidYglist));
        }

        return returnMap;
    }

    /**
     * @param param
     * @return java.util.Map<java.lang.String,java.lang.Object> 现状异议信息对象[{key:list}]
     */
    @Override
    public Map<String, Object> checkYyzt(Map<String, Object> param) {
        // 单元查询条件下，key代表单元id
        Map<String, Object> returnMap = new HashMap<>();

        List<String> bdcBdcdyidList = (List<String>) CommonUtil.ternaryOperator(param.get("bdcBdcdyidList"), new ArrayList<String>());
        List<String> gdFwidList = (List<String>) CommonUtil.ternaryOperator(param.get("gdFwidList"), new ArrayList<String>());
        List<String> gdTdidList = (List<String>) CommonUtil.ternaryOperator(param.get("gdTdidList"), new ArrayList<String>());

        // Objection records use the identical pattern, with bdcYyDao and the showYy flag.
        List<Map<String, Object>> bdcdyidYylist = bdcYyDao.getBdcYyByBdcdyid(bdcBdcdyidList,true);
        List<Map<String, Object>> gdfwidYylist = bdcYyDao.getGdFwYyByGdFwid(gdFwidList,true);
        List<Map<String, Object>> gdtdidYylist = bdcYyDao.getGdTdYyByGdTdid(gdTdidList,true);

        if (bdcdyidYylist == null || bdcdyidYylist.size() < bdcBdcdyidList.size()) {
            bdcdyidYylist.addAll(bdcYyDao.getGdFwYyByBdcdyid(removeCheckedKey(bdcBdcdyidList,bdcdyidYylist),true));
            if (bdcdyidYylist == null || bdcdyidYylist.size() < bdcBdcdyidList.size()) {
                bdcdyidYylist.addAll(bdcYyDao.getGdTdYyByBdcdyid(removeCheckedKey(bdcBdcdyidList,bdcdyidYylist),true));
            }
        }
        if (gdfwidYylist == null || gdfwidYylist.size() < gdFwidList.size()) {
            gdfwidYylist.addAll(bdcYyDao.getBdcYyByGdFwid(removeCheckedKey(gdFwidList,gdfwidYylist),true));
        }
        if (gdtdidYylist == null || gdtdidYylist.size() < gdTdidList.size()) {
            gdtdidYylist.addAll(bdcYyDao.getBdcYyByGdTdid(removeCheckedKey(gdTdidList,gdtdidYylist),true));
        }

        if (!CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(param.get("showYy")))) {
            returnMap.putAll(classifiedXzztByKey(bdcdyidYylist));
            returnMap.putAll(classifiedXzztByKey(gdfwidYylist));
            returnMap.putAll(classifiedXzztByKey(gdtdidYylist));
        } else {
            returnMap.putAll(classifiedXzztListByKey(bdcdyidYylist));
            returnMap.putAll(classifiedXzztListByKey(gdfwidYylist));
            returnMap.putAll(classifiedXzztListByKey(gdtdidYylist));
        }

        return returnMap;
    }

    /**
     * @param param
     * @return java.util.Map<java.lang.String,java.lang.Object> 现状锁定信息对象[{key:list}]
     */
    @Override
    public Map<String, Object> checkSdzt(Map<String, Object> param) {
        // 单元查询条件下，key代表单元id
        Map<String, Object> returnMap = new HashMap<>();

        List<String> bdcBdcdyidList = (List<String>) CommonUtil.ternaryOperator(param.get("bdcBdcdyidList"), new ArrayList<String>());
        List<String> gdFwidList = (List<String>) CommonUtil.ternaryOperator(param.get("gdFwidList"), new ArrayList<String>());
        List<String> gdTdidList = (List<String>) CommonUtil.ternaryOperator(param.get("gdTdidList"), new ArrayList<String>());

        List<Map<String, Object>> bdcdyidSdlist = bdcSdDao.getBdcDysdByBdcdyid(bdcBdcdyidList,true);
        // House and land ids both go through getGdDysdByBdcid, while the unit list uses
        // getBdcDysdByBdcdyid.
        List<Map<String, Object>> gdfwidSdlist = bdcSdDao.getGdDysdByBdcid(gdFwidList,true);
        List<Map<String, Object>> gdtdidSdlist = bdcSdDao.getGdDysdByBdcid(gdTdidList,true);

        // Units have a single fallback here, to getBdcZssdByBdcdyid for the ids still unmatched,
        // rather than the house-then-land sequence used by the other check methods.
        if (bdcdyidSdlist == null || bdcdyidSdlist.size() < bdcBdcdyidList.size()) {
            bdcdyidSdlist.addAll(bdcSdDao.getBdcZssdByBdcdyid(removeCheckedKey(bdcBdcdyidList,bdcdyidSdlist),true));
        }
        if (gdfwidSdlist == null || gdfwidSdlist.size() < gdFwidList.size()) {
            gdfwidSdlist.addAll(bdcSdDao.getBdcDysdByGdFwid(removeCheckedKey(gdFwidList,gdfwidSdlist),true));
        }
        if (gdtdidSdlist == null || gdtdidSdlist.size() < gdTdidList.size()) {
            gdtdidSdlist.addAll(bdcSdDao.getBdcDysdByGdTdid(removeCheckedKey(gdTdidList, gdtdidSdlist),true));
        }

        // showSd selects the output shape exactly as showCf does in checkCfzt.
        if (!CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(param.get("showSd")))) {
            returnMap.putAll(classifiedXzztByKey(bdcdyidSdlist));
            returnMap.putAll(classifiedXzztByKey(gdfwidSdlist));
            returnMap.putAll(classifiedXzztByKey(gdtdidSdlist));
        } else {
            returnMap.putAll(classifiedXzztListByKey(bdcdyidSdlist));
            returnMap.putAll(classifiedXzztListByKey(gdfwidSdlist));
            returnMap.putAll(classifiedXzztListByKey(gdtdidSdlist));
        }

        return returnMap;
    }


    /**
     * @param param
     * @return java.util.Map<java.lang.String,java.lang.Object>
     * @description 查询各类现状详细信息，返回cfList、dyqList、dyaqList、ygList、yyList、sdList
     */
    @Override
    public Map<String, Object> getXzztDetailInfo(Map<String, Object> param) {
        // Start timestamp for the detail flow; together with the end log it gives the elapsed
        // time.
        logger.info("xzxxBegin:" + new Date());

        Map<String, Object> returnMap = new HashMap<>();

        // xzztCxType:bdcdyid,qlid,zsid,分别代表以不动产单元id，权利id，证书id为条件进行查询
        String xzztCxType = CommonUtil.ternaryOperator(param.get("xzztCxType"),"bdcdyid");
        // Id conversion mirrors checkXzzt. In bdcdyid mode the caller's map is used directly; in
        // qlid or zsid mode the method works on initParam's converted copy, which carries the
        // mapping rows.
        Map<String, Object> initedParam=null;
        if(StringUtils.equalsIgnoreCase(xzztCxType,"bdcdyid")){
            initedParam=param;
        } else {
            initedParam=initParam(xzztCxType,param);
        }

        // All six gates here use CommonUtil.equalsExcatFalseIgnoreCase, whereas checkXzzt tests
        // checkcf and checkdy with StringUtils.equalsIgnoreCase.
        if (!CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(param.get("checkcf")))) {// 查封
            Map<String, Object> xzxxMap=null;
            // With showCf not "false", getCfxx returns full detail rows grouped by KEY. Otherwise
            // checkCfzt is reused, and because it reads the same flag it returns one-row lists
            // rather than XZID strings. Both branches therefore give list values that
            // putXzxx2OriginalKey can cast and combine.
            if (!CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(param.get("showCf")))) {
                xzxxMap = getCfxx(initedParam);
            } else{
                xzxxMap=checkCfzt(initedParam);
            }
            if(!StringUtils.equalsIgnoreCase(xzztCxType,"bdcdyid")){
                // In qlid or zsid mode the per-id lists are merged per caller id, then relabelled
                // and deduplicated.
                xzxxMap = putXzxx2OriginalKey(xzxxMap,initedParam);
            }
            // Despite the List suffix, each entry is a map from id to a list of rows.
            returnMap.put("cfList", xzxxMap);
        }

        // The checkdy and showDyq flags drive the mortgage right branch, stored under dyqList. The
        // checkdya and showDyaq flags below drive the mortgage branch, stored under dyaqList.
        if (!CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(param.get("checkdy")))) {// 抵押权
            Map<String, Object> xzxxMap=null;
            if (!CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(param.get("showDyq")))) {
                xzxxMap = getDyqxx(initedParam);
            } else{
                xzxxMap=checkDyqzt(initedParam);
            }
            if(!StringUtils.equalsIgnoreCase(xzztCxType,"bdcdyid")){
                xzxxMap = putXzxx2OriginalKey(xzxxMap,initedParam);
            }
            returnMap.put("dyqList", xzxxMap);
        }

        if (!CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(param.get("checkdya")))) {// 抵押
            Map<String, Object> xzxxMap=null;
            if (!CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(param.get("showDyaq")))) {
                xzxxMap = getDyaqxx(initedParam);
            } else{
                xzxxMap=checkDyaqzt(initedParam);
            }
            if(!StringUtils.equalsIgnoreCase(xzztCxType,"bdcdyid")){
                xzxxMap = putXzxx2OriginalKey(xzxxMap,initedParam);
            }
            returnMap.put("dyaqList", xzxxMap);
        }

        if (!CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(param.get("checkyg")))) {// 预告
            Map<String, Object> xzxxMap=null;
            if (!CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(param.get("showYg")))) {
                xzxxMap = getYgxx(initedParam);
            } else{
                xzxxMap=checkYgzt(initedParam);
            }
            if(!StringUtils.equalsIgnoreCase(xzztCxType,"bdcdyid")){
                xzxxMap = putXzxx2OriginalKey(xzxxMap,initedParam);
            }
            returnMap.put("ygList", xzxxMap);
        }

        if (!CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(param.get("checkyy")))) {// 异议
            Map<String, Object> xzxxMap=null;
            if (!CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(param.get("showYy")))) {
                xzxxMap = getYyxx(initedParam);
            } else{
                xzxxMap=checkYyzt(initedParam);
            }
            if(!StringUtils.equalsIgnoreCase(xzztCxType,"bdcdyid")){
                xzxxMap = putXzxx2OriginalKey(xzxxMap,initedParam);
            }
            returnMap.put("yyList", xzxxMap);
        }

        if (!CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(param.get("checksd")))) {// 锁定
            Map<String, Object> xzxxMap=null;
            if (!CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(param.get("showSd")))) {
                xzxxMap = getSdxx(initedParam);
            } else{
                xzxxMap=checkSdzt(initedParam);
            }
            if(!StringUtils.equalsIgnoreCase(xzztCxType,"bdcdyid")){
                xzxxMap = putXzxx2OriginalKey(xzxxMap,initedParam);
            }
            returnMap.put("sdList", xzxxMap);
        }
        // Closing timestamp for the detail flow.
        logger.info("xzxxEnd:" + new Date());
        return returnMap;
    }

    /**
     * @param param
     * @return java.util.Map<java.lang.String,java.lang.Object>
     * @description 查询查封详细信息，按key键值分类
     */
    @Override
    public Map<String, Object> getCfxx(Map<String, Object> param) {
        List<String> bdcBdcdyidList=(List<String>) CommonUtil.ternaryOperator(param.get("bdcBdcdyidList"),new ArrayList<String>());
        List<String> gdFwidList=(List<String>) CommonUtil.ternaryOperator(param.get("gdFwidList"),new ArrayList<String>());
        List<String> gdTdidList=(List<String>) CommonUtil.ternaryOperator(param.get("gdTdidList"),new ArrayList<String>());

        // Detail getters query every source unconditionally, with false as the second argument,
        // rather than falling back only for ids that found nothing. This collects the rows from
        // all sources.
        List<Map<String, Object>> bdcdyidCflist = bdcCfDao.getBdcCfByBdcdyid(bdcBdcdyidList,false);
        List<Map<String, Object>> gdfwidCflist = bdcCfDao.getGdFwCfByGdFwid(gdFwidList,false);
        List<Map<String, Object>> gdtdidCflist = bdcCfDao.getGdTdCfByGdTdid(gdTdidList,false);

        // Rows for unit ids are also sought in the house and land sources.
        bdcdyidCflist.addAll(bdcCfDao.getGdFwCfByBdcdyid(bdcBdcdyidList,false));
        bdcdyidCflist.addAll(bdcCfDao.getGdTdCfByBdcdyid(bdcBdcdyidList,false));

        // House and land ids are also looked up in the unit source before the lists are merged.
        gdfwidCflist.addAll(bdcCfDao.getBdcCfByGdFwid(gdFwidList,false));
        gdtdidCflist.addAll(bdcCfDao.getBdcCfByGdTdid(gdTdidList,false));

        // All rows are appended to the list returned by the first DAO call, which is extended in
        // place. The combined list is the single input of the detail query.
        bdcdyidCflist.addAll(gdfwidCflist);
        bdcdyidCflist.addAll(gdtdidCflist);

        // The detail result rows are grouped by their KEY, and rows without one fall under
        // emptyNull.
        List<Map<String, Object>> cfDetailList = bdcCfDao.getCfDetailInfoByXzid(bdcdyidCflist);

        return classifiedXzDetailByKey(cfDetailList);
    }

    /**
     * @param param
     * @return java.util.Map<java.lang.String,java.lang.Object>
     * @description 查询抵押详细信息，按key键值分类
     */
    @Override
    public Map<String, Object> getDyaqxx(Map<String, Object> param) {
        List<String> bdcBdcdyidList=(List<String>) CommonUtil.ternaryOperator(param.get("bdcBdcdyidList"),new ArrayList<String>());
        List<String> gdFwidList=(List<String>) CommonUtil.ternaryOperator(param.get("gdFwidList"),new ArrayList<String>());
        List<String> gdTdidList=(List<String>) CommonUtil.ternaryOperator(param.get("gdTdidList"),new ArrayList<String>());

        // Mortgage records use the same collect, merge, detail and group sequence as getCfxx.
        List<Map<String, Object>> bdcdyidDyaqlist = bdcDyaqDao.getBdcDyaqByBdcdyid(bdcBdcdyidList,false);
        List<Map<String, Object>> gdfwidDyaqlist = bdcDyaqDao.getGdFwDyaqByGdFwid(gdFwidList,false);
        List<Map<String, Object>> gdtdidDyaqlist = bdcDyaqDao.getGdTdDyaqByGdTdid(gdTdidList,false);

        bdcdyidDyaqlist.addAll(bdcDyaqDao.getGdFwDyaqByBdcdyid(bdcBdcdyidList,false));
        bdcdyidDyaqlist.addAll(bdcDyaqDao.getGdTdDyaqByBdcdyid(bdcBdcdyidList,false));

        gdfwidDyaqlist.addAll(bdcDyaqDao.getBdcDyaqByGdFwid(gdFwidList,false));
        gdtdidDyaqlist.addAll(bdcDyaqDao.getBdcDyaqByGdTdid(gdTdidList,false));

        bdcdyidDyaqlist.addAll(gdfwidDyaqlist);
        bdcdyidDyaqlist.addAll(gdtdidDyaqlist);

        List<Map<String, Object>> dyaqDetailList = bdcDyaqDao.getDyaqDetailInfoByXzid(bdcdyidDyaqlist);

        return classifiedXzDetailByKey(dyaqDetailList);
    }

    /**
     * @param param
     * @return java.util.Map<java.lang.String,java.lang.Object>
     * @description 查询抵押权详细信息，按key键值分类
     */
    @Override
    public Map<String, Object> getDyqxx(Map<String, Object> param) {
        List<String> bdcBdcdyidList=(List<String>) CommonUtil.ternaryOperator(param.get("bdcBdcdyidList"),new ArrayList<String>());
        List<String> gdFwidList=(List<String>) CommonUtil.ternaryOperator(param.get("gdFwidList"),new ArrayList<String>());
        List<String> gdTdidList=(List<String>) CommonUtil.ternaryOperator(param.get("gdTdidList"),new ArrayList<String>());

        // Mortgage right details use only the three direct lookups, matching checkDyqzt's lack of
        // cross-source steps. The merged rows then go to getDyqDetailInfoByDyid.
        List<Map<String, Object>> bdcdyidDyqlist = bdcDyDao.getBdcDyqByBdcdyid(bdcBdcdyidList,false);
        List<Map<String, Object>> gdfwidDyqlist = bdcDyDao.getBdcDyqByGdFwid(gdFwidList,false);
        List<Map<String, Object>> gdtdidDyqlist = bdcDyDao.getBdcDyqByGdTdid(gdTdidList,false);

        bdcdyidDyqlist.addAll(gdfwidDyqlist);
        bdcdyidDyqlist.addAll(gdtdidDyqlist);

        List<Map<String, Object>> dyqDetailList = bdcDyDao.getDyqDetailInfoByDyid(bdcdyidDyqlist);

        return classifiedXzDetailByKey(dyqDetailList);
    }

    /**
     * @param param
     * @return java.util.Map<java.lang.String,java.lang.Object>
     * @description 查询预告详细信息，按key键值分类
     */
    @Override
    public Map<String, Object> getYgxx(Map<String, Object> param) {
        List<String> bdcBdcdyidList=(List<String>) CommonUtil.ternaryOperator(param.get("bdcBdcdyidList"),new ArrayList<String>());
        List<String> gdFwidList=(List<String>) CommonUtil.ternaryOperator(param.get("gdFwidList"),new ArrayList<String>());
        List<String> gdTdidList=(List<String>) CommonUtil.ternaryOperator(param.get("gdTdidList"),new ArrayList<String>());

        List<Map<String, Object>> bdcdyidYglist = bdcYgDao.getBdcYgByBdcdyid(bdcBdcdyidList,false);
        List<Map<String, Object>> gdfwidYglist = bdcYgDao.getGdFwYgByGdFwid(gdFwidList,false);
        List<Map<String, Object>> gdtdidYglist = bdcYgDao.getGdTdYgByGdTdid(gdTdidList,false);

        // Advance notice rows for unit ids are also collected from the house and land sources, as
        // in getCfxx.
        bdcdyidYglist.addAll(bdcYgDao.getGdFwYgByBdcdyid(bdcBdcdyidList,false));
        bdcdyidYglist.addAll(bdcYgDao.getGdTdYgByBdcdyid(bdcBdcdyidList,false));

        gdfwidYglist.addAll(bdcYgDao.getBdcYgByGdFwid(gdFwidList,false));
        gdtdidYglist.addAll(bdcYgDao.getBdcYgByGdTdid(gdTdidList,false));

        bdcdyidYglist.addAll(gdfwidYglist);
        bdcdyidYglist.addAll(gdtdidYglist);

        List<Map<String, Object>> cfDetailList = bdcYgDao.getYgDetailInfoByXzid(bdcdyidYglist);

        return classifiedXzDetailByKey(cfDetailList);
    }

    /**
     * @param param
     * @return java.util.Map<java.lang.String,java.lang.Object>
     * @description 查询异议详细信息，按key键值分类
     */
    @Override
    public Map<String, Object> getYyxx(Map<String, Object> param) {
        List<String> bdcBdcdyidList=(List<String>) CommonUtil.ternaryOperator(param.get("bdcBdcdyidList"),new ArrayList<String>());
        List<String> gdFwidList=(List<String>) CommonUtil.ternaryOperator(param.get("gdFwidList"),new ArrayList<String>());
        List<String> gdTdidList=(List<String>) CommonUtil.ternaryOperator(param.get("gdTdidList"),new ArrayList<String>());

        // Objection details follow getCfxx step for step, using bdcYyDao.
        List<Map<String, Object>> bdcdyidYylist = bdcYyDao.getBdcYyByBdcdyid(bdcBdcdyidList,false);
        List<Map<String, Object>> gdfwidYylist = bdcYyDao.getGdFwYyByGdFwid(gdFwidList,false);
        List<Map<String, Object>> gdtdidYylist = bdcYyDao.getGdTdYyByGdTdid(gdTdidList,false);

        bdcdyidYylist.addAll(bdcYyDao.getGdFwYyByBdcdyid(bdcBdcdyidList,false));
        bdcdyidYylist.addAll(bdcYyDao.getGdTdYyByBdcdyid(bdcBdcdyidList,false));

        gdfwidYylist.addAll(bdcYyDao.getBdcYyByGdFwid(gdFwidList,false));
        gdtdidYylist.addAll(bdcYyDao.getBdcYyByGdTdid(gdTdidList,false));

        bdcdyidYylist.addAll(gdfwidYylist);
        bdcdyidYylist.addAll(gdtdidYylist);

        List<Map<String, Object>> cfDetailList = bdcYyDao.getYyDetailInfoByXzid(bdcdyidYylist);

        return classifiedXzDetailByKey(cfDetailList);
    }

    /**
     * @param param
     * @return java.util.Map<java.lang.String,java.lang.Object>
     * @description 查询锁定详细信息，按key键值分类
     */
    @Override
    public Map<String, Object> getSdxx(Map<String, Object> param) {
        List<String> bdcBdcdyidList=(List<String>) CommonUtil.ternaryOperator(param.get("bdcBdcdyidList"),new ArrayList<String>());
        List<String> gdFwidList=(List<String>) CommonUtil.ternaryOperator(param.get("gdFwidList"),new ArrayList<String>());
        List<String> gdTdidList=(List<String>) CommonUtil.ternaryOperator(param.get("gdTdidList"),new ArrayList<String>());

        List<Map<String, Object>> bdcdyidSdlist = bdcSdDao.getBdcDysdByBdcdyid(bdcBdcdyidList,false);
        // House and land ids share getGdDysdByBdcid, as in checkSdzt.
        List<Map<String, Object>> gdfwidSdlist = bdcSdDao.getGdDysdByBdcid(gdFwidList,false);
        List<Map<String, Object>> gdtdidSdlist = bdcSdDao.getGdDysdByBdcid(gdTdidList,false);

        // Units gain one extra source, getBdcZssdByBdcdyid, matching the single fallback in
        // checkSdzt.
        bdcdyidSdlist.addAll(bdcSdDao.getBdcZssdByBdcdyid(bdcBdcdyidList,false));

        gdfwidSdlist.addAll(bdcSdDao.getBdcDysdByGdFwid(gdFwidList,false));
        gdtdidSdlist.addAll(bdcSdDao.getBdcDysdByGdTdid(gdTdidList,false));

        bdcdyidSdlist.addAll(gdfwidSdlist);
        bdcdyidSdlist.addAll(gdtdidSdlist);

        // A second list is read for the house and land ids only and passed to the detail query
        // beside the merged lock rows. The unit ids play no part in it.
        List<Map<String,Object>> gdqlidlist = bdcSdDao.getGdQlidByBdcid(gdFwidList);
        gdqlidlist.addAll(bdcSdDao.getGdQlidByBdcid(gdTdidList));

        List<Map<String, Object>> cfDetailList = bdcSdDao.getSdDetailInfoByXzid(bdcdyidSdlist,gdqlidlist);

        // The result rows are grouped by KEY, like those of the other detail getters.
        return classifiedXzDetailByKey(cfDetailList);
    }

}
