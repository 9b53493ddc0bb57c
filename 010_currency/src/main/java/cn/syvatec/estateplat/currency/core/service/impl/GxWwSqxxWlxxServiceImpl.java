/*
 * Builds, saves, looks up and deletes GxWwSqxxWlxx rows, which are tied to a GxWwSqxx record
 * through sqxxid and keyed by wlid. getGxWwSqxxWlxx turns JSON objects into entities with Dozer
 * and only builds them in memory. saveGxWwSqxxWlxx then writes each one through gxEntityMapper.
 * Deletion by sqxxid first looks up the matching rows and then removes each one by its wlid.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxWlxxService;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxWlxx;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.alnerex.common.util.UUIDGenerator;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxWwSqxxWlxxServiceImpl implements GxWwSqxxWlxxService {
    /**
     * The named bean selects the Dozer mapping used to copy JSON fields onto GxWwSqxxWlxx.
     */
    @Resource(name = "dozerHlwMapper")
    private DozerBeanMapper dozerMapper;

    @Autowired
    private EntityMapper gxEntityMapper;
    @Override
    public int saveGxWwSqxxWlxx(List<GxWwSqxxWlxx> gxWwSqxxWlxxList) {
        int count = 0;
        if (CollectionUtils.isNotEmpty(gxWwSqxxWlxxList)) {
            for (GxWwSqxxWlxx gxWwSqxxWlxx : gxWwSqxxWlxxList) {
                // Entries with a blank wlid are skipped silently, so the returned count covers
                // only rows that were actually passed to saveOrUpdate.
                if (StringUtils.isNotBlank(gxWwSqxxWlxx.getWlid())) {
                    count += gxEntityMapper.saveOrUpdate(gxWwSqxxWlxx, gxWwSqxxWlxx.getWlid());
                }
            }
        }
        return count;
    }

    @Override
    public void deleteGxWwSqxxWlxx(String sqxxid) {
        // A blank sqxxid or no matching rows gives an empty list, and then nothing is deleted.
        List<GxWwSqxxWlxx> gxWwSqxxWlxxList = geGxWwSqxxWlxxBySqxxid(sqxxid);
        if (CollectionUtils.isNotEmpty(gxWwSqxxWlxxList)) {
            for (GxWwSqxxWlxx gxWwSqxxWlxx : gxWwSqxxWlxxList) {
                gxEntityMapper.deleteByPrimaryKey(GxWwSqxxWlxx.class, gxWwSqxxWlxx.getWlid());
            }
        }
    }

    @Override
    public List<GxWwSqxxWlxx> geGxWwSqxxWlxxBySqxxid(String sqxxid) {
        List<GxWwSqxxWlxx> gxWwSqxxWlxxList= Lists.newArrayList();
        if (StringUtils.isNotBlank(sqxxid)) {
            Example example = new Example(GxWwSqxxWlxx.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andEqualTo("sqxxid",sqxxid);
            gxWwSqxxWlxxList = gxEntityMapper.selectByExample(example);
        }
        // An empty result becomes Collections.EMPTY_LIST, which callers cannot add to.
        if (CollectionUtils.isEmpty(gxWwSqxxWlxxList)){
            gxWwSqxxWlxxList = Collections.EMPTY_LIST;
        }
        return gxWwSqxxWlxxList;
    }

    @Override
    public List<GxWwSqxxWlxx> getGxWwSqxxWlxx(List<JSONObject> wlxxList, JSONObject qlxx) {
        List<GxWwSqxxWlxx> gxWwSqxxWlxxArrayList = Lists.newArrayList();
        // A null or empty input list gives an empty mutable list, and in that case qlxx is never
        // read.
        if (CollectionUtils.isNotEmpty(wlxxList)){
            for (int j = 0; j < wlxxList.size(); j++) {
                GxWwSqxxWlxx wwSqxxWlxx = new GxWwSqxxWlxx();
                // A fresh wlid is set on each entity before mapping, so every entity built here
                // has a non-blank key and passes the blank-wlid check when it is saved.
                wwSqxxWlxx.setWlid(UUIDGenerator.generate18());
                JSONObject wlxx = wlxxList.get(j);
                dozerMapper.map(wlxx, wwSqxxWlxx);
                // sqxxid is set after the Dozer copy, so when qlxx holds that key its value wins
                // over any sqxxid mapped from the entry. qlxx must not be null whenever the list
                // has entries.
                if (qlxx.containsKey("sqxxid")) {
                    wwSqxxWlxx.setSqxxid(qlxx.get("sqxxid").toString());
                }
                gxWwSqxxWlxxArrayList.add(wwSqxxWlxx);
            }
        }
        return gxWwSqxxWlxxArrayList;
    }
}
