/*
 * Manages the parties of an expropriation contract through the shared EntityMapper.
 * getFcjyXjspfZshtZt is the one query the other readers build on: it filters by zshtid, optionally
 * by ztlb, and sorts by sxh. As a result, getZshtZtXm, getZshtZtSxh and getZshtZtListByZshtid all
 * see parties in order. saveZshtZt chooses insert or update by looking up the ztid, and fills a
 * missing sxh only on insert. Parties are deleted one at a time by ztid or all together by
 * contract.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfZshtZt;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfZshtZtService;
import com.alnerex.common.util.UUIDGenerator;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * 征收合同的主体 (fcjy_xjspf_zsht_zt): the parties of an expropriation contract zshtid, by their kind ztlb
 * (0 被征收人) and their order sxh.
 */
@Service
public class FcjyXjspfZshtZtServiceImpl implements FcjyXjspfZshtZtService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<FcjyXjspfZshtZt> getFcjyXjspfZshtZt(String zshtid, String ztlb) {
        Example example = new Example(FcjyXjspfZshtZt.class);
        Example.Criteria criteria = example.createCriteria().andEqualTo("zshtid", zshtid);
        // A blank ztlb drops the kind filter and gives every party of the contract;
        // getZshtZtListByZshtid relies on this by passing null.
        if (StringUtils.isNotBlank(ztlb)) {
            criteria.andEqualTo("ztlb", ztlb);
        }
        example.setOrderByClause("sxh");
        return entityMapper.selectByExample(FcjyXjspfZshtZt.class, example);
    }

    /**
     * Inserts the party (with a new ztid and the next sxh of its kind when they are missing) or updates its fields set.
     */
    @Override
    public void saveZshtZt(FcjyXjspfZshtZt zt) {
        if (StringUtils.isBlank(zt.getZtid())) {
            zt.setZtid(UUIDGenerator.generate18());
        }
        if (entityMapper.selectByPrimaryKey(FcjyXjspfZshtZt.class, zt.getZtid()) != null) {
            // An update does not renumber: a null sxh is skipped by the selective update, so the
            // stored order stays.
            entityMapper.updateByPrimaryKeySelective(zt);
        } else {
            // A sxh given by the caller is kept. Only a null one is numbered, counting within the
            // same contract and kind.
            if (zt.getSxh() == null) {
                zt.setSxh(getZshtZtSxh(zt.getZshtid(), zt.getZtlb()));
            }
            entityMapper.insertSelective(zt);
        }
    }

    /**
     * The names of the parties of the kind ztlb, comma-separated.
     */
    @Override
    public String getZshtZtXm(String zshtid, String ztlb) {
        List<String> names = new ArrayList<>();
        for (FcjyXjspfZshtZt zt : getFcjyXjspfZshtZt(zshtid, ztlb)) {
            // Parties with a blank name are skipped, so no empty entries appear between commas.
            // For example, names A, blank and B give "A,B", and no parties give an empty string.
            if (StringUtils.isNotBlank(zt.getZtxm())) {
                names.add(zt.getZtxm());
            }
        }
        return StringUtils.join(names, ",");
    }

    @Override
    public void deleteFcjyXjspfZshtZtByZshtid(String zshtid) {
        // A blank zshtid deletes nothing, so the delete never runs without the contract filter.
        if (StringUtils.isNotBlank(zshtid)) {
            Example example = new Example(FcjyXjspfZshtZt.class);
            example.createCriteria().andEqualTo("zshtid", zshtid);
            entityMapper.deleteByExample(example);
        }
    }

    @Override
    public void deleteFcjyXjspfZshtZtByZtid(String ztid) {
        entityMapper.deleteByPrimaryKey(FcjyXjspfZshtZt.class, ztid);
    }

    @Override
    public FcjyXjspfZshtZt getFcjyXjspfZshtZtByZtid(String ztid) {
        return StringUtils.isBlank(ztid) ? null : entityMapper.selectByPrimaryKey(FcjyXjspfZshtZt.class, ztid);
    }

    @Override
    public List<FcjyXjspfZshtZt> getZshtZtListByZshtid(String zshtid) {
        return getFcjyXjspfZshtZt(zshtid, null);
    }

    /**
     * Writes every field of the saved party, blank ones too.
     */
    @Override
    public void saveEditNullFcjyXjspfZshtZt(FcjyXjspfZshtZt zt) {
        // Only an existing row is rewritten. A party with a new or blank ztid is neither inserted
        // nor given an id here.
        if (StringUtils.isNotBlank(zt.getZtid())
                && entityMapper.selectByPrimaryKey(FcjyXjspfZshtZt.class, zt.getZtid()) != null) {
            entityMapper.updateByPrimaryKey(zt);
        }
    }

    /**
     * The next order number of the parties of the kind ztlb.
     */
    @Override
    public int getZshtZtSxh(String zshtid, String ztlb) {
        // Starting at 0 means a kind with no parties, or with only null sxh values, gets 1. Rows
        // with sxh 1, 3 and null give 4: the highest number plus one, not the count plus one.
        int sxh = 0;
        for (FcjyXjspfZshtZt zt : getFcjyXjspfZshtZt(zshtid, ztlb)) {
            if (zt.getSxh() != null && zt.getSxh() > sxh) {
                sxh = zt.getSxh();
            }
        }
        return sxh + 1;
    }
}
