/*
 * Manages the qlr records of an online application: builds them from JSON input, normalizes their
 * fields, and saves, looks up and deletes them by sqxxid. Records are either mapped fresh from
 * JSON with getGxWwSqxxQlr or completed in place with initGxWwSqxxQlr, then persisted through
 * saveGxWwSqxxQlr, whose saveOrUpdate is keyed by qlrid.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.mapper.gx.GxWwSqxxQlrMapper;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxQlrService;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;

import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxWwSqxxQlrServiceImpl implements GxWwSqxxQlrService {
    @Resource(name = "dozerHlwMapper")
    private DozerBeanMapper dozerMapper;
    @Autowired
    private EntityMapper gxEntityMapper;
    @Autowired
    private GxWwSqxxQlrMapper gxWwSqxxQlrMapper;
    @Autowired
    private BdcZdGlService bdcZdGlService;

    @Override
    public int saveGxWwSqxxQlr(List<GxWwSqxxQlr> gxWwSqxxQlrList) {
        int count = 0;
        if (CollectionUtils.isNotEmpty(gxWwSqxxQlrList)) {
            for (GxWwSqxxQlr gxWwSqxxQlr : gxWwSqxxQlrList) {
                // Unlike the material and attachment services, the count here adds up what
                // saveOrUpdate returns for each row.
                count += gxEntityMapper.saveOrUpdate(gxWwSqxxQlr, gxWwSqxxQlr.getQlrid());
            }
        }
        return count;
    }

    @Override
    public void deleteGxWwSqxxQlr(String sqxxid) {
        // Passing no qlrlx matches every qlr row of the application; each is then removed by its
        // qlrid.
        List<GxWwSqxxQlr> gxWwSqxxQlrList = getGxWwSqxxQlrBySqxxid(sqxxid,null);
        if(CollectionUtils.isNotEmpty(gxWwSqxxQlrList)){
            for(GxWwSqxxQlr gxWwSqxxQlr : gxWwSqxxQlrList)
                gxEntityMapper.deleteByPrimaryKey(GxWwSqxxQlr.class,gxWwSqxxQlr.getQlrid());
        }
    }

    @Override
    public List<GxWwSqxxQlr> initGxWwSqxxQlr(List<GxWwSqxxQlr> gxWwSqxxQlrList, GxWwSqxx gxWwSqxx) {
        // Does nothing unless the list is non-empty and gxWwSqxx is given; the records are changed
        // in place and the same list is returned.
        if (CollectionUtils.isNotEmpty(gxWwSqxxQlrList) && null != gxWwSqxx) {
            for (GxWwSqxxQlr gxWwSqxxQlr : gxWwSqxxQlrList) {
                // qlrsfzjzl arrives as a name and is replaced by the code the dictionary service
                // returns for that name.
                gxWwSqxxQlr.setQlrsfzjzl(bdcZdGlService.getQlrsfzjzlDmByMc(gxWwSqxxQlr.getQlrsfzjzl()));
                // Text booleans become flags: "true" to "1" and "false" to "0"; any other value,
                // including null, is left unchanged.
                if(StringUtils.equals(gxWwSqxxQlr.getSfczr(),"true"))
                    gxWwSqxxQlr.setSfczr("1");
                else if(StringUtils.equals(gxWwSqxxQlr.getSfczr(),"false"))
                    gxWwSqxxQlr.setSfczr("0");
                // sqxxid and qlrid are only filled when blank, so records that already carry ids
                // keep them.
                if(StringUtils.isBlank(gxWwSqxxQlr.getSqxxid()))
                    gxWwSqxxQlr.setSqxxid(gxWwSqxx.getSqxxid());
                if(StringUtils.isBlank(gxWwSqxxQlr.getQlrid()))
                    gxWwSqxxQlr.setQlrid(UUIDGenerator.generate18());
            }
        }
        return gxWwSqxxQlrList;
    }

    @Override
    public List<GxWwSqxxQlr> getGxWwSqxxQlrBySqxxid(String sqxxid,String qlrlx) {
        Example example = new Example(GxWwSqxxQlr.class);
        Example.Criteria criteria = example.createCriteria();
        // Each non-blank argument adds an equality condition; a blank one adds none.
        if(StringUtils.isNotBlank(sqxxid))
            criteria.andEqualTo("sqxxid",sqxxid);
        if(StringUtils.isNotBlank(qlrlx))
            criteria.andEqualTo("qlrlx",qlrlx);
        return gxEntityMapper.selectByExample(example);
    }

    @Override
    public List<GxWwSqxxQlr> getGxWwSqxxQlrBySbbh(String sbbh) {
        return gxWwSqxxQlrMapper.getGxWwSqxxQlrBySbbh(sbbh);
    }

    @Override
    public List<GxWwSqxxQlr> getGxWwSqxxQlr(List<JSONObject> qlrxxList, JSONObject qlxx) {
        List<GxWwSqxxQlr> gxWwSqxxQlrList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(qlrxxList)) {
            for (int j = 0; j < qlrxxList.size(); j++) {
                GxWwSqxxQlr gxWwSqxxQlr = new GxWwSqxxQlr();
                JSONObject qlrxx = qlrxxList.get(j);
                // Fields are copied from the JSON keys by the Dozer mapping; qlxx must be non-null
                // whenever the list has entries, since it is read for every entry.
                dozerMapper.map(qlrxx, gxWwSqxxQlr);
                if (qlxx.containsKey("sqxxid"))
                    gxWwSqxxQlr.setSqxxid(qlxx.get("sqxxid").toString());
                // A new qlrid is always assigned here, replacing any id the JSON carried, unlike
                // initGxWwSqxxQlr.
                gxWwSqxxQlr.setQlrid(UUIDGenerator.generate18());
                gxWwSqxxQlrList.add(gxWwSqxxQlr);
            }
        }
        return gxWwSqxxQlrList;
    }
}
