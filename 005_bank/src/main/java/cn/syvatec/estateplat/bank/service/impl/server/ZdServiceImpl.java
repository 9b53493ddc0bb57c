/*
 * Looks up entries in a table named by the caller through ZdMapper.getZd. The query map holds
 * tableName plus either mc or dm, and one column (DM, MC or NX) is read from the first row
 * returned. getDjsjZdxxForDjh simply passes its argument to the mapper.
 */
package cn.syvatec.estateplat.bank.service.impl.server;

import cn.syvatec.estateplat.bank.mapper.server.ZdMapper;
import cn.syvatec.estateplat.bank.service.server.ZdService;
import cn.syvatec.estateplat.model.server.core.DjsjZdxx;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description 数据字典
 */
@Service
public class ZdServiceImpl implements ZdService {

    @Autowired
    private ZdMapper zdMapper;

    @Override
    public String getDmByMc(String tableName, String mc) {
        if(StringUtils.isNotBlank(tableName)&&StringUtils.isNotBlank(mc)){
            Map queryMap=Maps.newHashMap();
            queryMap.put("tableName",tableName);
            queryMap.put("mc",mc);
            List<Map> resultList= zdMapper.getZd(queryMap);
            if(CollectionUtils.isNotEmpty(resultList)){
                // Returns "" when the first row has no DM value, but null when an input is blank
                // or no row matches; for example, a first row {DM: "01"} gives "01", and a row
                // without DM gives "".
                return MapUtils.getString(resultList.get(0),"DM","");
            }
        }
        return null;
    }

    @Override
    public String getMcByDm(String tableName, String dm) {
        if(StringUtils.isNotBlank(tableName)&&StringUtils.isNotBlank(dm)){
            Map queryMap=Maps.newHashMap();
            queryMap.put("tableName",tableName);
            queryMap.put("dm",dm);
            List<Map> resultList= zdMapper.getZd(queryMap);
            if(CollectionUtils.isNotEmpty(resultList)){
                return MapUtils.getString(resultList.get(0),"MC","");
            }
        }
        return null;
    }

    @Override
    public String getNxByDm(String tableName, String dm) {
        if(StringUtils.isNotBlank(tableName)&&StringUtils.isNotBlank(dm)){
            Map queryMap=Maps.newHashMap();
            queryMap.put("tableName",tableName);
            queryMap.put("dm",dm);
            // Uses the same query as getMcByDm, so the same first row is read; only the column
            // taken from it differs.
            List<Map> resultList= zdMapper.getZd(queryMap);
            if(CollectionUtils.isNotEmpty(resultList)){
                return MapUtils.getString(resultList.get(0),"NX","");
            }
        }
        return null;
    }

    @Override
    public List<DjsjZdxx> getDjsjZdxxForDjh(String djh) {
        // There is no blank check here: djh goes to the mapper as given, including null.
        return zdMapper.getDjsjZdxxForDjh(djh);
    }
}
