/*
 * Reads GxYcslCf rows through the BdcGxCfMapper queries and writes them through the shared
 * EntityMapper; GxYcslCfMapper is used only for the bulk delete. Each paged read runs in two
 * steps: first a qlid lookup bounded by starnum and overnum, then a detail query that takes the
 * qlid list. A matching pair of Gd queries serves the second source. The lookup by bdcdyid or
 * bdcid reuses the same two steps and fills each row's cqzh through BdcZsService. tableToMap
 * flattens one row into a field-name map by reflection.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.currency.core.entity.GxYcslCf;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcGxCfMapper;
import cn.syvatec.estateplat.currency.core.mapper.gx.GxYcslCfMapper;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.GxYcslCfService;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxYcslCfServiceImpl implements GxYcslCfService {
    @Autowired
    private EntityMapper gxEntityMapper;
    @Autowired
    private GxYcslCfMapper gxYcslCfMapper;
    @Autowired
    private BdcGxCfMapper bdcGxCfMapper;
    @Autowired
    private BdcZsService bdcZsService;

    @Override
    public List<GxYcslCf> queryGxYcslCf(int starnum, int overnum) {
        List<GxYcslCf> gxYcslCfList = Lists.newArrayList();
        List<String> qlidList=Lists.newArrayList();
        // A starnum of 0 or a window ending before starnum skips the qlid query, so the
        // method returns an empty list without touching the detail query.
        if (starnum!=0&&overnum>=starnum) {
            Map<String, Integer> qsMap = Maps.newHashMap();
            qsMap.put("starnum", starnum);
            qsMap.put("overnum", overnum);
            qlidList = bdcGxCfMapper.queryCfQlid(qsMap);
        }
        // An empty or null qlid list skips the detail query. Otherwise the detail query receives
        // the whole list under the key qlidList.
        if (CollectionUtils.isNotEmpty(qlidList)) {
            Map map = Maps.newHashMap();
            map.put("qlidList", qlidList);
            gxYcslCfList = bdcGxCfMapper.queryGxYcslCf(map);
        }
        // An empty or null result becomes Collections.EMPTY_LIST, which is immutable. Callers
        // always get a non-null list but must not add to an empty one.
        if (CollectionUtils.isEmpty(gxYcslCfList)) {
            gxYcslCfList = Collections.EMPTY_LIST;
        }
        return gxYcslCfList;
    }

    @Override
    public Integer queryCfCount() {
        return bdcGxCfMapper.queryCfCount();
    }

    @Override
    public List<GxYcslCf> queryGxYcslGdCf(int starnum, int overnum) {
        List<GxYcslCf> gxYcslCfList = Lists.newArrayList();
        List<String> qlidList=Lists.newArrayList();
        if (starnum!=0&&overnum>=starnum) {
            Map<String, Integer> qsMap = Maps.newHashMap();
            qsMap.put("starnum", starnum);
            qsMap.put("overnum", overnum);
            qlidList = bdcGxCfMapper.queryGdCfQlid(qsMap);
        }
        if (CollectionUtils.isNotEmpty(qlidList)) {
            Map map = Maps.newHashMap();
            map.put("qlidList", qlidList);
            gxYcslCfList = bdcGxCfMapper.queryGxYcslGdCf(map);
        }
        if (CollectionUtils.isEmpty(gxYcslCfList)) {
            gxYcslCfList = Collections.EMPTY_LIST;
        }
        return gxYcslCfList;
    }

    @Override
    public Integer queryGdCfCount() {
        return bdcGxCfMapper.queryGdCfCount();
    }

    @Override
    public int insertGxYcslCf(List<GxYcslCf> gxYcslCfList) {
        int count=0;
        if (CollectionUtils.isNotEmpty(gxYcslCfList)){
            count=gxEntityMapper.insertBatchSelective(gxYcslCfList);
        }
        return count;
    }

    @Override
    public void deleteGxYcslCf() {
        gxYcslCfMapper.deleteGxYcslCf();
    }

    @Override
    public List<GxYcslCf> queryGxYcslCfByBdcdyidOrBdcid(String bdcdyid, String bdcid) {
        List<GxYcslCf> gxYcslCfList=new ArrayList<>();
        // One map serves both lookups, so when both ids are given the bdcid lookup also receives
        // the bdcdyid key.
        Map qlidmap=new HashMap<>();
        if (StringUtils.isNotBlank(bdcdyid)){
            qlidmap.put("bdcdyid",bdcdyid);
            List<String> cfQlidList=bdcGxCfMapper.queryCfQlid(qlidmap);
            if (CollectionUtils.isNotEmpty(cfQlidList)){
                Map cfMap= Maps.newHashMap();
                cfMap.put("qlidList",cfQlidList);
                List<GxYcslCf> gxYcslCfs=bdcGxCfMapper.queryGxYcslCf(cfMap);
                for (GxYcslCf gxYcslCf:gxYcslCfs){
                    // A row with a blank proid is still added, only without cqzh.
                    if (StringUtils.isNotBlank(gxYcslCf.getProid())){
                        String cqzh=bdcZsService.queryZsByProid(gxYcslCf.getProid());
                        gxYcslCf.setCqzh(cqzh);
                    }
                    gxYcslCfList.add(gxYcslCf);
                }
            }
        }
        if (StringUtils.isNotBlank(bdcid)){
            qlidmap.put("bdcid",bdcid);
            List<String> cfQlidList=bdcGxCfMapper.queryGdCfQlid(qlidmap);
            if (CollectionUtils.isNotEmpty(cfQlidList)){
                Map cfMap= Maps.newHashMap();
                cfMap.put("qlidList",cfQlidList);
                List<GxYcslCf> gxYcslCfs=bdcGxCfMapper.queryGxYcslGdCf(cfMap);
                for (GxYcslCf gxYcslCf:gxYcslCfs){
                    if (StringUtils.isNotBlank(gxYcslCf.getProid())){
                        // In this branch the proid value is passed to queryGdZsByQlid, while the
                        // bdcdyid branch uses queryZsByProid.
                        String cqzh=bdcZsService.queryGdZsByQlid(gxYcslCf.getProid());
                        gxYcslCf.setCqzh(cqzh);
                    }
                    gxYcslCfList.add(gxYcslCf);
                }
            }
        }

        return gxYcslCfList;
    }
    @Override
    public Map tableToMap(GxYcslCf gxYcslCf){
        Map map=new HashMap();
        Class cls=gxYcslCf.getClass();
        Field[] fields=cls.getDeclaredFields();
        for (int i=0;i<fields.length;i++){
            Field f=fields[i];
            // Lets f.get read private fields; without it the read would throw
            // IllegalAccessException.
            f.setAccessible(true);
            try {
                map.put(f.getName(),f.get(gxYcslCf)!=null?f.get(gxYcslCf) :"");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

}
