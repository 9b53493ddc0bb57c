/*
 * Shapes house-related query results from BdcQldStructureCxDao. getFcxxList splits one result list
 * by its LY column into three lists and collects distinct BDCDYID values. The other three methods
 * group DAO rows by one column value, or by two column values joined with "*". Each grouped result
 * maps a group key to a map from list name to that group's rows, so several lists can share one
 * group key. Both private helpers take the map to fill and return it, which lets a method chain
 * calls that add more lists to the same groups.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.dao.BdcQldStructureCxDao;
import cn.syvatec.estateplat.analysis.service.BdcOldStructureFccxService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcOldStructureFccxServiceImpl implements BdcOldStructureFccxService {

    @Autowired
    private BdcQldStructureCxDao bdcQldStructureCxDao;

    @Override
    public Map<String, Object> getFcxxList(Map<String, Object> param) {
        // fwlist is put into the result as the DAO returned it, while the three per-LY lists hold
        // shallow copies of its rows.
        List<Map<String, Object>> fwlist = bdcQldStructureCxDao.getFcxxList(param);


        List<Map<String, Object>> fdcq = new ArrayList<>();
        List<Map<String, Object>> fdcqdz = new ArrayList<>();
        List<Map<String, Object>> gdfw = new ArrayList<>();
        List<String> xsBdcdyids = new ArrayList<>();
        List<String> allBdcdyids = new ArrayList<>();

        String zfcx = CommonUtil.ternaryOperator(param.get("zfcx"));

        for (Map<String, Object> map : fwlist) {
            String ly = CommonUtil.ternaryOperator(map.get("LY"));
            String qszt = CommonUtil.ternaryOperator(map.get("QSZT"));
            String bdcdyid = CommonUtil.ternaryOperator(map.get("BDCDYID"));
            // contains() keeps allBdcdyids free of duplicates and in first-seen order, at the cost
            // of a linear scan for each row.
            if (!allBdcdyids.contains(bdcdyid)) {
                allBdcdyids.add(bdcdyid);
            }
            // The constant is turned into a string and compared with QSZT, ignoring case, so only
            // rows in that state add their BDCDYID here.
            if (StringUtils.equalsIgnoreCase(String.valueOf(Constants.QLLX_QSZT_XS), qszt) && !xsBdcdyids.contains(bdcdyid)) {
                xsBdcdyids.add(bdcdyid);
            }
            // A row whose LY matches none of the three names goes into no split list, but it stays
            // in fwlist.
            if (StringUtils.equalsIgnoreCase("fdcq", ly)) {
                // The clone is a shallow HashMap copy, and the cast throws ClassCastException if
                // the DAO returns some other Map type.
                fdcq.add((Map<String, Object>) ((HashMap) map).clone());
            } else if (StringUtils.equalsIgnoreCase("fdcqdz", ly)) {
                fdcqdz.add((Map<String, Object>) ((HashMap) map).clone());
            } else if (StringUtils.equalsIgnoreCase("gdfw", ly)) {
                gdfw.add((Map<String, Object>) ((HashMap) map).clone());
            }
        }
        Map<String, Object> returnMap = new HashMap<String, Object>();
        returnMap.put("fdcq", fdcq);
        returnMap.put("fdcqdz", fdcqdz);
        returnMap.put("gdfw", gdfw);
        returnMap.put("xsBdcdyids", xsBdcdyids);
        returnMap.put("allBdcdyids", allBdcdyids);
        returnMap.put("fwlist", fwlist);

        // Grouping runs only when zfcx equals "true", ignoring case.
        if(StringUtils.equalsIgnoreCase("true",zfcx)){
            Map<String,Map<String,Object>> dividedMap=new HashMap<String,Map<String,Object>>();

            // For example, a row with qlr "A" and qlrzjh "1" lands under group key "A*1", in that
            // group's "fwxxlist" entry.
            dividedMap=divideInfoIntoGroupByKeyGroup("qlr","qlrzjh","fwxxlist",fwlist,dividedMap);
            returnMap.put("dividedMap",dividedMap);
        }

        return returnMap;
    }

    @Override
    public Map<String, Map<String, Object>> getXzxxListByBdcdyid(Map<String, Object> param) {
        // The caller chooses, through param, which column the groups are keyed on.
        String key=CommonUtil.ternaryOperator(param.get("key"));

        List<Map<String, Object>> cflist = bdcQldStructureCxDao.getCfxxListByBdcdyid(param);
        List<Map<String, Object>> dyaqlist = bdcQldStructureCxDao.getDyaqxxListByBdcdyid(param);
        List<Map<String, Object>> yylist = bdcQldStructureCxDao.getYyxxListByBdcdyid(param);
        List<Map<String, Object>> yglist = bdcQldStructureCxDao.getYgxxListByBdcdyid(param);

        Map<String,Map<String,Object>> dividedMap=new HashMap<String,Map<String,Object>>();

        // Each call adds its own list name to the groups it finds. A key value that appears only
        // in yglist gets a group holding only "yglist", so readers of the result must allow for
        // missing list names.
        dividedMap=divideInfoIntoGroupByKey(key,"cflist",cflist,dividedMap);
        dividedMap=divideInfoIntoGroupByKey(key,"dyaqlist",dyaqlist,dividedMap);
        dividedMap=divideInfoIntoGroupByKey(key,"yylist",yylist,dividedMap);
        dividedMap=divideInfoIntoGroupByKey(key,"yglist",yglist,dividedMap);

        return dividedMap;
    }

    @Override
    public Map<String, Map<String, Object>> getQlxxListByBdcdyid(Map<String, Object> param) {
        String key=CommonUtil.ternaryOperator(param.get("key"));
        String key2=CommonUtil.ternaryOperator(param.get("key2"));
        String getYwr=CommonUtil.ternaryOperator(param.get("getYwr"));

        List<Map<String, Object>> qlrlist = bdcQldStructureCxDao.getQlrxxListByBdcdyidAndQlid(param);
        List<Map<String, Object>> sjxxlist = bdcQldStructureCxDao.getSjxxListByBdcdyid(param);

        Map<String,Map<String,Object>> dividedMap=new HashMap<String,Map<String,Object>>();

        // qlrlist groups use keys of the form value*value2, while sjxxlist groups below use the
        // bare value, so the two lists normally end up under different entries of dividedMap.
        dividedMap=divideInfoIntoGroupByKeyGroup(key,key2,"qlrlist",qlrlist,dividedMap);
        dividedMap=divideInfoIntoGroupByKey(key,"sjxxlist",sjxxlist,dividedMap);

        // The ywr list is queried only when this flag passes, and it is grouped under the same
        // combined keys as qlrlist.
        if (CommonUtil.equalsExcatTrueIgnoreCase(getYwr)) {
            List<Map<String, Object>> ywrlist = bdcQldStructureCxDao.getYwrxxListByBdcdyidAndQlid(param);
            dividedMap=divideInfoIntoGroupByKeyGroup(key,key2,"ywrlist",ywrlist,dividedMap);
            return dividedMap;
        }

        return dividedMap;
    }

    @Override
    public Map<String, Map<String, Object>> getFwxxListByBdcdyid(Map<String, Object> param) {
        String key=CommonUtil.ternaryOperator(param.get("key"));

        List<Map<String, Object>> fwxxlist = bdcQldStructureCxDao.getFwxxListByBdcdyid(param);

        Map<String,Map<String,Object>> dividedMap=new HashMap<String,Map<String,Object>>();

        dividedMap=divideInfoIntoGroupByKey(key,"fwxxlist",fwxxlist,dividedMap);

        return dividedMap;
    }

    /**
     * 根据key的值将数据分组，以groupName放入dividedMap对应分组中
     */
    private Map<String,Map<String, Object>> divideInfoIntoGroupByKey(String key, String groupName, List<Map<String, Object>> infoList, Map<String,Map<String,Object>> dividedMap) {
        // A null or empty infoList leaves dividedMap untouched and returns it as it came in.
        if(CollectionUtils.isNotEmpty(infoList)){
            List<String> keyList=new ArrayList<>();
            //获取关键字
            for(Map<String,Object> info:infoList){
                String keyValue=CommonUtil.ternaryOperator(info.get(key));

                if(!keyList.contains(keyValue)){
                    keyList.add(keyValue);
                }
            }

            //根据关键字分组
            for(String groupKey:keyList){
                List<Map<String,Object>> dividedInfoList=new ArrayList<>();
                // Each group rescans the whole list, so the cost is groups times rows. Group "a"
                // from the example above collects rows 1 and 3, in their original order.
                for(Map<String,Object> info:infoList){
                    String keyValue=CommonUtil.ternaryOperator(info.get(key));

                    if(StringUtils.equals(groupKey,keyValue)){
                        // Rows are shallow-copied, so changing a grouped row's map does not touch
                        // the source row, though both still share the same value objects.
                        HashMap<String, Object> dividedInfo=(HashMap<String, Object>)((HashMap) info).clone();
                        dividedInfoList.add(dividedInfo);
                    }
                }

                // An existing group map is reused so that lists added by earlier calls survive.
                // Calling again with the same groupName replaces that list.
                Map<String,Object> groupMap=dividedMap.get(groupKey);
                if(groupMap==null){
                    groupMap=new HashMap<>();
                }
                groupMap.put(groupName,dividedInfoList);
                // The put is needed so that a newly created group map is stored.
                dividedMap.put(groupKey,groupMap);
            }
        }

        return dividedMap;
    }

    /**
     * 根据key和key2的值（以*连接）将数据分组，以groupName放入dividedMap对应分组中
     */
    private Map<String,Map<String, Object>> divideInfoIntoGroupByKeyGroup(String key, String key2, String groupName, List<Map<String, Object>> infoList, Map<String,Map<String,Object>> dividedMap) {
        if(CollectionUtils.isNotEmpty(infoList)){
            List<String> keyList=new ArrayList<>();
            //获取关键字
            for(Map<String,Object> info:infoList){
                String keyValue=CommonUtil.ternaryOperator(info.get(key));
                String keyValue2=CommonUtil.ternaryOperator(info.get(key2));

                // For example, key "X" and key2 "Y" give the group key "X*Y". Rows keyed "X*Y",
                // "X*Z", "X*Y" form two groups, with the first and third rows together.
                if(!keyList.contains(keyValue+"*"+keyValue2)){
                    keyList.add(keyValue+"*"+keyValue2);
                }
            }

            //根据关键字分组
            for(String groupKey:keyList){
                List<Map<String,Object>> dividedInfoList=new ArrayList<>();
                for(Map<String,Object> info:infoList){
                    String keyValue=CommonUtil.ternaryOperator(info.get(key));
                    String keyValue2=CommonUtil.ternaryOperator(info.get(key2));

                    if(StringUtils.equals(groupKey,keyValue+"*"+keyValue2)){
                        Map<String, Object> dividedInfo=(Map<String,Object>)((HashMap) info).clone();
                        dividedInfoList.add(dividedInfo);
                    }
                }

                // Merging works as in divideInfoIntoGroupByKey: earlier lists are kept, and a
                // repeated groupName is overwritten.
                Map<String,Object> groupMap=dividedMap.get(groupKey);
                if(groupMap==null){
                    groupMap=new HashMap<>();
                }
                groupMap.put(groupName,dividedInfoList);
                dividedMap.put(groupKey,groupMap);
            }
        }

        return dividedMap;
    }
}
