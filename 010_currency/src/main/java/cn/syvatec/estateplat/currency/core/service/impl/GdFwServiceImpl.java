/*
 * Passes GdFw queries to GdFwMapper and returns the results unchanged. The one method with its own
 * logic is queryGdFwByFwbm: it reuses queryGdFwList with the fwbm under the "dah" key and keeps
 * the first row.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.GdFwMapper;
import cn.syvatec.estateplat.currency.core.service.GdFwService;
import cn.syvatec.estateplat.model.server.core.GdFw;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 房屋信息
 */
@Service
public class GdFwServiceImpl implements GdFwService {
    @Autowired
    private GdFwMapper gdFwMapper;
    @Override
    public List<GdFw> queryGdFwList(Map map) {
        return gdFwMapper.queryGdFwList(map);
    }

    /**
     * @param qlid
     * @see GdFwService#queryGdFwQlxxByQlid(String)
     */
    @Override
    public Map queryGdFwQlxxByQlid(String qlid) {
        // No blank check here, unlike queryGdFwByFwbm; the qlid goes to the mapper as given.
        return gdFwMapper.queryGdFwQlxxByQlid(qlid);
    }

    /**
     * 根据gdproid查询cqqid
     * 
     * @param map
     * @return
     */
    @Override
    public List<String> getCqqidByGdProid(HashMap map) {
        // The keys in the HashMap are read by the mapper SQL; this method adds none of its own.
        return gdFwMapper.getCqqidByGdProid(map);
    }

    /**
     * 根据fwbm查询gdfw
     *
     * @param fwbm
     * @return
     */
    @Override
    public GdFw queryGdFwByFwbm(String fwbm) {
        // A blank fwbm gives null without a query. Otherwise the value is stored under "dah", so
        // the list query filters on that key, and the first of several rows is kept.
        GdFw gdFw=null;
        if(StringUtils.isNotBlank(fwbm)){
            Map map=new HashMap();
            map.put("dah",fwbm);
            List<GdFw> gdFwList=queryGdFwList(map);
            if(CollectionUtils.isNotEmpty(gdFwList)){
                gdFw=gdFwList.get(0);
            }
        }
        return gdFw;
    }

    @Override
    public List<String> getFwbmListByCqzhAndQlr(Map map) {
        // Passes the map straight to the mapper and returns its list of fwbm strings.
        return gdFwMapper.getFwbmListByCqzhAndQlr(map);
    }
}
